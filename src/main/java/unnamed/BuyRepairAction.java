/*
 * Checks that the player can pay for a repair, then shows a confirmation whose accept runs
 * ConfirmRepairAction and whose cancel runs CloseRepairAction.
 */
package unnamed;

/**
 * Handles repair purchases; prompts user for confirmation.
 */
public final class BuyRepairAction implements Command {

  final SkillMenu owner;

  BuyRepairAction(SkillMenu session) {
    this.owner = session;
  }

  public final void perform() {
    // Funds equal to the cost pass this check.
    if (Hud.gameScreen.player.stats[0] < Hud.gameScreen.player.repairCost(2)) {
      Hud.showMessage("Hết tiền");
      return;
    }
    Hud.showConfirm("Phí sửa chữa là " + Hud.gameScreen.player.repairCost(2) + " " + Assets.currency, new ConfirmRepairAction(this), new CloseRepairAction(this));
  }
}
