package unnamed;

/**
 * Shows a wait message and sends an info request to the server.
 */
public final class SyncAction implements Command {

  /**
   * The screen argument is not kept; perform uses only static calls.
   */
  SyncAction(GameScreen screen) {
  }

  public final void perform() {
    // The wait message goes up before the request is sent.
    Hud.showWaiting("Xin chờ..", true);
    ServerSender.getInstance().sendRequestInfo();
  }
}
