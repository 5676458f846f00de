/*
 * Sends packet 109 with the owner's potion slot and quantity, one byte each, then closes the
 * dialog whether or not the send threw.
 */
package unnamed;

public final class OrderPotionAction implements Command {
   private SkillMenu owner;

   OrderPotionAction(SkillMenu menu) {
      this.owner = menu;
   }

   public final void perform() {
      ServerSender sender = ServerSender.getInstance();
      byte slot = this.owner.potionSlot;
      int quantity = this.owner.quantity;
      Packet packet = new Packet((byte)109);

      try {
         packet.getWriter().writeByte(slot);
         // writeByte keeps only the low 8 bits of quantity.
         packet.getWriter().writeByte(quantity);
         sender.connection.sendPacket(packet);
      } catch (Exception e) {
      }

      Hud.closeDialog();
   }
}
