package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {

	public void update() {
	}

	public void paint(Graphics g) {
	}

	public boolean handleEvent(int event) {
		return false;
	}
}
