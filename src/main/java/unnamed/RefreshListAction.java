/*
 * Delegates to the owning list's refresh method.
 */
package unnamed;

public final class RefreshListAction implements Command {
   private FriendList owner;

   RefreshListAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      this.owner.refresh();
   }
}
