package unnamed;

/**
 * Opens top-up panel 0 with the given text.
 */
public final class OpenCardTopupAction implements Command {

  private final String url;
  private GameScreen owner;

  OpenCardTopupAction(GameScreen owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  public final void perform() {
    GameScreen.openPanel(owner, 0, url, "NAP LƯỢNG");
  }
}
