package unnamed;

public final class AmountInputAction implements Action {
	private SkillMenu owner;
	private final ItemInfo item;

	AmountInputAction(SkillMenu this2, ItemInfo it) {
		owner = this2;
		item = it;
	}

	public final void perform() {
		try {
			String text = Hud.guildPanel.panel.getText();

			if (text.equals(""))
				return;

			int n = Integer.parseInt(text);
			owner.setAmount(item, n, true);
		} catch (Exception e) {
			Hud.showMessage("Vui lòng chỉ nhập số.");
		}
	}
}
