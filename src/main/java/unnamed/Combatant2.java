package unnamed;

import javax.microedition.lcdui.Graphics;

// a monster: state 0 idle, 2 walk, 3 attack, 5 dying
public class Combatant2 extends Combatant {
	// [resourceId][0][frame] -> row of the monster sheet
	public static byte[][][] frameTable;
	public int partIndex;
	public int frame;
	public int frameTick;
	// 0 = not painted
	public int shown;
	// the attack, run at the second tick of state 3
	public Behavior listener;
	public int driftX;
	public int driftY;
	public Combatant target;
	public int damage;

	static {
		Static.regClass(7);
		cinitclone();
	}

	public static void cinitclone() {
		frameTable = new byte[64][][];
		for (int i = 0; i < frameTable.length; i++) {
			frameTable[i] = new byte[][] { { 0, 1, 2 } };
		}
	}

	public Combatant2() {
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
			this.cooldown--;
			if (this.cooldown == 0) {
				this.recoverTimer = this.charge;
				if (this.recoverTimer <= 0 && this.state != 5) {
					die();
				}
			}
		}
		updateEffect();
	}

	public void die() {
		startAnimation(0, -4);
	}

	public void paint(Graphics g) {
		if (this.shown == 0) {
			return;
		}
		paintEffect(g);
	}

	public void paintEffect(Graphics g) {
		if (Assets.parts[this.partIndex] == null) {
			return;
		}
		g.drawImage(Assets.shadow, this.posX, this.posY, 3);
		g.drawRegion(Assets.parts[this.partIndex].type, 0, this.frame * Assets.parts[this.partIndex].srcH, Assets.parts[this.partIndex].srcW, Assets.parts[this.partIndex].srcH, 0, this.posX - Assets.parts[this.partIndex].offX + this.velX, this.posY - Assets.parts[this.partIndex].offY + this.flinch + this.velY, 0);
	}

	public void reset() {
		this.state = 0;
		this.frame = 0;
		this.frameTick = 0;
		this.driftX = 0;
		this.driftY = 0;
		this.done = false;
	}

	// source provokes the monster: it turns to it and attacks
	public void handleMessage(Actor source) {
		if (source instanceof Combatant) {
			this.target = (Combatant) source;
		}
		int dx = source.posX - this.posX;
		int dy = source.posY - this.posY;
		if (MathUtil.abs(dx) > MathUtil.abs(dy)) {
			this.facing = (short) (dx > 0 ? 3 : 2);
		} else {
			this.facing = (short) (dy > 0 ? 0 : 1);
		}
		this.state = 3;
		this.frameTick = 0;
	}

	// starts the death, drifting by (dx, dy) halved every tick
	public void startAnimation(int dx, int dy) {
		this.state = 5;
		this.frameTick = 0;
		this.driftX = dx;
		this.driftY = dy;
	}

	public void paintFrame(Graphics g, int x, int y) {
		if (this.shown == 0) {
			return;
		}
		byte frameId = frameTable[Assets.parts[this.partIndex].resourceId][0][this.frame];
		g.drawRegion(Assets.parts[this.partIndex].type, 0, frameId * Assets.parts[this.partIndex].srcH, Assets.parts[this.partIndex].srcW, Assets.parts[this.partIndex].srcH, 0, x - Assets.parts[this.partIndex].offX, y - Assets.parts[this.partIndex].offY, 0);
	}

	public void updateEffect() {
		switch (this.state) {
		case 0:
			this.frame = 0;
			break;
		case 2:
			this.frameTick++;
			if (this.frameTick > 6) {
				this.frameTick = 0;
			}
			this.frame = this.frameTick > 3 ? 1 : 0;
			break;
		case 3:
			this.frame = 1;
			this.frameTick++;
			if (this.frameTick == 2 && this.listener != null) {
				this.listener.applyTo(this);
			}
			if (this.frameTick > 8) {
				this.frameTick = 0;
				this.state = 0;
			}
			break;
		case 5:
			this.frame = 2;
			this.frameTick++;
			this.posX += this.driftX;
			this.posY += this.driftY;
			this.driftX >>= 1;
			this.driftY >>= 1;
			if (this.frameTick > 20) {
				this.done = true;
			}
			break;
		default:
			break;
		}
	}

	public static void clears() {
		frameTable = null;
	}
}
