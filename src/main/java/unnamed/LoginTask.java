package unnamed;

import game.GameMidlet;

import java.io.IOException;

public final class LoginTask implements Runnable {
    private LoginScreen form;

    LoginTask(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void run() {
        try {
            Thread.sleep(500L);
        }
        catch (InterruptedException ex) {}
        MainCanvas.connect();
        final GameService service = GameService.getInstance();
        final Message message = new Message((byte)-1);
        try {
            message.writer().writeByte(2);
        }
        catch (Exception ex2) {}
        service.connection.sendMessage(message);
        message.cleanup();
        final GameService loginService = GameService.getInstance();
        final String username = this.form.usernameField.getText()
                .toLowerCase();
        final String password = this.form.passwordField.getText();
        // login request: username, password, version, platform, client type
        final Message login = new Message((byte)1);
        try {
            login.writer().writeUTF(username);
            login.writer().writeUTF(password);
            login.writer().writeUTF(GameMidlet.version);
            login.writer().writeUTF(System.getProperty("microedition.platform"));
            login.writer().writeByte(0);
            login.writer().writeByte(GameMidlet.clientType);
            loginService.connection.sendMessage(login);
            login.cleanup();
        }
        catch (IOException ex) {}
    }
}
