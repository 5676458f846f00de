/*
 * Contract for projectiles: launch sets one up, update moves it and sets finished when done, and
 * draw renders it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Projectile {
	public boolean finished;

	public abstract void update();

	public abstract void draw(Graphics graphics);

	public abstract void launch(int type, int startX, int startY, int damage, byte missFlag,
			Combatant shooter, Combatant target);

	public abstract void setDirection(int angle);
}
