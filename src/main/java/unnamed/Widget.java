/*
 * Base UI element whose update, paint and handleEvent do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {

	public void update() {
	}

	public void paint(Graphics g) {
	}

	public void handleEvent(int event) {
	}
}
