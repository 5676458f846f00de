package unnamed;

/**
 * Clears the active dialog.
 */
public final class NoopClearAction implements Command {

  NoopClearAction(GameScreen screen) {
  }

  public final void perform() {
    Hud.activeDialog = null;
  }
}
