/*
 * An animated sprite that steps its frame on every second HUD tick and marks itself finished once
 * the wall-clock end time passes.
 */
package unnamed;

public final class TimedEffect extends AnimSprite {

	private int duration = -1;

	public long endTime = 0L;

	public TimedEffect(int type, int x, int y) {
		super(x, y, type);
		endTime = 0L;
	}

	public final void setDuration(int seconds) {
		duration = seconds;
		// A duration of 3 puts the end three seconds from now; zero or less finishes the effect at
		// once.
		endTime = System.currentTimeMillis() + (duration * 1000);
		if (duration <= 0)
			finished = true;
	}
	
	public final boolean isSpecialType() {
		return type == 20 || type == 22 || type == 23 || type == 24 || type == 25 || type == 27;
	}
	
	/**
	 * endTime stays 0 until setDuration is called, so the first advance before that marks the
	 * effect finished.
	 */
	public final void advance() {
		if (Hud.tick % 2 == 0)
			frame = (frame + 1) % AnimSprite.frameTable[type].length;
		if (System.currentTimeMillis() > endTime) 
			finished = true;
	}

	public final void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

}
