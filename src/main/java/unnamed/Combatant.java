/*
 * Holds combat state and per-frame motion for an actor: HP values, chance stats, flinch and
 * knockback. A shared Random is created by cinitclone in the static block and dropped by clears.
 * It feeds rollMiss, rollCrit and other classes through randomBelow. startFlinch, knockBackFrom,
 * startStun and startDeath set flinch and knockback values, which update decays each frame before
 * calling super.update. tickRecover either resets turn data and starts a move derived from the
 * position, or applies timed damage to shownHp.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Combatant extends Actor {

	public int realHp;
	public int cooldown;
	public int shownHp;	public int rank;
	public int flinch;	private int flinchStep;	private int knockX;
	private int knockY;
	public int velX;
	public int velY;
	public short accuracy;
	public short hitChance;
	public short dodgeChance;
	public short critChance;
	public short armor;
	public short maxHp;
	public short hp;
	public byte level;
	public byte team;
	public AnimSprite attachment;
	public static Random random;

	public short turnTimer = 6 * 6;

	static {
		Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone() {
		random = new Random(System.currentTimeMillis());
	}

	/**
	 * nextInt(maxValue) yields 0 to maxValue-1, so results stay in that range; random must have
	 * been set by cinitclone since the last clears.
	 */
	public static int randomBelow(int maxValue) {
		return MathUtil.abs(random.nextInt(maxValue));
	}

	public final void setHp(int hp) {
		this.realHp = hp;
		this.cooldown = 20;
	}

	public void onHit() {
		
	}

	/**
	 * Returns true on a miss. Both rolls are 0-699: it misses when hitRoll is not below hitChance,
	 * or when it lands but dodgeRoll is below the target's dodgeChance; hitChance 350 and
	 * dodgeChance 70 land about half the time, then dodge a tenth of those.
	 */
	public final boolean rollMiss(Combatant target) {
		int hitRoll = randomBelow(700);
		int dodgeRoll = randomBelow(700);

		if (hitRoll < this.hitChance) {
			if (dodgeRoll < target.dodgeChance) {
				return true;
			}

			return false;
		}

		return true;
	}

	public final boolean rollCrit() {
		int critRoll = randomBelow(100);

		if (critRoll < this.critChance) {
			return true;
		}

		return false;
	}

	public void onMove(int speedX, int speedY) {
		
	}

	public void tickRecover() {
		if (resetPending) {
			this.shownHp = 0;
			resetPending = false;
			//clean turn data
			tickInterval = 0;
			lastTickTime = 0;
			turnTimer = 6 * 6;
			tickDamage = 0;

			//tinh toan toc do tu vi tri
			int speedX = (posX - 5) << 1;
			int speedY = (posY - 5) << 1;

			//neu di chuyen qua nhanh
			while (speedX > 10 || speedY > 10 || speedX < -10 || speedY < -10) {
				//decrease speed by half
				speedX >>= 1;
				speedY >>= 1;
			}

			//di chuyen nguoi choi
			onMove(speedX, speedY);
		} else
		{
			// Once tickInterval seconds have passed, shownHp drops by tickDamage and turnTimer by
			// tickInterval; ticks stop when turnTimer hits exactly 0.
			if (tickInterval > 0 & (System.currentTimeMillis() - lastTickTime) >= (tickInterval * 1000)) {
				this.shownHp -= tickDamage;

				turnTimer -= tickInterval;

				lastTickTime = System.currentTimeMillis();

				if (turnTimer == 0) {
					tickInterval = 0;
					turnTimer = 36;
				}

				// Timed damage never leaves shownHp below 1; reaching 0 stops the ticks instead.
				if (this.shownHp <= 0) {
					this.shownHp = 1;
					tickDamage = 0;
					tickInterval = 0;
					turnTimer = 36;
				}
			}
		}
	}

	public void update() {

		if (this.attachment != null) {
			this.attachment.advance();
		}

		// flinch dips further before climbing back: after startFlinch (-3, step -5) it goes -8,
		// -12, -15, -17, -18, -18, -17 and so on, and is clamped to 0 once it passes it.
		if (this.flinch < 0) {
			this.flinch += this.flinchStep;
			this.flinchStep++;
			if (this.flinch > 0) {
				this.flinch = 0;
			}
		}

		this.velX += this.knockX;
		this.velY += this.knockY;
		if (this.knockX > 0) {
			this.knockX--;
		}
		if (this.knockX < 0) {
			this.knockX++;
		}
		if (this.knockY > 0) {
			this.knockY--;
		}
		if (this.knockY < 0) {
			this.knockY++;
		}
		// Once knockback has run out, velocity halves each frame; any value of 1 or less,
		// negatives included, becomes 0.
		if (this.knockX == 0
				&& this.knockY == 0) {
			if (this.velX > 1) {
				this.velX >>= 1;
			} else {
				this.velX = 0;
			}
			if (this.velY > 1) {
				this.velY >>= 1;
			} else {
				this.velY = 0;
			}
		}
		super.update();
	}

	public void render(Graphics dest) {
		if (this.attachment != null) {
			this.attachment.drawOverlay(dest);
		}
	}

	public void startFlinch() {
		this.flinch = -3;
		this.flinchStep = -5;
	}

	public void knockBackFrom(Actor source) {
		this.flinch = -3;
		this.flinchStep = -3;
		// Knockback is twice the offset away from the source, halved until both parts are within
		// ±4; offset (10, -3) gives (20, -6), (10, -3), (5, -1), then (2, -1).
		this.knockX = (short) ((this.posX - source.posX) << 1);
		this.knockY = (short) ((this.posY - source.posY) << 1);

		//decrease
		while (knockX > 4 || knockY > 4 || knockX < -4 || knockY < -4) {
			knockX >>= 1;
			knockY >>= 1;
		}
	}

	public final void startStun() {
		this.flinch = -4;
		this.flinchStep = -4;
	}

	public final void startDeath() {
		this.flinch = -2;
		this.flinchStep = -2;
		if (this.shownHp <= 0) {
			die();
		}
	}

	public static void clears() {
		random = null;
	}
}
