package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen: the one that Hud updates and paints is Hud.currentScreen.
 * Its soft keys are the SoftKeyBar part.
 */
public abstract class Layout extends SoftKeyBar {
	public static int lineHeight;
	public static int softKeyHeight;
	public static int commandBarHeight;

	static {
		Static.regClass(43);
		cinitclone();
	}

	public static void cinitclone() {
		lineHeight = 16;
		softKeyHeight = 17;
		// Hud uses commandBarHeight for bottomLimit, for the bar it draws and for the touch zone
		// of the soft keys.
		commandBarHeight = 20;
	}

	public void onEnter() {
		// Switching screens is only this assignment; Hud updates and paints whatever screen is
		// here.
		Hud.currentScreen = this;
	}

	public void update() {
	}

	/**
	 * Returns true when the key was taken as text input; Hud then clears that press.
	 */
	public boolean handleKey(int keyCode) {
		return false;
	}

	public void paint(Graphics g) {
		render(g);
	}

	public static void clears() {
		lineHeight = 0;
		softKeyHeight = 0;
		commandBarHeight = 0;
	}
}
