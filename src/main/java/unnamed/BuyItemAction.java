/*
 * Guards a shop purchase against the player's funds, then asks the owning screen to buy the entry.
 */
package unnamed;

/**
 * Sends a buy-item request for a specific slot and price.
 */
public final class BuyItemAction implements Command {

  private final int slot;
  private final PriceList items;
  private final int entryId;
  private ListItemsAction parent;

  BuyItemAction(ListItemsAction parent, PriceList items, int slot, int cost) {
    this.parent = parent;
    this.items = items;
    this.slot = slot;
    this.entryId = cost;
  }

  public final void perform() {
    // The price is found by slot, but the purchase uses entryId. The test is strict: a price of
    // 100 with 100 in stats[0] buys, while 101 shows the message and stops.
    if (items.prices[slot] > parent.owner.player.stats[0]) {
      Hud.showMessage("Không còn đủ tiền");
      return;
    }
    parent.owner.buyItem(entryId);
  }
}
