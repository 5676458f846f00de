/*
 * Command that asks its owning screen to refresh when performed.
 */
package unnamed;

/**
 * Refreshes the current screen.
 */
public final class RefreshAction implements Command {

  private GameScreen owner;

  RefreshAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    owner.refresh();
  }
}
