/*
 * Closes the dialog and asks the server for the owner's next page, raising the owner's page before
 * it is sent. In mode 1 it requests the guild page for the emblem of the selected friend.
 */
package unnamed;

public final class NextPageAction implements Command {
   private FriendList owner;

   NextPageAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      Hud.closeDialog();
      if (FriendList.getMode(this.owner) == 1) {
         ServerSender.getInstance().sendGuildPage(((Player)this.owner.friends.elementAt(FriendList.selectedIndex)).emblemId, ++this.owner.page);
      } else {
         ServerSender.getInstance().sendListPage(FriendList.getMode(this.owner), ++this.owner.page);
      }
   }
}
