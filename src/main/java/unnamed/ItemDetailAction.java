package unnamed;

public final class ItemDetailAction implements Action {
	private SkillMenu owner;
	private final ItemInfo entry;

	ItemDetailAction(SkillMenu owner2, ItemInfo e) {
		owner = owner2;
		entry = e;
	}

	public final void perform() {
		SkillMenu.showItemDetail(entry);
	}
}
