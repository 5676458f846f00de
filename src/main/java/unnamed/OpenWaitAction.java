package unnamed;

/**
 * Starts the effect for the given slot on the current target.
 */
public final class OpenWaitAction implements Command {

  private final int slot;
  private GameScreen owner;

  OpenWaitAction(GameScreen screen, int slot) {
    this.owner = screen;
    this.slot = slot;
  }

  public final void perform() {
    owner.startEffect(owner.target, Assets.getEffect(slot), 500);
  }
}
