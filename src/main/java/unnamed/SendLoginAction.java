package unnamed;

import game.GameMidlet;

import java.io.IOException;

public final class SendLoginAction implements Command {
    private LoginScreen form;

    SendLoginAction(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void perform() {
        final LoginScreen form = this.form;
        if (!NetworkSession.getInstance().connected) {
            MainCanvas.showWaiting("Đang kết nối", true);
            MainCanvas.connect();
        }
        else {
            MainCanvas.showWaiting("Đang đăng ký", true);
        }
        final GameService service = GameService.getInstance();
        final String username = form.usernameField.getText()
                .toLowerCase();
        // registration request: username, client type
        final Message message = new Message((byte)39);
        try {
            message.writer().writeUTF(username);
            message.writer().writeByte(0);
            message.writer().writeByte(GameMidlet.clientType);
        }
        catch (IOException ex) {}
        service.connection.sendMessage(message);
        message.cleanup();
    }
}
