/*
 * Base effect piece with a position and a done flag; draw and update are empty hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class EffectChild {
	public boolean done;
	public int x;
	public int y;
	
	public void draw(Graphics g) {
	}
	
	public void update() {
	}
}
