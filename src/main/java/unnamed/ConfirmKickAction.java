/*
 * Sends packet -13 carrying the name of the selected guild member, removes that member from the
 * list and moves the selection back one row, then closes the dialog and recomputes the scroll
 * range.
 */
package unnamed;

import java.io.IOException;

public final class ConfirmKickAction implements Command {
   private KickMemberAction owner;

   ConfirmKickAction(KickMemberAction action) {
      this.owner = action;
   }

   public final void perform() {
      ServerSender sender = ServerSender.getInstance();
      String name = ((Player)this.owner.guildList.friends.elementAt(FriendList.selectedIndex)).name;
      Packet packet = new Packet((byte)-13);

      try {
         packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      this.owner.guildList.friends.removeElementAt(FriendList.selectedIndex);
      // The selection moves to the row above the removed one; removing row 0 leaves it at -1.
      FriendList.selectedIndex--;
      Hud.closeDialog();
      FriendList.updateScrollMax(this.owner.guildList);
   }
}
