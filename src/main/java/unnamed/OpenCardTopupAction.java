/*
 * Opens the owning screen's top-up form in mode 0 for the stored carrier, with this action's fixed
 * title.
 */
package unnamed;

/**
 * Opens top-up panel 0 with the given text.
 */
public final class OpenCardTopupAction implements Command {

  private final String carrier;
  private GameScreen owner;

  OpenCardTopupAction(GameScreen owner, String url) {
    this.owner = owner;
    this.carrier = url;
  }

  public final void perform() {
    GameScreen.openTopupForm(owner, 0, carrier, "NAP LƯỢNG");
  }
}
