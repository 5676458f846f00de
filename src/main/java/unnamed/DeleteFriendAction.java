package unnamed;

import java.io.IOException;

public final class DeleteFriendAction implements Command {
   private LeaveGuildAction owner;

   DeleteFriendAction(LeaveGuildAction action) {
      this.owner = action;
   }

   public final void perform() {
      ServerSender instance = ServerSender.getInstance();
      LeaveGuildAction action;
      String name = ((Player)(action = this.owner).guildList.friends.elementAt(FriendList.selectedIndex)).name;
      ServerSender sender = instance;
      Packet packet = new Packet((byte)-13);

      try {
         packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      LeaveGuildAction action1;
      (action1 = this.owner).guildList.friends.removeElementAt(FriendList.selectedIndex);
      FriendList.selectedIndex--;
      Hud.closeDialog();
      LeaveGuildAction action2;
      FriendList.refresh((action2 = this.owner).guildList);
   }
}
