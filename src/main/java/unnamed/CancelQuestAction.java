/*
 * Clears the player's quest, resets the view, sends quest code 3 at 0,0 and closes the dialog.
 */
package unnamed;

public final class CancelQuestAction implements Action {
	CancelQuestAction(SkillMenu owner) {
	}

	public void perform() {
		Hud.gameScreen.player.clearQuest();
		Hud.gameScreen.resetView();

		ServerSender.getInstance().sendQuest(0, 0, 3);
		Hud.closeDialog();
	}
}
