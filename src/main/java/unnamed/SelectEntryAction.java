/*
 * Passes the friend entry at the shared selected index to the list's selectEntry.
 */
package unnamed;

public final class SelectEntryAction implements Command {
   private FriendList owner;

   SelectEntryAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      this.owner.selectEntry(this.owner.friends.elementAt(FriendList.selectedIndex));
   }
}
