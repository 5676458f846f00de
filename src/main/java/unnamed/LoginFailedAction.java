package unnamed;

/**
 * Dismisses the confirmation dialog.
 */
public final class LoginFailedAction implements Command {

  LoginFailedAction(LoginAction parent) {
  }

  public final void perform() {
    Hud.activeDialog = null;
  }
}
