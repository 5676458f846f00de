package unnamed;

/**
 * Sends packet 82 if the player has a ticket, then closes the dialog.
 */
public final class UseTicketAction implements Command {

  private GameScreen owner;

  UseTicketAction(GameScreen owner) {
    this.owner = owner;
  }

  public final void perform() {
    // With zero or fewer in stats[20] a message shows and the dialog stays open.
    if (owner.player.stats[20] <= 0) {
      Hud.showMessage("Chưa có vé");
      return;
    }

    ServerSender sender = owner.sender;
    // Packet 82 is sent with no body.
    Packet packet = new Packet((byte) 82);

    try {
      sender.connection.sendPacket(packet);
    } catch (Exception e) {
    }

    Hud.closeDialog();
  }
}
