/*
 * Returns to the game screen, discards the guide singleton and releases its text lines.
 */
package unnamed;

public final class GuideCloseAction implements Action {
	private GuideScreen owner;

	GuideCloseAction(GuideScreen owner) {
		this.owner = owner;
	}

	public void perform() {
		Hud.gameScreen.onEnter();
		GuideScreen.clears();
		owner.lines = null;
	}
}
