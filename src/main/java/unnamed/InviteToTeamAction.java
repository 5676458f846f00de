package unnamed;

/**
 * Invites the target player to the team, or sends a select request when
 * the player already has a party leader.
 */
public final class InviteToTeamAction implements Command {

  private GameScreen owner;

  InviteToTeamAction(GameScreen screen) {
    this.owner = screen;
  }

  public final void perform() {
    // Refused when target hp is above zero or hasStatus is set; the target is cast to Player.
    if (((Player) this.owner.target).hp > 0 || ((Player) this.owner.target).hasStatus) {
      Hud.showMessage("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội");
      return;
    }

    // With no leader (-1), sends the own playerId and remembers the target in lastInvitedId.
    if (this.owner.player.partyLeaderId == -1) {
      ServerSender sender = this.owner.sender;
      short playerId = this.owner.player.playerId;
      Packet packet = new Packet((byte) 48);

      try {
        packet.getWriter().writeInt(playerId);
        sender.connection.sendPacket(packet);
        packet.cleanup();
      } catch (Exception e) {
      }

      GameScreen.lastInvitedId = this.owner.target.id;
    } else {
      this.owner.sender.sendPartyInvite(this.owner.target.id);
    }
  }
}
