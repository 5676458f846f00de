/*
 * Asks for confirmation before a drop and hands the same index on to DropConfirmedAction.
 */
package unnamed;

public final class ConfirmDropAction implements Action {
	private final int index;

	ConfirmDropAction(SkillMenu owner, int i) {
		index = i;
	}

	public final void perform() {
		Hud.showConfirm("Bạn muốn bỏ vật phẩm này không ?", new DropConfirmedAction(this,
				index));
	}
}
