/*
 * Clears the HUD's active dialog, so no popup is shown afterwards.
 */
package unnamed;

public final class ClearPopupAction implements Action {
	ClearPopupAction(SkillMenu owner) {
	}

	public final void perform() {
		Hud.activeDialog = null;
	}
}
