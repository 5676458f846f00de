package unnamed;

/**
 * Opens the card top-up form for the given carrier when the url is "-1";
 * otherwise asks for confirmation before opening the url and exiting.
 */
public final class LinkTopupAction implements Command {

  private final String user;
  private final String code;
  private GameScreen owner;

  LinkTopupAction(GameScreen owner, String user, String code) {
    this.owner = owner;
    this.user = user;
    this.code = code;
  }

  public final void perform() {
    System.err.println(new StringBuffer(String.valueOf(user)).append(" >> ").append(code).toString());
    if (!code.equals("-1")) {
      Hud.showConfirm("Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.", new OpenUrlAction(this, code), new CancelLinkTopupAction(this));
    } else {
      owner.loginWith(user);
    }
  }
}
