package unnamed;

/**
 * Sends the option value -1 for the given id and closes the dialog.
 */
public final class DeclineTradeRequestAction implements Command {

  private final short statId;
  private GameScreen owner;

  DeclineTradeRequestAction(GameScreen owner, short statId) {
    this.owner = owner;
    this.statId = statId;
  }

  public final void perform() {
    owner.sender.sendOptionValue(statId, -1);
    Hud.activeDialog = null;
  }
}
