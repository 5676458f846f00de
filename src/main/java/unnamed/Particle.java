/*
 * Effect piece that plays a frame sequence from one sprite sheet and marks itself done after the
 * sequence ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Particle extends EffectChild {
	private int frame;
	private int tick;
	private static byte[] imageIds;
	private static byte[][] frameTable;
	private byte sequence;

	static {
		Static.regClass(0);
		cinitclone();
	}

	public static void cinitclone() {
		imageIds = new byte[] { 15 };
		byte[][] table = new byte[1][];
		table[0] = new byte[] { 0, 1, 2, 1, 0, 1, 2, 0 };
		frameTable = table;
	}

	public Particle(int x, int y, int seed) {
		this.x = x;
		this.y = y;
		sequence = 0;
	}

	public final void draw(Graphics g) {
		// Source y is the table entry times the image height, so entry 2 reads the third row;
		// anchor 33 is HCENTER|BOTTOM.
		Assets.drawSheet(g, imageIds[sequence], 0,
				frameTable[sequence][frame]* AnimSprite.heights[imageIds[sequence]],
				AnimSprite.widths[imageIds[sequence]],
				AnimSprite.heights[imageIds[sequence]], x, y, 33);
	}

	public final void update() {
		tick++;
		if (tick % 2 == 0) {
			frame++;
			// Advancing every second tick through 8 entries, done is set on the sixteenth update.
			if (frame >= frameTable[sequence].length) {
				frame = 0;
				done = true;
			}
		}
	}

	public static void clears() {
		imageIds = null;
		frameTable = null;
	}
}
