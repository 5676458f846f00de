package unnamed;

/**
 * Sends command 2 to the server.
 */
public final class SelectTab2Action implements Command {

  private GameScreen owner;

  SelectTab2Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(2);
  }
}
