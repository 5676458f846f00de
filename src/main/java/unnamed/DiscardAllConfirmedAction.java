package unnamed;

public final class DiscardAllConfirmedAction implements Action {
	private final ItemGroup entry;

	DiscardAllConfirmedAction(DiscardAllAction owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		ServerSender.getInstance().sendIntByte(entry.itemType, 0);
		ItemStore.stackItems.removeElement(entry);
		Hud.closeDialog();
	}
}
