package unnamed;

/**
 * Answers the party packet with choice 2 and closes the dialog.
 */
public final class LeavePartyAction implements Command {

  private final Packet packet;
  private final short partyId;
  private GameScreen owner;

  LeavePartyAction(GameScreen owner, Packet packet, short partyId) {
    this.owner = owner;
    this.packet = packet;
    this.partyId = partyId;
  }

  public final void run() {
    try {
      this.packet.getOutput().writeByte(2);
      this.packet.getOutput().writeShort(this.partyId);
      this.owner.sender.connection.send(this.packet);
      this.packet.close();
    } catch (Exception e) {
    }

    Hud.activeDialog = null;
  }
}
