/*
 * Clears Hud.activeDialog; the LinkTopupAction passed in is not kept.
 */
package unnamed;

/**
 * Dismisses the confirmation dialog.
 */
public final class CancelLinkTopupAction implements Command {

  CancelLinkTopupAction(LinkTopupAction parent) {
  }

  public final void perform() {
    Hud.activeDialog = null;
  }
}
