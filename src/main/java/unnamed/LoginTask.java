/*
 * Runs off the UI thread after ConnectAction starts it. After a short pause it connects and sends
 * a packet of type -1 holding the byte 2. It then sends a type 1 login packet built from the
 * form's current username and password. Write failures on the first packet are ignored, and it is
 * still sent.
 */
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
            // Waits 500 ms before connecting; an interrupt only ends the wait early.
            Thread.sleep(500L);
        }
        catch (InterruptedException ex) {}
        Hud.connect();
        final ServerSender service = ServerSender.getInstance();
        final Packet message = new Packet((byte)-1);
        try {
            message.getWriter().writeByte(2);
        }
        catch (Exception ex2) {}
        service.connection.sendPacket(message);
        message.cleanup();
        final String username = this.form.usernameField.getText()
                .toLowerCase();
        final String password = this.form.passwordField.getText();
        // login request: username, password, version, platform, client type
        final Packet login = new Packet((byte)1);
        try {
            login.getWriter().writeUTF(username);
            login.getWriter().writeUTF(password);
            login.getWriter().writeUTF(GameMidlet.version);
            login.getWriter().writeUTF(System.getProperty("microedition.platform"));
            login.getWriter().writeByte(0);
            login.getWriter().writeByte(GameMidlet.agent);
            // The login packet is sent only if every write before it succeeds; an IOException
            // skips both the send and the cleanup.
            service.connection.sendPacket(login);
            login.cleanup();
        }
        catch (IOException ex) {}
    }
}
