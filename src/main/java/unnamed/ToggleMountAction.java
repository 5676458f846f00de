package unnamed;

public final class ToggleMountAction implements Command {
   private final byte value;

   ToggleMountAction(SkillMenu menu, byte value) {
      this.value = value;
   }

   public final void perform() {
      byte value = this.value;
      ServerSender sessionSender = Hud.gameScreen.sender;
      int code = value;
      ServerSender sender = sessionSender;
      Packet packet = new Packet((byte)85);

      try {
         packet.getWriter().writeByte((byte)code);
         sender.connection.sendPacket(packet);
         packet.cleanup();
      } catch (Exception e) {
      }

      Hud.closeDialog();
   }
}
