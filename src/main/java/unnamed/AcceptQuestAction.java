package unnamed;

/**
 * Clears the waiting flag and sends the pending position with value 2.
 */
public final class AcceptQuestAction implements Command {

  private GameScreen owner;

  AcceptQuestAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.waiting = false;
    // Same packet as CancelQuestAction, which sends mode 3 with position 0,0.
    ServerSender.getInstance().sendQuest(owner.pendingX, owner.pendingY, 2);
    Hud.closeDialog();
  }
}
