package unnamed;

/**
 * Confirms repair payment and sends repair command.
 */
public final class ConfirmRepairAction implements Command {

  private BuyRepairAction parent;

  ConfirmRepairAction(BuyRepairAction parent) {
    this.parent = parent;
  }

  public final void run() {
    parent.session.screen.player.stats[0] -= parent.session.screen.player.sumStats(2);
    parent.session.screen.sender.sendRepair(2);
    Hud.closeDialog();
  }
}
