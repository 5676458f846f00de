package unnamed;

/**
 * Logs in with the given user when the code is "-1"; otherwise asks for
 * confirmation before opening the code and exiting.
 */
public final class LoginAction implements Command {

  private final String user;
  private final String code;
  private GameScreen owner;

  LoginAction(GameScreen owner, String user, String code) {
    this.owner = owner;
    this.user = user;
    this.code = code;
  }

  public final void perform() {
    System.err.println(new StringBuffer(String.valueOf(user)).append(" >> ").append(code).toString());
    if (!code.equals("-1")) {
      Hud.showConfirm("Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.", new OpenUrlAction(this, code), new LoginFailedAction(this));
    } else {
      owner.loginWith(user);
    }
  }
}
