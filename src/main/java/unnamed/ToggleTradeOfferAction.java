/*
 * Sends an offer request for the inventory row under the menu's cursor, then flips the menu's
 * selectMode.
 */
package unnamed;

public final class ToggleTradeOfferAction implements Command {
   private SkillMenu owner;

   ToggleTradeOfferAction(SkillMenu menu) {
      this.owner = menu;
   }

   public final void perform() {
      // The 12-item limit is checked only while selectMode is false; an equipped item is skipped
      // with no message, and sub-code 2 with the item id is what the trade test expects.
      if (Hud.gameScreen.player.tradeOffer.size() >= 12 && !this.owner.selectMode) {
         Hud.showMessage("Không thể thêm.");
      } else {
         ItemInfo item;
         if ((item = (ItemInfo)Player.inventory.elementAt(this.owner.cursor)).equipped) {
            return;
         }

         ServerSender sender = Hud.gameScreen.sender;
         Packet packet = new Packet((byte)66);

         try {
            packet.getWriter().writeByte(2);
            packet.getWriter().writeShort(item.id);
            sender.connection.sendPacket(packet);
            packet.cleanup();
         } catch (Exception e) {
         }

         this.owner.selectMode = !this.owner.selectMode;
      }
   }
}
