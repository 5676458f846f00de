package unnamed;

/**
 * Closes the main menu and reopens a pending tab if there is one.
 */
public final class OpenPendingTabAction implements Command {

  private GameScreen owner;

  OpenPendingTabAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    Hud.mainMenu.close();
    Hud.mainMenu.reset();
    owner.activePanel = null;
    // A pending tab is reopened if either pendingTab or pendingX is set; -1 means unset.
    if (owner.pendingTab != -1 || owner.pendingX != -1) {
      owner.openTab(owner.pendingTab);
    }
  }
}
