/*
 * Removes the worn scarf only once three minutes have passed since scarfTime; otherwise it shows a
 * message and changes nothing.
 */
package unnamed;

public final class RemoveScarfAction implements Action {
	private SkillMenu owner;

	RemoveScarfAction(SkillMenu owner) {
		this.owner = owner;
	}

	public final void perform() {
		// 3 * 60000 ms is 180000 ms.
		if (System.currentTimeMillis() - Hud.gameScreen.player.scarfTime < 3 * 60000) {
			Hud.showMessage("Sau 3 phút tính từ thời điểm đeo khăn mới được tháo khăn.");
			return;
		}
		// useConsumable gets the scarf type before scarfType is reset to 0.
		SkillMenu.useConsumable(Hud.gameScreen.player.scarfType);
		Hud.gameScreen.player.scarfType = 0;
	}
}
