/*
 * Accepts a party invitation: it sends the acceptance, fills the party member store from a list
 * packet and records the party and leader on the player.
 */
package unnamed;

/**
 * Joins the specified party by sending a packet to the server.
 */
public final class JoinPartyAction implements Command {

  private final Packet packet;
  private final short partyId;
  private final String leaderName;
  private final int leaderClass;
  private final Packet listPacket;
  private final short leaderId;
  private GameScreen owner;

  JoinPartyAction(GameScreen screen, Packet packet, short partyId, String leaderName, int memberClass, Packet listPacket, short leaderId) {
    this.owner = screen;
    this.packet = packet;
    this.partyId = partyId;
    this.leaderName = leaderName;
    this.leaderClass = memberClass;
    this.listPacket = listPacket;
    this.leaderId = leaderId;
  }

  public final void perform() {
    try {
      // The reply body is byte 1 followed by the party id. If sending throws, nothing below runs
      // and no members are added.
      this.packet.getWriter().writeByte(1);
      this.packet.getWriter().writeShort(this.partyId);
      this.owner.sender.connection.sendPacket(this.packet);
      this.packet.cleanup();
      // The leader entry takes its last field from the first byte of listPacket, which is read
      // before the member loop.
      ItemStore.addPartyMember(new PartyMemberEntry(this.partyId, this.leaderName, this.leaderClass, this.listPacket.getInput().readByte()));
      this.owner.player.partyId = this.partyId;
      this.owner.player.partyLeaderId = this.leaderId;

      // Each remaining member is a short id, a UTF name and two bytes, read until no input is
      // left.
      while (this.listPacket.getInput().available() > 0) {
        ItemStore.addPartyMember(new PartyMemberEntry(this.listPacket.getInput().readShort(), this.listPacket.getInput().readUTF(), this.listPacket.getInput().readByte(), this.listPacket.getInput().readByte()));
      }

      this.owner.addChatMessage(new ChatMessage("", "Đã tham gia nhóm"));
    } catch (Exception e) {
      System.out.println("LOI KHI GUI OK VAO PARTY LEN SERVER");
      e.printStackTrace();
    }

    // Reached after both success and a caught exception, so the dialog is cleared either way.
    Hud.activeDialog = null;
  }
}
