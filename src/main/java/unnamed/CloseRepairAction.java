/*
 * Cancel branch of the repair confirmation; it clears the active dialog without charging anything.
 */
package unnamed;

/**
 * Dismisses the repair dialog.
 */
public final class CloseRepairAction implements Command {

  CloseRepairAction(BuyRepairAction parent) {
  }

  public final void perform() {
    Hud.activeDialog = null;
  }
}
