/*
 * Writes choice byte 2 and then the party id into the packet given at construction and sends it;
 * any failure is swallowed and the dialog still closes.
 */
package unnamed;

/**
 * Answers the party packet with choice 2 and closes the dialog.
 */
public final class DeclinePartyAction implements Command {

  private final Packet packet;
  private final short partyId;
  private GameScreen owner;

  DeclinePartyAction(GameScreen owner, Packet packet, short partyId) {
    this.owner = owner;
    this.packet = packet;
    this.partyId = partyId;
  }

  public final void perform() {
    try {
      this.packet.getWriter().writeByte(2);
      this.packet.getWriter().writeShort(this.partyId);
      this.owner.sender.connection.sendPacket(this.packet);
      this.packet.cleanup();
    } catch (Exception e) {
    }

    Hud.activeDialog = null;
  }
}
