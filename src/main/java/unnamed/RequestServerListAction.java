/*
 * Keeps the game screen only to reach its ServerSender when perform is called.
 */
package unnamed;

/**
 * Sends command 2 to the server.
 */
public final class RequestServerListAction implements Command {

  private GameScreen owner;

  RequestServerListAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(2);
  }
}
