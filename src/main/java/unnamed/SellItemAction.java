/*
 * Sends packet 78 with the id of the group's first unit, then shows a waiting message that the
 * player can cancel.
 */
package unnamed;

import java.io.IOException;

public final class SellItemAction implements Action {
	private final ItemGroup entry;

	SellItemAction(SkillMenu owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		// The group must hold at least one unit; an empty entries vector makes elementAt(0) throw.
		ItemUnit holder = (ItemUnit) entry.entries.elementAt(0);
		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) 78);
		try {
			message.getWriter().writeShort(holder.id);
			sender.connection.sendPacket(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.showWaiting("Đang bán..", true);
	}
}
