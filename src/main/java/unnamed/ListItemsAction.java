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
    if ((table = Assets.getTable()) != null) {
      Vector entries = new Vector();

      for (int i = 0; i < table.xs.length; ++i) {
        int index = i;
        int cost = table.xs[index];
        entries.addElement(new Element(PriceListNames.names[table.xs[index]], new BuyItemAction(this, table, index, cost)));
      }

      Hud.menu.open(entries, 3);
    }
  }
}
