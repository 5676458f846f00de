package unnamed;

public final class ClosePanelAction implements Action {
	private Player screen;

	ClosePanelAction(Player owner) {
		screen = owner;
	}

	public final void perform() {
		screen.clearEffects();
		Hud.activeDialog = null;
	}
}
