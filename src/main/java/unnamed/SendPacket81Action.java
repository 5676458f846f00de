package unnamed;

/**
 * Sends packet 81 and shows a wait message.
 */
public final class SendPacket81Action implements Command {

  private GameScreen owner;

  SendPacket81Action(GameScreen owner) {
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
