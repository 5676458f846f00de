/*
 * Draws a lightning bolt from 40 pixels above the caster to 15 pixels above each target. The bolt
 * advances every frame until 600 ms have passed since construction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// a lightning chain from the caster to every target, gone after 600 ms
public final class Trail extends AnimSprite {
	private LightningEffect bolt;
	private long startTime;

	public Trail(Vector targets, Player caster) {
		this.type = -1;
		this.startTime = System.currentTimeMillis();
		this.bolt = new LightningEffect();
		this.bolt.reset();
		for (int i = 0; i < targets.size(); i++) {
			Actor target = (Actor) targets.elementAt(i);
			this.bolt.points.addElement(new Position(target.posX, target.posY - 15));
		}
		// With no targets there is nothing to draw, so the trail is finished at once.
		if (this.bolt.points.size() > 0) {
			this.bolt.build(this.bolt.points, new Position(caster.posX, caster.posY - 40), false);
		} else {
			this.finished = true;
		}
	}

	public final void advance() {
		if (this.finished) {
			return;
		}
		this.bolt.advance();
		// Lifetime is measured in wall-clock time from construction rather than in frames.
		if (System.currentTimeMillis() - this.startTime > 600) {
			this.finished = true;
		}
	}

	public final void draw(Graphics g) {
		if (!this.finished) {
			this.bolt.draw(g);
		}
	}
}
