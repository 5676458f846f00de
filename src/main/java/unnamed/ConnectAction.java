/*
 * Starts a login from the login form. With a username but no password, it moves focus to the
 * password field. With both filled in, it runs a LoginTask on a new thread and shows a waiting
 * message.
 */
package unnamed;

public final class ConnectAction implements Command {
    private LoginScreen form;

    ConnectAction(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void perform() {
        final String username = form.usernameField.getText().toLowerCase()
                .trim();
        final String password = form.passwordField.getText();
        // The username is lowercased and trimmed first, so a blank or all-space username makes the
        // action do nothing.
        if (!username.equals("")) {
            if (password.equals("")) {
                // no password yet: move focus to the password field
                form.focusIndex = 1;
                form.usernameField.focused = false;
                form.passwordField.focused = true;
                form.centerCommand = form.passwordField.command;
            } else {
                new Thread(new LoginTask(form))
                        .start();
                Hud.showWaiting("Đang kết nối", true);
            }
        }
    }
}
