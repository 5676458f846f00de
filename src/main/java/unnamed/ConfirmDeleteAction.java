/*
 * Runs once deletion is confirmed: it sends the selected friend's name to the server in a packet
 * of type -6, removes that row locally and recomputes the scroll limit.
 */
package unnamed;

import java.io.IOException;

public final class ConfirmDeleteAction implements Command {
   private DeleteContactAction owner;

   ConfirmDeleteAction(DeleteContactAction action) {
      this.owner = action;
   }

   public final void perform() {
      ServerSender sender = ServerSender.getInstance();
      String name = ((Player)this.owner.owner.friends.elementAt(FriendList.selectedIndex)).name;
      Packet packet = new Packet((byte)-6);

      try {
         // A write failure is ignored and the packet is still sent.
         packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      // friends and labels are parallel lists, so the same index is removed from both.
      this.owner.owner.friends.removeElementAt(FriendList.selectedIndex);
      this.owner.owner.labels.removeElementAt(FriendList.selectedIndex);
      FriendList.selectedIndex--;
      // Total row height minus the visible height less 32, clamped at 0; 3 rows of 20 in a 100
      // view give 60 - 68 = -8, so 0.
      if ((FriendList.scrollMax = this.owner.owner.friends.size() * FriendList.rowHeight(this.owner.owner) - (FriendList.viewHeight(this.owner.owner) - 32)) < 0) {
         FriendList.scrollMax = 0;
      }

      Hud.showMessage("Đã xóa bạn");
   }
}
