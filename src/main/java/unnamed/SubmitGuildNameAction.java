/*
 * Sends a guild-creation request with the chosen id and the entered name, then runs the item grid
 * panel's right command.
 */
package unnamed;

import java.io.IOException;

/**
 * Submits the guild creation request to the server.
 */
public final class SubmitGuildNameAction implements Command {

  private final short[] ids;
  private final int index;
  private OpenGuildNameDialogAction parent;

  SubmitGuildNameAction(OpenGuildNameDialogAction parent, short[] ids, int index) {
    this.parent = parent;
    this.ids = ids;
    this.index = index;
  }

  public final void perform() {
    // An empty field does nothing and leaves the dialog open.
    if (!Hud.inputDialog.textField.getText().equals("")) {
      Hud.closeDialog();
      ServerSender sender = this.parent.owner.sender;
      short id = this.ids[this.index];
      String name = Hud.inputDialog.textField.getText();
      Packet packet = new Packet((byte) -10);

      try {
        // The body is the short id followed by the name as UTF. A write failure is ignored, and
        // the packet is still sent.
        packet.getWriter().writeShort(id);
        packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      ItemGridPanel.getInstance().rightCommand.command.perform();
    }
  }
}
