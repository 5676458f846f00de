package unnamed;

public final class ClearDialogAction2 implements Action {
	ClearDialogAction2(InventoryMenu owner) {
	}

	public final void perform() {
		Hud.popup = null;
	}
}
