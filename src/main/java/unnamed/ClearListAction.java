/*
 * Closes the list's panel, empties its friend entries, then detaches the panel by setting it to
 * null.
 */
package unnamed;

public final class ClearListAction implements Command {
   private FriendList owner;

   ClearListAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      FriendList.getPanel(this.owner).close();
      this.owner.friends.removeAllElements();
      FriendList.setPanel(this.owner, null);
   }
}
