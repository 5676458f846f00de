/*
 * Short one-shot icon animation drawn from the effect sheet, stepped by tick until it sets done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedIcon extends Actor {
	private int frame = 0;
	private int tick;

	public AnimatedIcon(short screenX, short screenY) {
		type = -56;
		posX = screenX;
		posY = screenY;
		tick = 0;
	}

	public final void draw(Graphics g) {
		// 24x24 frames stacked vertically, drawn centred above the position
		g.drawRegion(Assets.effectSheet, 0, frame * 24, 24, 24, 0, posX - 12,
				posY - 24, 0);
	}

	public final void setPosition(short screenX, short screenY) {
		posX = screenX;
		posY = screenY;
	}

	public final void tick() {
		tick++;
		if (this.tick > 8) {
			this.tick = 0;
			done = true;
		}
		// The frame changes every two ticks: ticks 1 to 8 give frames 0 to 4, and the ninth call
		// resets tick, sets done and shows frame 0.
		frame = (this.tick >> 1);
	}
}
