/*
 * Keeps the game screen only to reach its ServerSender when the command runs.
 */
package unnamed;

/**
 * Sends command 0 to the server.
 */
public final class RequestRankingAction implements Command {

  private GameScreen owner;

  RequestRankingAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.sender.sendCommand(0);
  }
}
