package unnamed;

public final class UseItemAction implements Action {
	private final ItemGroup entry;
	
	UseItemAction(SkillMenu owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		short id = ((ShortHolder) entry.items.elementAt(0)).id;
		ServerSender sender = ServerSender.getInstance();
		Message message = new Message((byte) 86);
		try {
			message.writer().writeShort(id);
			sender.session.sendMessage(message);
			message.cleanup();
		} catch (Exception e) {
		}
	}
}
