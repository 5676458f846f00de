/*
 * Packet -25 goes out over the owner's connection with nothing written to it; any exception from
 * the send is discarded.
 */
package unnamed;

/**
 * Sends a simple opcode packet with no payload.
 */
public final class RequestRewardAction implements Command {

  private GameScreen owner;

  RequestRewardAction(GameScreen owner) {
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
