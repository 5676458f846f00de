/*
 * Sells the item by sending packet 28 with its id as a short, then shows a waiting message. The
 * message appears even if writing or sending threw.
 */
package unnamed;

import java.io.IOException;

public final class SellEquipmentAction implements Action {
	private final ItemInfo item;

	SellEquipmentAction(SkillMenu owner, ItemInfo it) {
		item = it;
	}

	public final void perform() {
		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) 28);
		try {
			message.getWriter().writeShort(item.id);
			sender.connection.sendPacket(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.showWaiting("Đang bán..", true);
	}
}
