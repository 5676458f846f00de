package unnamed;

/**
 * Dismisses the dialog and resets the server list and session.
 */
public final class ResetDataAction implements Command {

  ResetDataAction(GameScreen screen) {
  }

  /**
   * Same steps as ResetAndCloseAction: dialog, server list, then session.
   */
  public final void perform() {
    Hud.activeDialog = null;
    ServerList.getInstance().reset();
    SessionManager.getInstance().reset();
  }
}
