/*
 * Closes the list dialog by clearing Hud's active dialog reference.
 */
package unnamed;

public final class DialogCloseAction
    implements Command
{

    DialogCloseAction(ListDialog dialog)
    {
    }

    public final void perform()
    {
        Hud.activeDialog = null;
    }
}
