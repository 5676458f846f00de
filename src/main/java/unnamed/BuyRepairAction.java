package unnamed;

/**
 * Handles repair purchases; prompts user for confirmation.
 */
public final class BuyRepairAction implements Command {

  final ShopPanel session;

  BuyRepairAction(ShopPanel session) {
    this.session = session;
  }

  public final void run() {
    if (session.screen.player.stats[0] < session.screen.player.sumStats(2)) {
      Hud.showMessage("Hết tiền");
      return;
    }
    Hud.showConfirm("Phí sửa chữa là " + session.screen.player.sumStats(2) + " " + Assets.currency, new ConfirmRepairAction(this), new CloseRepairAction(this));
  }
}
