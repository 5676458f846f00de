/*
 * Uses an inventory type through SkillMenu and treats types 14 to 18 as scarves.
 */
package unnamed;

public final class UseConsumableAction implements Action {
	private SkillMenu owner;
	private final int itemType;

	UseConsumableAction(SkillMenu owner, int type) {
		this.owner = owner;
		itemType = type;
	}

	public final void perform() {
		// Using the worn scarf type again removes it instead, so the same entry toggles; a new
		// scarf is refused while hasStatus is set, and a worn one records its type and start time.
		if (itemType == Hud.gameScreen.player.scarfType) {
			new RemoveScarfAction(owner).perform();
			return;
		}
		if (Hud.gameScreen.player.hasStatus && itemType >= 14 && itemType <= 18) {
			Hud.showMessage("Không thể đeo khăn khi đang phạm tội.");
			return;
		}
		
		SkillMenu.useConsumable(itemType);
		if (itemType >= 14 && itemType <= 18) {
			Hud.gameScreen.player.scarfTime = System.currentTimeMillis();
			Hud.gameScreen.player.scarfType = (byte) itemType;
		}
	}
}
