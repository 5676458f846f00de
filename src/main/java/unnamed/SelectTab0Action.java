package unnamed;

/**
 * Sends command 0 to the server.
 */
public final class SelectTab0Action implements Command {

  private GameScreen owner;

  SelectTab0Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(0);
  }
}
