/*
 * Sends packet 86 with the id of the group's first unit to use it; any failure is swallowed, and
 * nothing on screen changes here.
 */
package unnamed;

public final class UseItemAction implements Action {
	private final ItemGroup entry;
	
	UseItemAction(SkillMenu owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		short id = ((ItemUnit) entry.entries.elementAt(0)).id;
		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) 86);
		try {
			message.getWriter().writeShort(id);
			sender.connection.sendPacket(message);
			message.cleanup();
		} catch (Exception e) {
		}
	}
}
