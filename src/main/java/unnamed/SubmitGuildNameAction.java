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

  public final void run() {
    if (!Hud.guildPanel.nameField.getText().equals("")) {
      Hud.closeDialog();
      ServerSender sender = this.parent.owner.sender;
      short id = this.ids[this.index];
      String name = Hud.guildPanel.nameField.getText();
      Packet packet = new Packet((byte) -10);

      try {
        packet.getOutput().writeShort(id);
        packet.getOutput().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.send(packet);
      ItemGridPanel.getInstance().panel.input.update();
    }
  }
}
