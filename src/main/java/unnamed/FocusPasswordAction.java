/*
 * Moves login focus to the password field: focusIndex 1, focus flags swapped, centre soft key set
 * to the password field's command, then closes the dialog.
 */
package unnamed;

public final class FocusPasswordAction implements Command {
    private LoginScreen form;

    FocusPasswordAction(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void perform() {
        this.form.focusIndex = 1;
        this.form.usernameField.focused = false;
        this.form.passwordField.focused = true;
        this.form.centerCommand = this.form.passwordField.command;
        Hud.closeDialog();
    }
}
