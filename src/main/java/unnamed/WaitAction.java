package unnamed;

public final class WaitAction implements Action {
	private Player screen;

	WaitAction(Player owner) {
		screen = owner;
	}

	public final void perform() {
		screen.clearEffects();
		Hud.activeDialog = null;
	}
}
