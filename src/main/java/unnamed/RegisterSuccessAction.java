/*
 * Command that shows a HUD message combining the stored account name with the login screen's
 * password field text, which is read when perform runs, not at construction.
 */
package unnamed;

public final class RegisterSuccessAction implements Command {

    private final String accountName;

    RegisterSuccessAction(MessageHandler owner, String accountName) {
        this.accountName = accountName;
    }

    public final void perform() {
        Hud.showMessage("Tài khoản " + accountName + " với M.Khẩu: " + Hud.loginScreen.passwordField.getText() + " đã được đăng ký.Vui lòng thoát game và chờ trong ít phút.");
    }
}
