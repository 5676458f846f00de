/*
 * Asks before discarding a whole group of stacked items and passes the group on to
 * DiscardAllConfirmedAction.
 */
package unnamed;

public final class DiscardAllAction implements Action {
	private final ItemGroup entry;

	DiscardAllAction(SkillMenu owner, ItemGroup entry) {
		this.entry = entry;
	}

	public final void perform() {
		Hud.showConfirm("Bạn có muốn bỏ hết vật phẩm này không ?",
				new DiscardAllConfirmedAction(this, entry));
	}
}
