/*
 * Closes the current Hud dialog; the form passed to the constructor is not kept.
 */
package unnamed;

public final class DismissAction implements Command {
    DismissAction(final LoginScreen loginScreen) {
        super();
    }

    public final void perform() {
        Hud.closeDialog();
    }
}
