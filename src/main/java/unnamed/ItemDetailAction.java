/*
 * Opens the item detail view for the stored entry through SkillMenu's static showItemDetail.
 */
package unnamed;

public final class ItemDetailAction implements Action {
	private SkillMenu owner;
	private final ItemInfo entry;

	ItemDetailAction(SkillMenu owner, ItemInfo entry) {
		this.owner = owner;
		this.entry = entry;
	}

	public final void perform() {
		SkillMenu.showItemDetail(entry);
	}
}
