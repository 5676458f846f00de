/*
 * Reads the trading flag and the current target from the screen only at perform time, so the
 * target chosen last is the one asked.
 */
package unnamed;

/**
 * Sends packet 66 with the target's id unless a trade is open.
 */
public final class TradeRequestAction implements Command {

  private GameScreen owner;

  TradeRequestAction(GameScreen screen) {
    this.owner = screen;
  }

  public final void perform() {
    if (!this.owner.player.trading) {
      ServerSender sender = this.owner.sender;
      short targetId = this.owner.target.id;
      Packet packet = new Packet((byte) 66);

      try {
        // Sub-code 0 marks the request; the trade test sends other sub-codes on the same opcode,
        // such as 2 for offering and 3 for agreeing.
        packet.getWriter().writeByte(0);
        packet.getWriter().writeShort(targetId);
        sender.connection.sendPacket(packet);
        packet.cleanup();
      } catch (Exception e) {
      }
    }
  }
}
