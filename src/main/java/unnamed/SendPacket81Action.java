package unnamed;

/**
 * Sends packet 81 and shows a wait message.
 */
public final class SendPacket81Action implements Command {

  private GameScreen owner;

  SendPacket81Action(GameScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    ServerSender sender = owner.sender;
    Packet packet = new Packet((byte) 81);

    try {
      sender.connection.send(packet);
      packet.close();
    } catch (Exception e) {
    }

    Hud.showWait("xin chờ", true);
  }
}
