package unnamed;

import game.GameMidlet;

/**
 * Opens a URL in the external browser.
 */
public final class OpenUrlAction implements Command {

  private final String url;

  OpenUrlAction(LinkTopupAction parent, String url) {
    this.url = url;
  }

  /**
   * The parent is not kept; only the url is passed on.
   */
  public final void perform() {
    GameMidlet.openUrl(url);
  }
}
