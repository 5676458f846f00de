/*
 * Checks the form before offering registration. An empty username shows a message. An empty
 * password opens a dialog whose OK returns focus to the password field. Otherwise a non-cancelable
 * confirmation either sends the registration through SendRegistrationAction or dismisses.
 */
package unnamed;

public final class RegisterAction implements Command {
    private LoginScreen form;

    RegisterAction(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void perform() {
        final String username = form.usernameField.getText().toLowerCase()
                .trim();
        final String password = form.passwordField.getText();
        if (username.equals("")) {
            Hud.showMessage("Vui lòng nhập Game ID muốn đăng ký vào ô trên.");
            return;
        }
        if (password.equals("")) {
            Hud.dialog.setup("Bạn phải nhập password đăng ký.", null, new Element("OK",
                    new FocusPasswordAction(form)), null);
            Hud.activeDialog = Hud.dialog;
            return;
        }
        // Only this confirmation path clears cancelable; the confirm entry takes the first slot
        // and the decline entry the last.
        Hud.dialog.cancelable = false;
        Hud.dialog.setup("Bạn có muốn đăng ký tài khoản: " + username + " không?", new Element("Có", new SendRegistrationAction(form)), null,
                new Element("Không", new DismissAction(form)));
        Hud.activeDialog = Hud.dialog;
    }
}
