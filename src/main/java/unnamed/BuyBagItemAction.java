package unnamed;

public final class BuyBagItemAction implements Command {
   private SkillMenu owner;
   private final ItemInfo item;

   BuyBagItemAction(SkillMenu menu, ItemInfo item) {
      this.owner = menu;
      this.item = item;
   }

   public final void perform() {
      Hud.session.player.stats[0] -= this.item.owner.cost;
      this.owner.bagItems.addElement(this.item);
      SkillMenu.priceLabels.addElement("" + (SkillMenu.selectedCount >= 0 ? "" + SkillMenu.selectedCount : "" + this.item.owner.quantity));
      Hud.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
   }
}
