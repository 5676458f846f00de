package unnamed;

/**
 * Sends the trade answer +1 for the asking player and closes the dialog.
 */
public final class AcceptTradeRequestAction implements Command {

  private final short requesterId;
  private GameScreen owner;

  AcceptTradeRequestAction(GameScreen owner, short statId) {
    this.owner = owner;
    this.requesterId = statId;
  }

  public final void perform() {
    // Answer 1 for the asking player's id; DeclineTradeRequestAction sends -1 instead.
    owner.sender.sendTradeAnswer(requesterId, 1);
    Hud.activeDialog = null;
  }
}
