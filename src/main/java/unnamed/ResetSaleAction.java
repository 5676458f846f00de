package unnamed;

/**
 * Clears the waiting flag and sends the pending position with value 2.
 */
public final class ResetSaleAction implements Command {

  private GameScreen owner;

  ResetSaleAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.waiting = false;
    ServerSender.getInstance().sendThreeBytes(owner.pendingX, owner.pendingY, 2);
    Hud.closeDialog();
  }
}
