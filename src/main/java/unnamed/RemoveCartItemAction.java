/*
 * Takes the entry out of the owner's cart, credits its template price back to the player's
 * stats[0], then closes the dialog.
 */
package unnamed;

public final class RemoveCartItemAction implements Action {
	private SkillMenu owner;
	private final ItemInfo entry;

	RemoveCartItemAction(SkillMenu owner, ItemInfo e) {
		this.owner = owner;
		entry = e;
	}

	public final void perform() {
		owner.itemList.removeElement(entry);
		Hud.gameScreen.player.stats[0] += entry.template.price;
		Hud.closeDialog();
	}
}
