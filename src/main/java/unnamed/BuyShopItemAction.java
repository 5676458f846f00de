/*
 * Completes a shop purchase by charging the player's first stat the listed item's price, then
 * adding the separate product object, not the listed item, to the gem list.
 */
package unnamed;

public final class BuyShopItemAction implements Command {
   private SkillMenu owner;
   private final GemItem item;
   private final GemItem product;

   BuyShopItemAction(SkillMenu menu, GemItem item, GemItem product) {
      this.owner = menu;
      this.item = item;
      this.product = product;
   }

   public final void perform() {
      Hud.gameScreen.player.stats[0] -= this.item.price;
      this.owner.gemList.addElement(this.product);
      System.out.println("realID: " + this.product.type);
      Hud.showMessage("Đã mua. Món đồ đang ở trong hành trang.");
   }
}
