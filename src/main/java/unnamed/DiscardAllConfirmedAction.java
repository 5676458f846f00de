/*
 * Sends a drop for the group's item type with argument 0, removes the group from the stack list
 * and closes the dialog.
 */
package unnamed;

public final class DiscardAllConfirmedAction implements Action {
	private final ItemGroup entry;

	DiscardAllConfirmedAction(DiscardAllAction owner, ItemGroup entry) {
		this.entry = entry;
	}

	public final void perform() {
		ServerSender.getInstance().sendDropItem(entry.itemType, 0);
		ItemStore.stackItems.removeElement(entry);
		Hud.closeDialog();
	}
}
