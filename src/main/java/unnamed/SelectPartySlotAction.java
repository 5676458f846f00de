package unnamed;

import java.util.Vector;

/**
 * Opens menu tab 14 with the entries for the player's class index.
 */
public final class SelectPartySlotAction implements Command {

  private GameScreen owner;

  SelectPartySlotAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.menuPanel.selectedClass = owner.player.classIndex;
    owner.menuPanel.classItems = (Vector) GameScreen.serverGroups.elementAt(owner.player.classIndex);
    owner.menuPanel.showTab(14, false);
  }
}
