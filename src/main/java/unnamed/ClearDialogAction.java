package unnamed;

/**
 * Action that dismisses the currently-open dialog.
 */
public final class ClearDialogAction implements Command {

  ClearDialogAction(SkillMenu menuHolder) {
  }

  /**
   * Sets Hud.activeDialog to null; the constructor argument is not kept.
   */
  public final void perform() {
    Hud.activeDialog = null;
  }
}
