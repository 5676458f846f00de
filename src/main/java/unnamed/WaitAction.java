/*
 * Clears the player's effects and drops the active dialog.
 */
package unnamed;

public final class WaitAction implements Action {
	private Player player;

	WaitAction(Player owner) {
		player = owner;
	}

	public final void perform() {
		player.clearEffects();
		Hud.activeDialog = null;
	}
}
