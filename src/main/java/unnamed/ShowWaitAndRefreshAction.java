package unnamed;

/**
 * Shows the wait dialog, clears the player's effects and sends an info request.
 */
public final class ShowWaitAndRefreshAction implements Command {

  private Player player;

  ShowWaitAndRefreshAction(Player player) {
    this.player = player;
  }

  public final void perform() {
    // The waiting dialog is shown before effects are cleared and the info request goes out.
    Hud.showWaiting("Xin chờ..", true);
    this.player.clearEffects();
    ServerSender.getInstance().sendRequestInfo();
  }
}
