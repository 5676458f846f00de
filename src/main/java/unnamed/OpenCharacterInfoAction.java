package unnamed;

/**
 * Command that opens tab 15 in the menu panel and selects its second entry.
 */
public final class OpenCharacterInfoAction implements Command {

  private GameScreen owner;

  OpenCharacterInfoAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    Hud.mainMenu.showTab(15, false);
    Hud.mainMenu.selectedIndex = 1;
  }
}
