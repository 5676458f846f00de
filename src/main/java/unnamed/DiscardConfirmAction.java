/*
 * Asks before discarding a single item group and passes the group on to DiscardConfirmedAction.
 */
package unnamed;

public final class DiscardConfirmAction implements Action {
	private final ItemGroup entry;

	DiscardConfirmAction(SkillMenu owner, ItemGroup entry) {
		this.entry = entry;
	}

	public final void perform() {
		Hud.showConfirm("Bạn có muốn bỏ vật phẩm này không ?",
				new DiscardConfirmedAction(this, entry));
	}
}
