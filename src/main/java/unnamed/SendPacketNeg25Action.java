package unnamed;

/**
 * Sends a simple opcode packet with no payload.
 */
public final class SendPacketNeg25Action implements Command {

  private GameScreen owner;

  SendPacketNeg25Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    ServerSender sender = owner.sender;
    Packet packet = new Packet((byte) -25);

    try {
      sender.connection.sendPacket(packet);
    } catch (Exception e) {
    }
  }
}
