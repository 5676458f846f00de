package unnamed;

import java.util.Vector;

/**
 * Opens the skills tab with the skill names of the player's class.
 */
public final class ShowClassSkillsAction implements Command {

  private GameScreen owner;

  ShowClassSkillsAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    Hud.mainMenu.selectedClass = owner.player.classIndex;
    Hud.mainMenu.skillNames = (Vector) GameScreen.classSkillNames.elementAt(owner.player.classIndex);
    // selectedClass and skillNames are set before showTab, so the title and the rows built next
    // use this class. classSkillNames is indexed by class.
    Hud.mainMenu.showTab(SkillMenu.TAB_SKILLS, false);
  }
}
