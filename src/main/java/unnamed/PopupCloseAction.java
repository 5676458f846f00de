package unnamed;

public final class PopupCloseAction
    implements Command
{

    PopupCloseAction(PopupDialog d)
    {
        owner = d;
    }

    public final void run()
    {
        PopupDialog.getPreviousScreen(owner).onEnter();
    }

    private PopupDialog owner;
}
