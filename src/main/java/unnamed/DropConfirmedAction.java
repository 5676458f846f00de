package unnamed;

import java.io.IOException;

public final class DropConfirmedAction implements Action {
	private final int index;

	DropConfirmedAction(ConfirmDropAction owner, int i) {
		index = i;
	}

	public final void perform() {
		Hud.refresh();
		ServerSender sender = ServerSender.getInstance();
		Message message = new Message((byte) -21);
		try {
			message.writer().writeShort(index);
		} catch (IOException e) {
		}
		sender.session.sendMessage(message);
		Hud.gameScreen.player.stats[index] = 0;
		Hud.popup = null;
	}
}
