package unnamed;

/**
 * Command that opens the character tab of the menu panel and selects its second entry.
 */
public final class OpenCharacterInfoAction implements Command {

  private GameScreen owner;

  OpenCharacterInfoAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    Hud.mainMenu.showTab(SkillMenu.TAB_CHARACTER, false);
    // Set after showTab, because showTab with keep false puts selectedIndex back to 0.
    Hud.mainMenu.selectedIndex = 1;
  }
}
