/*
 * Holds the skill tables of the five classes. Effect percentages are built at init from a base
 * value plus a per-level step. Animation kinds are turned into a new Behavior object by getSkill.
 * Cooldowns and unlock levels are looked up by slot and shared by every class. Every lookup
 * indexes the arrays directly, so the class, slot and level must be in range or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package unnamed;

// skill tables of the five classes: 8, 8, 10, 8 and 8 skills, levels 0-9
public final class SkillFormula {
	// percent per level: damage for attacks, the chance or share for the passives
	// (class 0 skill 4 dodge, class 2 skill 7 damage absorbed)
	public static short[][][] effects;
	// the animation of every skill, see getSkill
	private static byte[][] kinds;
	/**
	 * Base cooldown in ms for each of the ten slots, the same for every class.
	 */
	private static short[] cooldowns;
	/**
	 * Character level at which each of the ten skill slots opens.
	 */
	private static byte[] unlockLevels;

	static {
		Static.regClass(17);
		cinitclone();
	}

	public static void cinitclone() {
		// Level-0 value of each skill; row lengths set how many skills each class has.
		short[][] base = new short[][] {
				{ 100, 120, 130, 150, 5, 90, 110, 160 },
				{ 100, 120, 140, 110, 80, 120, 150, 130 },
				{ 100, 110, 90, 130, 100, 120, 110, 10, 140, 160 },
				{ 100, 80, 120, 130, 70, 150, 140, 110 },
				{ 100, 90, 110, 130, 70, 80, 110, 150 } };
		// Amount added for each skill level.
		byte[][] step = new byte[][] {
				{ 0, 10, 10, 12, 2, 8, 10, 15 },
				{ 0, 10, 12, 10, 6, 10, 12, 10 },
				{ 0, 10, 8, 12, 10, 10, 10, 5, 12, 15 },
				{ 0, 6, 10, 12, 6, 15, 12, 10 },
				{ 0, 8, 10, 12, 6, 6, 10, 15 } };
		effects = new short[5][][];
		for (int c = 0; c < 5; c++) {
			effects[c] = new short[base[c].length][10];
			for (int s = 0; s < base[c].length; s++) {
				for (int l = 0; l < 10; l++) {
					// Class 0 skill 3 at level 9 gives 150 + 12*9 = 258.
					effects[c][s][l] = (short) (base[c][s] + step[c][s] * l);
				}
			}
		}
		// Class 2's row has ten entries for its ten skills; kind 0 has no case in getSkill and so
		// becomes a HitEffect.
		kinds = new byte[][] {
				{ 0, 1, 2, 3, 4, 5, 6, 7 },
				{ 0, 4, 3, 8, 9, 10, 11, 12 },
				{ 13, 14, 15, 16, 17, 18, 19, 20, 11, 13 },
				{ 0, 5, 1, 21, 22, 7, 4, 23 },
				{ 24, 25, 26, 21, 20, 15, 23, 16 } };
		cooldowns = new short[] { 800, 2000, 3000, 4000, 5000, 6000, 8000, 10000, 12000, 15000 };
		unlockLevels = new byte[] { 1, 2, 5, 10, 15, 20, 25, 30, 35, 40 };
	}

	public static Behavior getSkill(int slot, int classIndex) {
		// Each call builds a new Behavior, so callers never share one object.
		switch (kinds[classIndex][slot]) {
		case 1:
			return new DamageEffect();
		case 2:
			return new HitMarkEffect();
		case 3:
			return new DamageTextEffect();
		case 4:
			return new StunEffect();
		case 5:
			return new MultiHitEffect();
		case 6:
			return new AreaHitEffect(false);
		case 7:
			return new SparkBurstEffect();
		case 8:
			return new TargetList(false);
		case 9:
			return new MultiSparkEffect();
		case 10:
			return new AreaHitEffect(true);
		case 11:
			return new ProjectileEffect();
		case 12:
			return new GroupSparkEffect((byte) 0);
		case 13:
			return new FloatTextEffect();
		case 14:
			return new WaveShot();
		case 15:
			return new MultiWaveShot();
		case 16:
			return new SparkleEffect();
		case 17:
			return new GroupSparkEffect((byte) 5);
		case 18:
			return new WaypointTrail(0);
		case 19:
			return new WaypointTrail(4);
		case 20:
			return new RotatingShot();
		case 21:
			return new ThrowShot();
		case 22:
			return new RotatingShotSingle();
		case 23:
			return new TargetList(true);
		case 24:
			return new SingleShot();
		case 25:
			return new GroupShot(false);
		case 26:
			return new GroupShot(true);
		default:
			return new HitEffect();
		}
	}

	// cooldown in ms, shorter at higher levels
	public static long getSkillCooldown(int slot, int classIndex, int level) {
		// Slot 3 (4000 ms) at level 5 gives 4000*15/20 = 3000 ms, and level 20 gives 0. The cast
		// to long comes before the multiply.
		return (long) cooldowns[slot] * (20 - level) / 20;
	}

	public static int getDamagePercent(int slot, int level, int classIndex) {
		// Takes the level before the class, unlike getSkill, which takes the slot and then the
		// class.
		return effects[classIndex][slot][level];
	}

	// the character level needed to raise the skill from curLevel
	public static int requiredLevel(int classIndex, int skill, int curLevel) {
		// Skill 2 at curLevel 4 needs 5 + 4*3 = 17.
		return unlockLevels[skill] + curLevel * 3;
	}

	/**
	 * Until cinitclone runs again, every lookup here throws a NullPointerException.
	 */
	public static void clears() {
		effects = null;
		kinds = null;
		cooldowns = null;
		unlockLevels = null;
	}
}
