/*
 * Keeps the game screen only to reach its ServerSender when the command runs.
 */
package unnamed;

/**
 * Sends command 3 to the server.
 */
public final class RequestSupportAction implements Command {

  private GameScreen owner;

  RequestSupportAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(3);
  }
}
