package unnamed;

import game.GameMidlet;

/**
 * Dismisses the dialog and exits the game.
 */
public final class ExitGameAction implements Command {

  ExitGameAction(GameScreen screen) {
  }

  public final void perform() {
    // The dialog is cleared before notifyDestroyed ends the MIDlet.
    Hud.activeDialog = null;
    GameMidlet.instance.notifyDestroyed();
  }
}
