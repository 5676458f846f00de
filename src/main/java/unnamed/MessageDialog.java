/*
 * setup wraps the text to the screen width less 40 and sets the three buttons; paint sizes a
 * centred panel to the line count. A box without buttons works as a wait box, closed only by key
 * 13 and only while cancelable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The shared OK, yes/no and wait box (Hud.dialog). As a command it closes
 * itself.
 */
public final class MessageDialog extends Dialog implements Command {
	public boolean cancelable = true;
	private String[] lines;

	public final void setup(String text, Element left, Element center, Element right) {
		this.lines = FontRenderer.normalFont.wrap(text, Hud.screenWidth - 40);
		this.leftCommand = left;
		this.centerCommand = center;
		this.rightCommand = right;
	}

	public final void perform() {
		Hud.closeDialog();
	}

	public final void update() {
		if (this.cancelable && this.leftCommand == null && this.centerCommand == null
				&& this.rightCommand == null && Hud.isKeyPressed(13)) {
			Hud.closeDialog();
			return;
		}
		super.update();
	}

	public final void paint(Graphics g) {
		// Each line is 14 pixels plus 16 of padding: 3 lines give 58, centred on a 320-pixel
		// screen at top 131.
		int height = lines.length * 14 + 16;
		int top = (Hud.screenHeight - height) / 2;
		Assets.drawPanel(g, 15, top, Hud.screenWidth - 30, height);
		for (int i = 0; i < lines.length; i++) {
			FontRenderer.normalFont.drawString(g, lines[i], Hud.centerX, top + 8 + i * 14, 2);
		}
		super.paint(g);
	}
}
