package unnamed;

// a spark that flies from (x, y) to its target, then shows texts[0] (damage)
// and texts[1] (miss or stun label) there
public final class FloatText extends AnimSprite {
	public String[] texts = new String[2];
	private Combatant target;
	private boolean hitMark;
	private int age;

	static {
		Static.regClass(18);
		cinitclone();
	}

	public static void cinitclone() {
	}

	// kind 0 a small spark, 1 a larger one; hitMark adds a hit sprite on arrival
	public FloatText(int x, int y, Combatant target, int kind, boolean hitMark) {
		super(x, y, kind == 0 ? 8 : 2);
		this.target = target;
		this.hitMark = hitMark;
	}

	public final void advance() {
		this.frame = (this.frame + 1) % frameTable[this.type].length;
		int dx = this.target.posX - this.posX;
		int dy = this.target.posY - 15 - this.posY;
		if (MathUtil.abs(dx) > 8 || MathUtil.abs(dy) > 8) {
			if (++this.age < 20) {
				this.posX += dx / 3;
				this.posY += dy / 3;
				return;
			}
		}
		if (this.texts[0] != null) {
			Hud.gameScreen.addFloatingText(this.texts[0], 0, this.target.posX, this.target.posY - 15, 1, -2);
		}
		if (this.texts[1] != null) {
			Hud.gameScreen.addFloatingText(this.texts[1], 0, this.target.posX, this.target.posY - 25, 2, -2);
		}
		if (this.hitMark) {
			SpriteList.addPending(this.target.posX, this.target.posY - 10, 11);
		}
		this.target.cooldown = 2;
		this.finished = true;
	}

	public static void clears() {
	}
}
