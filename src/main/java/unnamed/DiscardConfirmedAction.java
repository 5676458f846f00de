/*
 * Sends a drop for the group's item type with argument 1, removes the group from the single-item
 * list and closes the dialog.
 */
package unnamed;

public final class DiscardConfirmedAction implements Action {
	private final ItemGroup entry;

	DiscardConfirmedAction(DiscardConfirmAction owner, ItemGroup entry) {
		this.entry = entry;
	}

	public final void perform() {
		ServerSender.getInstance().sendDropItem(entry.itemType, 1);
		ItemStore.singleItems.removeElement(entry);
		Hud.closeDialog();
	}
}
