/*
 * Command that shows one fixed text message on the HUD when performed.
 */
package unnamed;

public final class RegisterErrorAction implements Command {

    RegisterErrorAction(MessageHandler owner) {}

    public final void perform() {
        Hud.showMessage("Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại");
    }
}
