package unnamed;

public final class OrderPotionAction implements Command {
   private SkillMenu owner;

   OrderPotionAction(SkillMenu menu) {
      this.owner = menu;
   }

   public final void perform() {
      ServerSender instance = ServerSender.getInstance();
      byte mode = this.owner.potionSlot;
      int quantity = this.owner.quantity;
      byte slot = mode;
      ServerSender sender = instance;
      Packet packet = new Packet((byte)109);

      try {
         packet.getWriter().writeByte(slot);
         packet.getWriter().writeByte(quantity);
         sender.connection.sendPacket(packet);
      } catch (Exception e) {
      }

      Hud.closeDialog();
   }
}
