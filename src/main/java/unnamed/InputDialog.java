/*
 * Text-entry box shared as Hud.inputDialog. open clears and sets up the field, the prompt, the box
 * width and the three buttons: close on the left, the caller's onOk on the right, and the field's
 * own command in the centre. Keys go straight to the field, and update and paint pass on to Dialog
 * after the field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InputDialog extends Dialog {
	public TextField textField;
	private String text;
	private Command onOk;
	private Command closeListener;
	private int width;

	public InputDialog() {
		textField = new TextField();
		this.textField.height = 21;
		// The field sits at a fixed height 56 pixels above the screen bottom, inside the panel
		// that paint draws 90 pixels above it.
		this.textField.y = (Hud.screenHeight - 56);
		this.textField.focused = true;
	}

	public final void open(String text, Command onOk, int mode, int limit,
			boolean fitToText) {
		this.textField.setText("");
		this.textField.setLimit(limit);
		this.textField.setMode(mode);
		this.text = text;
		this.onOk = onOk;
		this.closeListener = new CloseListener(this);
		this.leftCommand = new Element("\u0110\u00f3ng", this.closeListener);
		this.rightCommand = new Element("Ok", this.onOk);
		this.centerCommand = this.textField.command;
		this.width = (FontRenderer.normalFont.getWidth(text) + 30);
		// A prompt too wide for the screen is cut at the first prefix reaching screenWidth - 50
		// and given "...". If no prefix short of the last character reaches that width, the text
		// and width stay as computed.
		if (this.width > Hud.screenWidth) {
			// shorten text that does not fit on the screen
			String prefix = "";
			for (int i = 0; i < text.length() - 1; i++) {
				prefix = new StringBuffer(String.valueOf(prefix)).append(
						text.substring(i, i + 1)).toString();
				if (FontRenderer.normalFont.getWidth(prefix) >= Hud.screenWidth - 50) {
					this.text = new StringBuffer(String.valueOf(prefix)).append(
							"...").toString();
					this.width = (FontRenderer.normalFont
							.getWidth(this.text) + 30);
					break;
				}
			}
		} else if (!fitToText) {
			this.width = (Hud.screenWidth - 30);
		}
		if (this.width < 110) {
			this.width = 110;
		}
		// Whatever the case, the box is at least 110 wide, and the field is 40 narrower, centred.
		this.textField.width = (this.width - 40);
		this.textField.x = (Hud.centerX - this.textField.width / 2);
	}

	public final void paint(Graphics g) {
		Hud.drawOverlay(g);
		Assets
				.drawPanel(g, Hud.centerX - this.width / 2, Hud.screenHeight - 90,
						this.width, 69);
		FontRenderer.normalFont.drawString(g, this.text, Hud.centerX,
				Hud.screenHeight - 86, 2);
		this.textField.paint(g);
		super.paint(g);
	}

	public final void keyPressed(int keyCode) {
		boolean handled = this.textField.handleEvent(keyCode);
		if (handled) {
			// A key the field used clears the index-5 press flag, so later readers of
			// Hud.keyPressed this frame do not act on it.
			Hud.keyPressed[5] = false;
		}
	}

	public final void update() {
		this.textField.update();
		super.update();
	}
}
