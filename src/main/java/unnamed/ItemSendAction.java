package unnamed;

import java.io.IOException;

public final class ItemSendAction implements Action {
	private final ItemInfo entry;

	ItemSendAction(InventoryMenu owner, ItemInfo e) {
		entry = e;
	}

	public final void perform() {
		ServerSender sender = ServerSender.getInstance();
		Message message = new Message((byte) 61);
		try {
			message.writer().writeShort(entry.attack);
			sender.session.sendMessage(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.popup = null;
	}
}
