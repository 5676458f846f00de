package unnamed;

public final class ClearDialogAction2 implements Action {
	ClearDialogAction2(SkillMenu owner) {
	}

	public final void perform() {
		Hud.activeDialog = null;
	}
}
