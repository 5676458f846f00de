/*
 * Sends an empty packet with command 81 over the game screen's connection, ignoring any exception,
 * then shows a waiting message whether or not the send worked.
 */
package unnamed;

/**
 * Sends packet 81 and shows a wait message.
 */
public final class BuyTicketAction implements Command {

  private GameScreen owner;

  BuyTicketAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    ServerSender sender = owner.sender;
    Packet packet = new Packet((byte) 81);

    try {
      sender.connection.sendPacket(packet);
      packet.cleanup();
    } catch (Exception e) {
    }

    Hud.showWaiting("xin chờ", true);
  }
}
