/*
 * An animated burst at a target. On its first frame only, it shows the attacker's last damage as a
 * "-n" floating text and either a miss label or a flinch, then animates like any AnimSprite.
 */
package unnamed;

// the splash of a group shot on one target: a burst and the hit texts
public final class HitNotice extends AnimSprite {
	private Combatant target;
	private int damage;
	private byte missFlag;
	private boolean shown;

	public HitNotice(Player attacker, Combatant target) {
		super(target.posX, target.posY - 10, 30);
		this.target = target;
		// These values are copied now, so later attacks by the same player do not change what this
		// notice shows.
		this.damage = attacker.lastDamage;
		this.missFlag = attacker.missFlag;
	}

	public final void advance() {
		if (!this.shown) {
			this.shown = true;
			if (this.damage != 0) {
				Hud.gameScreen.addFloatingText(new StringBuffer("-").append(this.damage).toString(), 0, this.target.posX, this.target.posY - 15, 1, -2);
			}
			if (this.missFlag != 0) {
				Hud.gameScreen.addFloatingText(Messages.missTexts[this.missFlag], 0, this.target.posX, this.target.posY - 25, 2, -2);
			} else {
				this.target.startFlinch();
			}
			this.target.cooldown = 2;
		}
		super.advance();
	}
}
