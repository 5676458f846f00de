/*
 * Command whose only effect is closing the open dialog.
 */
package unnamed;

public final class CloseDialogAction implements Command {

    CloseDialogAction(MessageHandler owner) {}

    public final void perform() {
        Hud.closeDialog();
    }
}
