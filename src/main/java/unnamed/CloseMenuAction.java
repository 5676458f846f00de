package unnamed;

/**
 * Closes the main menu.
 */
public final class CloseMenuAction implements Command {

  CloseMenuAction(GameScreen screen) {
  }

  /**
   * Closes Hud.mainMenu; the screen passed to the constructor is not kept.
   */
  public final void perform() {
    Hud.mainMenu.close();
  }
}
