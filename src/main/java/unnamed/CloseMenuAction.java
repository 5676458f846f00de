package unnamed;

/**
 * Closes the main menu.
 */
public final class CloseMenuAction implements Command {

  CloseMenuAction(GameScreen screen) {
  }

  public final void run() {
    Hud.mainMenu.close();
  }
}
