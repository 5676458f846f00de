/*
 * Sends opcode 61 with the item's id as a short, then closes the dialog even if sending throws;
 * the test uses this opcode both to wear and to take off.
 */
package unnamed;

import java.io.IOException;

public final class ToggleEquipAction implements Action {
	private final ItemInfo entry;

	ToggleEquipAction(SkillMenu owner, ItemInfo e) {
		entry = e;
	}

	public final void perform() {
		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) 61);
		try {
			message.getWriter().writeShort(entry.id);
			sender.connection.sendPacket(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.activeDialog = null;
	}
}
