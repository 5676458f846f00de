/*
 * Dismisses whatever dialog is showing by clearing the HUD's active dialog.
 */
package unnamed;

public final class ClearPanelAction implements Action {
	ClearPanelAction(SkillMenu owner) {
	}

	public final void perform() {
		Hud.activeDialog = null;
	}
}
