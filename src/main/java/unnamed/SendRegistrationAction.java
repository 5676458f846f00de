/*
 * Starts a registration. It connects first if the session is not connected and shows the matching
 * waiting text, then sends packet 39 with the lowercased username, a zero byte and the client
 * agent byte.
 */
package unnamed;

import game.GameMidlet;

import java.io.IOException;

public final class SendRegistrationAction implements Command {
    private LoginScreen form;

    SendRegistrationAction(final LoginScreen form) {
        super();
        this.form = form;
    }

    public final void perform() {
        if (!SessionManager.getInstance().connected) {
            Hud.showWaiting("Đang kết nối", true);
            Hud.connect();
        }
        else {
            Hud.showWaiting("Đang đăng ký", true);
        }
        final ServerSender service = ServerSender.getInstance();
        // Lowercasing makes usernames that differ only in letter case go to the server as the same
        // name.
        final String username = form.usernameField.getText()
                .toLowerCase();
        // registration request: username, client type
        final Packet message = new Packet((byte)39);
        try {
            message.getWriter().writeUTF(username);
            message.getWriter().writeByte(0);
            message.getWriter().writeByte(GameMidlet.agent);
        }
        catch (IOException ex) {}
        // This runs right after Hud.connect() returns, in the same call.
        service.connection.sendPacket(message);
        // cleanup closes the packet's writer once it has been sent.
        message.cleanup();
    }
}
