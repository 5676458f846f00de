package unnamed;

/**
 * Sends command 3 to the server.
 */
public final class SelectTab3Action implements Command {

  private GameScreen owner;

  SelectTab3Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(3);
  }
}
