package unnamed;

/**
 * Shows the greeting of the NPC type in a balloon over the current target.
 */
public final class NpcGreetingAction implements Command {

  private final int slot;
  private GameScreen owner;

  NpcGreetingAction(GameScreen screen, int slot) {
    this.owner = screen;
    this.slot = slot;
  }

  public final void perform() {
    owner.startEffect(owner.target, Assets.getEffect(slot), 500);
  }
}
