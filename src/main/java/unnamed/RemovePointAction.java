package unnamed;

/**
 * Sends the index with value -1 and closes the dialog.
 */
public final class RemovePointAction implements Command {

  private final int statIndex;
  private GameScreen owner;

  RemovePointAction(GameScreen owner, int statIndex) {
    this.owner = owner;
    this.statIndex = statIndex;
  }

  public final void perform() {
    // Mirror of AddPointAction: sends -1 for the stat, then closes the dialog.
    owner.sender.sendStatPoint(this.statIndex, -1);
    Hud.activeDialog = null;
  }
}
