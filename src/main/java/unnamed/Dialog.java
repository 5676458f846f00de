package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen, open while it is Hud.activeDialog; its soft
 * keys are the HotkeyBar part.
 */
public class Dialog extends HotkeyBar {

	public void paint(Graphics g) {
		render(g);
	}

	public void update() {
		handleInput();
	}

	public void keyPressed(int keyCode) {
	}
}
