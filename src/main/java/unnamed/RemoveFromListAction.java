/*
 * Removes the entry from the owner's gem list, adds the separate reward item's price to player
 * stat 0 and closes the dialog.
 */
package unnamed;

public final class RemoveFromListAction implements Action {
	private SkillMenu owner;
	private final GemItem entry;
	private final GemItem reward;

	RemoveFromListAction(SkillMenu owner, GemItem e, GemItem g) {
		this.owner = owner;
		entry = e;
		reward = g;
	}

	public final void perform() {
		owner.gemList.removeElement(entry);
		Hud.gameScreen.player.stats[0] += reward.price;
		Hud.closeDialog();
	}
}
