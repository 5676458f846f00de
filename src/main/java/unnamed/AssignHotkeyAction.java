package unnamed;

public final class AssignHotkeyAction implements Action {
	private SkillMenu owner;
	private final boolean flag;

	AssignHotkeyAction(SkillMenu owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	public void perform() {
		if (Player.levelBonus[owner.selectedSkill] > 0) {
			owner.applySkill(owner.selectedSkill, flag);
			return;
		}
		Hud.showMessage("Ch\u01b0a học kỹ năng này");
	}
}
