/*
 * Takes the owner's price from player stat 0 when it covers the price, sends player option 1 and
 * closes the dialog.
 */
package unnamed;

public final class BuyAction implements Action {
	private SkillMenu owner;

	BuyAction(SkillMenu owner) {
		this.owner = owner;
	}

	public final void perform() {
		// Equal funds pass: 100 against a price of 100 leaves 0.
		if (Hud.gameScreen.player.stats[0] < owner.price) {
			Hud.showMessage("Không đủ tiền");
			return;
		}

		Hud.gameScreen.player.stats[0] -= owner.price;
		ServerSender.getInstance().sendPlayerOption(1);
		Hud.closeDialog();
	}
}
