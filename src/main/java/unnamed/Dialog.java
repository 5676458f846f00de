package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen, open while it is Hud.activeDialog; its soft
 * keys are the SoftKeyBar part.
 */
public class Dialog extends SoftKeyBar {

	public void paint(Graphics g) {
		render(g);
	}

	public void update() {
		handleInput();
	}

	/**
	 * Keys are ignored here; input arrives through handleInput, which update calls.
	 */
	public void keyPressed(int keyCode) {
	}
}
