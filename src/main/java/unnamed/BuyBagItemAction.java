/*
 * Completes a bag purchase by charging the player's first stat the template price and recording
 * the item with its quantity in the menu's lists.
 */
package unnamed;

public final class BuyBagItemAction implements Command {
   private SkillMenu owner;
   private final ItemInfo item;

   BuyBagItemAction(SkillMenu menu, ItemInfo item) {
      this.owner = menu;
      this.item = item;
   }

   public final void perform() {
      Hud.gameScreen.player.stats[0] -= this.item.template.price;
      this.owner.itemList.addElement(this.item);
      // quantities parallels itemList; a negative selectedCount falls back to the template
      // quantity, so -1 with quantity 5 stores "5".
      SkillMenu.quantities.addElement(SkillMenu.selectedCount >= 0 ? "" + SkillMenu.selectedCount : "" + this.item.template.quantity);
      Hud.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
   }
}
