/*
 * Closes the popup by re-entering the screen that was current when the popup opened.
 */
package unnamed;

public final class PopupCloseAction
    implements Command
{

    PopupCloseAction(PopupDialog d)
    {
        owner = d;
    }

    public final void perform()
    {
        PopupDialog.getPreviousScreen(owner).onEnter();
    }

    private PopupDialog owner;
}
