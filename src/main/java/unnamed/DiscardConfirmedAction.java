package unnamed;

public final class DiscardConfirmedAction implements Action {
	private final ItemGroup entry;

	DiscardConfirmedAction(DiscardConfirmAction owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		ServerSender.getInstance().sendIntByte(entry.itemType, 1);
		ItemStore.singleItems.removeElement(entry);
		Hud.closeDialog();
	}
}
