package unnamed;

/**
 * Opens the Xu top-up panel.
 */
public final class OpenXuTopupAction implements Command {

  private final String url;
  private GameScreen owner;

  OpenXuTopupAction(GameScreen owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public final void perform() {
    GameScreen.openPanel(owner, 1, url, "NẠP XU");
  }
}
