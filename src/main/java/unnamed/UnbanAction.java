package unnamed;

public final class UnbanAction implements Action {
	private SkillMenu owner;

	UnbanAction(SkillMenu o) {
		owner = o;
	}

	public final void perform() {
		SkillMenu.unban(owner);
	}
}
