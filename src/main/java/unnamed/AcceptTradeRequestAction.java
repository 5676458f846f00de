package unnamed;

/**
 * Sends the option value +1 for the given id and closes the dialog.
 */
public final class AcceptTradeRequestAction implements Command {

  private final short statId;
  private GameScreen owner;

  AcceptTradeRequestAction(GameScreen owner, short statId) {
    this.owner = owner;
    this.statId = statId;
  }

  public final void perform() {
    owner.sender.sendOptionValue(statId, 1);
    Hud.activeDialog = null;
  }
}
