/*
 * Calls startCast before sending the skill use for the target's id; the skill number is cut to a
 * byte.
 */
package unnamed;

public final class UseSkillAction implements Action {
	private final Actor target;
	private final int skill;

	UseSkillAction(SkillMenu owner, Actor target, int skill) {
		this.target = target;
		this.skill = skill;
	}

	public final void perform() {
		Hud.gameScreen.player.startCast();
		ServerSender.getInstance().sendUseSkill(target.id, (byte) 0, (byte) skill,
				(short) 0);
	}
}
