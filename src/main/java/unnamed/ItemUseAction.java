package unnamed;

public final class ItemUseAction implements Action {
	private final QueueManager item;
	private final int slot;

	ItemUseAction(SkillMenu owner, QueueManager it, int idx) {
		item = it;
		slot = idx;
	}

	public final void perform() {
		ServerSender.getInstance().sendUseBuff(item.id, (byte) 0, (byte) slot,
				(short) 0);
	}
}
