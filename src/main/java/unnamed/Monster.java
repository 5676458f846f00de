package unnamed;

import javax.microedition.lcdui.Graphics;

// a monster: state 0 idle, 2 walk, 3 attack, 5 dying
public abstract class Monster extends Combatant {
	// [resourceId][0][frame] -> row of the monster sheet
	public static byte[][][] frameTable;
	public int partIndex;
	public int frame;
	public int frameTick;
	// 0 = not painted
	public int shown;
	// the attack, run at the second tick of state 3
	public Behavior attackSkill;
	public int driftX;
	public int driftY;
	public Combatant target;
	public int damage;

	static {
		Static.regClass(7);
		cinitclone();
	}

	public static void cinitclone() {
		// 64 resource ids, each starting with the single frame row list 0, 1, 2.
		frameTable = new byte[64][][];
		for (int i = 0; i < frameTable.length; i++) {
			frameTable[i] = new byte[][] { { 0, 1, 2 } };
		}
	}

	public Monster() {
		this.kind = 1;
		this.shown = 1;
		this.height = 32;
	}

	public final void applyHit() {
		startFlinch();
	}

	public final void applyStatus() {
		startStun();
	}

	public void update() {
		super.update();
		// the shown HP catches up with the real one once the hit has landed
		if (this.cooldown > 0) {
			// Counts update ticks. When it reaches zero, shownHp takes the real value, and the
			// check on state 5 stops a monster that is already dying from dying again.
			this.cooldown--;
			if (this.cooldown == 0) {
				this.shownHp = this.realHp;
				if (this.shownHp <= 0 && this.state != 5) {
					die();
				}
			}
		}
		updateEffect();
	}

	public void die() {
		// Drifts upward: dy -4, then -2, then -1 as it halves each tick.
		startDying(0, -4);
	}

	public void draw(Graphics g) {
		if (this.shown == 0) {
			return;
		}
		paintEffect(g);
	}

	public abstract void paintEffect(Graphics g);

	public abstract void reset();

	// source provokes the monster: it turns to it and attacks
	public void attack(Actor source) {
		if (source instanceof Combatant) {
			this.target = (Combatant) source;
		}
		int dx = source.posX - this.posX;
		int dy = source.posY - this.posY;
		// The larger axis decides the facing, and a tie counts as vertical: 3 if the source is to
		// the right, 2 to the left, 0 below, 1 above.
		if (MathUtil.abs(dx) > MathUtil.abs(dy)) {
			this.facing = (short) (dx > 0 ? 3 : 2);
		} else {
			this.facing = (short) (dy > 0 ? 0 : 1);
		}
		this.state = 3;
		// Restarts the tick count so the attack runs from the start of state 3.
		this.frameTick = 0;
	}

	// starts the death, drifting by (dx, dy) halved every tick
	public abstract void startDying(int dx, int dy);

	public abstract void paintFrame(Graphics g, int x, int y);

	public abstract void updateEffect();

	public static void clears() {
		frameTable = null;
	}
}
