package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedIcon extends Actor {
	private int frame = 0;
	private int tick;

	public AnimatedIcon(short screenX, short screenY) {
		type = -56;
		x = screenX;
		y = screenY;
		tick = 0;
	}

	public final void draw(Graphics g) {
		// 24x24 frames stacked vertically, drawn centred above the position
		g.drawRegion(Assets.effectSheet, 0, frame * 24, 24, 24, 0, x - 12,
				y - 24, 0);
	}

	public final void setPosition(short screenX, short screenY) {
		x = screenX;
		y = screenY;
	}

	public final void tick() {
		tick++;
		if (this.tick > 8) {
			this.tick = 0;
			finished = true;
		}
		frame = (this.tick >> 1);
	}
}
