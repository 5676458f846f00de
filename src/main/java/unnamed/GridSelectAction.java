/*
 * Runs the command of the grid element at the panel's current selection index.
 */
package unnamed;

public final class GridSelectAction
    implements Command
{

    GridSelectAction(ItemGridPanel panel)
    {
        owner = panel;
    }

    public final void perform()
    {
        ((Element)owner.items.elementAt(owner.selected)).command.perform();
    }

    private ItemGridPanel owner;
}
