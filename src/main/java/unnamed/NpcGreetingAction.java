package unnamed;

/**
 * Shows the greeting of the NPC type in a balloon over the current target.
 */
public final class NpcGreetingAction implements Command {

  private final int npcType;
  private GameScreen owner;

  NpcGreetingAction(GameScreen screen, int slot) {
    this.owner = screen;
    this.npcType = slot;
  }

  public final void perform() {
    // npcType is the slot given to the constructor. The balloon goes over whatever target is
    // current.
    owner.showBalloon(owner.target, Assets.getGreeting(npcType), 500);
  }
}
