/*
 * Closes the dialog, sends packet -21 carrying the index as a short, zeroes that player stat
 * locally and clears the active dialog.
 */
package unnamed;

import java.io.IOException;

public final class DropConfirmedAction implements Action {
	private final int index;

	DropConfirmedAction(ConfirmDropAction owner, int i) {
		index = i;
	}

	public final void perform() {
		Hud.closeDialog();
		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) -21);
		try {
			message.getWriter().writeShort(index);
		} catch (IOException e) {
		}
		sender.connection.sendPacket(message);
		// The same index also addresses player stats, so it must lie within that array.
		Hud.gameScreen.player.stats[index] = 0;
		Hud.activeDialog = null;
	}
}
