package unnamed;

import java.util.Vector;

/**
 * Opens menu tab 14 with the entries for the player's class index.
 */
public final class ShowClassSkillsAction implements Command {

  private GameScreen owner;

  ShowClassSkillsAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    Hud.mainMenu.selectedClass = owner.player.classIndex;
    Hud.mainMenu.skillNames = (Vector) GameScreen.classSkillNames.elementAt(owner.player.classIndex);
    Hud.mainMenu.showTab(14, false);
  }
}
