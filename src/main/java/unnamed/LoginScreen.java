/*
 * Login form with two fields of 140 pixels, centred 45 pixels apart. focus keeps the fields' flags
 * and the centre soft key in step, so the centre key always belongs to the focused field.
 * handleKey returns true when the key was used, which tells Hud to drop that key's press flag.
 */
package unnamed;

import game.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The log-in form (Hud.loginScreen): user name and password. Up and down move the
 * focus; the left soft key logs in, the right one opens the menu with
 * register and the connection type; the centre key is the focused field's.
 */
public final class LoginScreen extends Layout {
	public TextField usernameField;
	public TextField passwordField;
	public int focusIndex;

	public LoginScreen() {
		this.usernameField = new TextField();
		this.passwordField = new TextField();
		// Both fields take at most 20 characters; the password field uses mode 2.
		this.passwordField.setMode(2);
		this.usernameField.setLimit(20);
		this.passwordField.setLimit(20);
		this.usernameField.width = this.passwordField.width = 140;
		this.usernameField.x = this.passwordField.x = Hud.centerX - 70;
		this.usernameField.y = Hud.centerY - 40;
		this.passwordField.y = Hud.centerY + 5;
		this.leftCommand = new Element("Đăng nhập", new ConnectAction(this));
		this.rightCommand = new Element("Menu", new LoginMenuAction(this,
				new Element("Đăng ký", new RegisterAction(this))));
		focus(0);
	}

	private void focus(int index) {
		this.focusIndex = index;
		this.usernameField.focused = index == 0;
		this.passwordField.focused = index == 1;
		// The centre soft key is the focused field's own command.
		this.centerCommand = index == 0 ? this.usernameField.command : this.passwordField.command;
	}

	public final boolean handleKey(int keyCode) {
		// With only two fields, both up and down just switch the focus.
		if (keyCode == -1 || keyCode == -2) {
			focus(1 - this.focusIndex);
			return true;
		}
		// Any other key goes to the focused field, whose result decides whether Hud keeps the
		// press.
		return (this.focusIndex == 0 ? this.usernameField : this.passwordField).handleEvent(keyCode);
	}

	public final void paint(Graphics g) {
		g.setColor(0x183048);
		g.fillRect(0, 0, Hud.screenWidth, Hud.screenHeight);
		// The title sits 45 pixels and each label 15 pixels above its field.
		FontRenderer.boldFont.drawString(g, "ĐĂNG NHẬP", Hud.centerX, this.usernameField.y - 45, 2);
		FontRenderer.normalFont.drawString(g, "Tài khoản", this.usernameField.x, this.usernameField.y - 15, 0);
		this.usernameField.paint(g);
		FontRenderer.normalFont.drawString(g, "Mật khẩu", this.passwordField.x, this.passwordField.y - 15, 0);
		this.passwordField.paint(g);
		FontRenderer.normalFont.drawString(g, "v" + GameMidlet.version, Hud.screenWidth - 3, 2, 1);
		// Soft keys are painted last, over the form.
		super.paint(g);
	}
}
