/*
 * On an empty label list it only shows a message; otherwise it asks for confirmation and passes
 * itself to ConfirmDeleteAction, which reads owner.
 */
package unnamed;

public final class DeleteContactAction implements Command {
   final FriendList owner;

   DeleteContactAction(FriendList list) {
      this.owner = list;
   }

   public final void perform() {
      if (this.owner.labels.size() == 0) {
         Hud.showMessage("Danh sách trống");
      } else {
         Hud.showConfirm("Bạn có muốn xóa người này không ?", new ConfirmDeleteAction(this));
      }

   }
}
