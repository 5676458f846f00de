/*
 * Deletes the selected board entry: it tells the server with mode 2 and the entry's id, removes
 * the entry locally, then steps the selection back, clamped at 0.
 */
package unnamed;

public final class RemoveEntryAction implements Command {
   private FriendList owner;

   RemoveEntryAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      ServerSender.getInstance().sendGuildBoard(null, (byte)2, ((ChatMessage)this.owner.friends.elementAt(FriendList.selectedIndex)).id);
      this.owner.friends.removeElementAt(FriendList.selectedIndex);
      if (--FriendList.selectedIndex < 0) {
         FriendList.selectedIndex = 0;
      }

   }
}
