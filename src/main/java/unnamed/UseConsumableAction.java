package unnamed;

public final class UseConsumableAction implements Action {
	private SkillMenu owner;
	private final int crimeType;

	UseConsumableAction(SkillMenu owner, int type) {
		this.owner = owner;
		crimeType = type;
	}

	public final void perform() {
		if (crimeType == Hud.gameScreen.player.scarfType) {
			new RemoveScarfAction(owner).perform();
			return;
		}
		if (Hud.gameScreen.player.hasStatus && crimeType >= 14 && crimeType <= 18) {
			Hud.showMessage("Không thể đeo khăn khi đang phạm tội.");
			return;
		}
		
		SkillMenu.sendEquip(crimeType);
		if (crimeType >= 14 && crimeType <= 18) {
			Hud.gameScreen.player.lastHitTime = System.currentTimeMillis();
			Hud.gameScreen.player.scarfType = (byte) crimeType;
		}
	}
}
