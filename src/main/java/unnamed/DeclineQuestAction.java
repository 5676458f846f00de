/*
 * Only clears Hud.activeDialog; nothing is sent to the server.
 */
package unnamed;

/**
 * Clears the active dialog.
 */
public final class DeclineQuestAction implements Command {

  DeclineQuestAction(GameScreen screen) {
  }

  public final void perform() {
    Hud.activeDialog = null;
  }
}
