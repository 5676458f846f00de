/*
 * Opens the shared input dialog with SendMessageAction as its command and makes that dialog
 * active.
 */
package unnamed;

public final class OpenMessageAction implements Command {
   OpenMessageAction(FriendList list) {
   }

   public final void perform() {
      Hud.inputDialog.open("Nội dung", new SendMessageAction(this), 0, 100, false);
      Hud.activeDialog = Hud.inputDialog;
   }
}
