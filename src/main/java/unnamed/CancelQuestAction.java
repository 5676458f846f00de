package unnamed;

public final class CancelQuestAction implements Action {
	CancelQuestAction(SkillMenu owner) {
	}

	public void perform() {
		final Player p = Hud.gameScreen.player;
		p.clearQuest();
		Hud.gameScreen.resetView();

		ServerSender.getInstance().sendQuest(0, 0, 3);
		Hud.closeDialog();
	}
}
