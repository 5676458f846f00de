/*
 * Closes the item grid panel and hands control back to the screen it was opened over.
 */
package unnamed;

public final class GridCloseAction
    implements Command
{

    GridCloseAction(ItemGridPanel panel)
    {
        owner = panel;
    }

    public final void perform()
    {
        // The parent has to be read here, before clearParentScreen nulls it.
        ItemGridPanel.getParentScreen(owner).onEnter();
        // This empties the Vector that was passed to setItems, because the panel keeps that
        // reference.
        owner.items.removeAllElements();
        ItemGridPanel.clearLabel(owner, null);
        ItemGridPanel.clearParentScreen(owner, null);
    }

    private ItemGridPanel owner;
}
