package unnamed;

import java.io.IOException;

public final class ConfirmDeleteAction implements Command {
   private DeleteContactAction owner;

   ConfirmDeleteAction(DeleteContactAction action) {
      this.owner = action;
   }

   public final void perform() {
      ServerSender instance = ServerSender.getInstance();
      DeleteContactAction action;
      String name = ((Player)(action = this.owner).owner.friends.elementAt(FriendList.selectedIndex)).name;
      ServerSender sender = instance;
      Packet packet = new Packet((byte)-6);

      try {
         packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      DeleteContactAction action1;
      (action1 = this.owner).owner.friends.removeElementAt(FriendList.selectedIndex);
      DeleteContactAction action2;
      (action2 = this.owner).owner.labels.removeElementAt(FriendList.selectedIndex);
      FriendList.selectedIndex--;
      DeleteContactAction action3;
      DeleteContactAction action4;
      DeleteContactAction action5;
      if ((FriendList.scrollMax = (action3 = this.owner).owner.friends.size() * FriendList.rowHeight((action4 = this.owner).owner) - (FriendList.viewHeight((action5 = this.owner).owner) - 32)) < 0) {
         FriendList.scrollMax = 0;
      }

      Hud.showMessage("Đã xóa bạn");
   }
}
