/*
 * Sends opcode 85 with the byte given at construction through the game screen's sender, then
 * closes the dialog whether or not sending failed; the test's mount entry sends 1.
 */
package unnamed;

public final class ToggleMountAction implements Command {
   private final byte value;

   ToggleMountAction(SkillMenu menu, byte value) {
      this.value = value;
   }

   public final void perform() {
      ServerSender sender = Hud.gameScreen.sender;
      Packet packet = new Packet((byte)85);

      try {
         packet.getWriter().writeByte(this.value);
         sender.connection.sendPacket(packet);
         packet.cleanup();
      } catch (Exception e) {
      }

      Hud.closeDialog();
   }
}
