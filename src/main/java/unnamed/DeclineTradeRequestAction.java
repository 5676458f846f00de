package unnamed;

/**
 * Sends the trade answer -1 for the asking player and closes the dialog.
 */
public final class DeclineTradeRequestAction implements Command {

  private final short requesterId;
  private GameScreen owner;

  DeclineTradeRequestAction(GameScreen owner, short statId) {
    this.owner = owner;
    this.requesterId = statId;
  }

  public final void perform() {
    // Answer -1; AcceptTradeRequestAction sends 1 for the same requester id.
    owner.sender.sendTradeAnswer(requesterId, -1);
    Hud.activeDialog = null;
  }
}
