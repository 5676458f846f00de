package unnamed;

/**
 * Opens the card top-up form for the given carrier when the url is "-1";
 * otherwise asks for confirmation before opening the url and exiting.
 */
public final class LinkTopupAction implements Command {

  private final String carrier;
  private final String url;
  private GameScreen owner;

  LinkTopupAction(GameScreen owner, String user, String code) {
    this.owner = owner;
    this.carrier = user;
    this.url = code;
  }

  public final void perform() {
    System.err.println(new StringBuffer(String.valueOf(carrier)).append(" >> ").append(url).toString());
    // "-1" opens the in-game card form for the carrier. Any other value is a url, opened only
    // after the user confirms the warning that the game will quit.
    if (!url.equals("-1")) {
      Hud.showConfirm("Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.", new OpenUrlAction(this, url), new CancelLinkTopupAction(this));
    } else {
      owner.openCardForm(carrier);
    }
  }
}
