package unnamed;

/**
 * Handles repair purchases; prompts user for confirmation.
 */
public final class BuyRepairAction implements Command {

  final SkillMenu session;

  BuyRepairAction(SkillMenu session) {
    this.session = session;
  }

  public final void perform() {
    if (Hud.gameScreen.player.stats[0] < Hud.gameScreen.player.sumStats(2)) {
      Hud.showMessage("Hết tiền");
      return;
    }
    Hud.showConfirm("Phí sửa chữa là " + Hud.gameScreen.player.sumStats(2) + " " + Assets.currency, new ConfirmRepairAction(this), new CloseRepairAction(this));
  }
}
