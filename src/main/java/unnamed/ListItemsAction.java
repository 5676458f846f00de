/*
 * Builds a shop menu from the current price list, with one buy entry per item. When there is no
 * list, no menu opens.
 */
package unnamed;

import java.util.Vector;

/**
 * Lists items available for purchase from the current shop.
 */
public final class ListItemsAction implements Command {

  final GameScreen owner;

  ListItemsAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    PriceList table;
    if ((table = Assets.getPriceList()) != null) {
      Vector entries = new Vector();

      for (int i = 0; i < table.ids.length; ++i) {
        int entryId = table.ids[i];
        // Position i selects the price, and the id selects both the name and the purchase; ids {7,
        // 2} give names[7] priced at prices[0].
        entries.addElement(new Element(PriceListNames.names[entryId], new BuyItemAction(this, table, i, entryId)));
      }

      Hud.menu.open(entries, 3);
    }
  }
}
