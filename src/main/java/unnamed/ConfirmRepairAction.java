/*
 * Accept branch of the repair confirmation: it charges the player, sends the repair request and
 * closes the dialog.
 */
package unnamed;

/**
 * Confirms repair payment and sends repair command.
 */
public final class ConfirmRepairAction implements Command {

  private BuyRepairAction parent;

  ConfirmRepairAction(BuyRepairAction parent) {
    this.parent = parent;
  }

  public final void perform() {
    // The cost is computed again here, at confirm time, and deducted locally before the request
    // goes out.
    Hud.gameScreen.player.stats[0] -= Hud.gameScreen.player.repairCost(2);
    Hud.gameScreen.sender.sendRepair(2);
    Hud.closeDialog();
  }
}
