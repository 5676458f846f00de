package unnamed;

public final class GridSelectAction
    implements Command
{

    GridSelectAction(ItemGridPanel panel)
    {
        owner = panel;
    }

    public final void run()
    {
        ((Element)owner.items.elementAt(owner.selected)).icon.run();
    }

    private ItemGridPanel owner;
}
