/*
 * Draws one frame from a vertical strip, where frame i is the frameWidth by frameHeight region
 * starting i * frameHeight pixels down.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameStrip {
	private Image image;
	private short frameWidth;
	private short frameHeight;

	public FrameStrip(Image img, int frameWidth, int frameHeight) {
		this.image = img;
		this.frameWidth = (short) frameWidth;
		this.frameHeight = (short) frameHeight;
		img.getHeight();
	}

	public final void drawFrame(int frameIndex, int screenX, int screenY,
			int reserved, int anchor, Graphics g) {
		// Frame 3 of a 16-px-tall strip is cut from y = 48.
		g.drawRegion(image, 0, (frameIndex * this.frameHeight), frameWidth,
				frameHeight, 0, screenX, screenY, anchor);
	}
}
