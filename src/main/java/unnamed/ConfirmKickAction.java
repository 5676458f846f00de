package unnamed;

import java.io.IOException;

public final class ConfirmKickAction implements Command {
   private KickMemberAction owner;

   ConfirmKickAction(KickMemberAction action) {
      this.owner = action;
   }

   public final void perform() {
      ServerSender instance = ServerSender.getInstance();
      KickMemberAction action;
      String name = ((Player)(action = this.owner).guildList.friends.elementAt(FriendList.selectedIndex)).name;
      ServerSender sender = instance;
      Packet packet = new Packet((byte)-13);

      try {
         packet.getWriter().writeUTF(name);
      } catch (IOException e) {
      }

      sender.connection.sendPacket(packet);
      KickMemberAction action1;
      (action1 = this.owner).guildList.friends.removeElementAt(FriendList.selectedIndex);
      FriendList.selectedIndex--;
      Hud.closeDialog();
      KickMemberAction action2;
      FriendList.updateScrollMax((action2 = this.owner).guildList);
   }
}
