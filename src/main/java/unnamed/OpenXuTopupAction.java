/*
 * Opens the owning screen's top-up form in mode 1 for the stored carrier, with a fixed title.
 */
package unnamed;

/**
 * Opens the Xu top-up panel.
 */
public final class OpenXuTopupAction implements Command {

  private final String carrier;
  private GameScreen owner;

  OpenXuTopupAction(GameScreen owner, String url) {
    this.owner = owner;
    this.carrier = url;
  }

  public final void perform() {
    GameScreen.openTopupForm(owner, 1, carrier, "NẠP XU");
  }
}
