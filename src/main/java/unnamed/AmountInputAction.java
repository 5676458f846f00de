/*
 * Reads the number typed into the HUD input dialog and passes it, with the stored item, to the
 * owner's setAmount.
 */
package unnamed;

public final class AmountInputAction implements Action {
	private SkillMenu owner;
	private final ItemInfo item;

	AmountInputAction(SkillMenu owner, ItemInfo item) {
		this.owner = owner;
		this.item = item;
	}

	public final void perform() {
		try {
			String text = Hud.inputDialog.textField.getText();

			if (text.equals(""))
				return;

			int n = Integer.parseInt(text);
			owner.setAmount(item, n, true);
		} catch (Exception e) {
			Hud.showMessage("Vui lòng chỉ nhập số.");
		}
	}
}
