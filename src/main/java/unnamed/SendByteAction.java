package unnamed;

public final class SendByteAction implements Command {
   private final byte value;

   SendByteAction(SkillMenu menu, byte value) {
      this.value = value;
   }

   public final void perform() {
      byte value = this.value;
      ServerSender sessionSender = Hud.session.sender;
      int code = value;
      ServerSender sender = sessionSender;
      Packet packet = new Packet((byte)85);

      try {
         packet.getStream().writeByte((byte)code);
         sender.connection.send(packet);
         packet.finish();
      } catch (Exception e) {
      }

      Hud.closePanel();
   }
}
