package unnamed;

/**
 * Sends command 1 to the server.
 */
public final class SelectTab1Action implements Command {

  private GameScreen owner;

  SelectTab1Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(1);
  }
}
