/*
 * Keeps the game screen only to reach its ServerSender when the command runs.
 */
package unnamed;

/**
 * Sends command 1 to the server.
 */
public final class RequestTopupMenuAction implements Command {

  private GameScreen owner;

  RequestTopupMenuAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(1);
  }
}
