/*
 * Command that closes the open dialog through Hud when performed.
 */
package unnamed;

public final class CloseListener implements Command {
	CloseListener(InputDialog panel) {
	}

	public final void perform() {
		Hud.closeDialog();
	}
}
