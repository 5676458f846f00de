package unnamed;

/**
 * Action that dismisses the currently-open dialog.
 */
public final class ClearDialogAction implements Command {

  ClearDialogAction(MenuHolder menuHolder) {
  }

  public final void run() {
    Hud.activeDialog = null;
  }
}
