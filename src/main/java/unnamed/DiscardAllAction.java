package unnamed;

public final class DiscardAllAction implements Action {
	private final ItemGroup entry;

	DiscardAllAction(SkillMenu owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		Hud.showConfirm("Bạn có muốn bỏ hết vật phẩm này không ?",
				new DiscardAllConfirmedAction(this, entry));
	}
}
