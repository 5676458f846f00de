/*
 * Whispers the input dialog's text to the stored target, which must be a Player, then closes the
 * dialog; the list argument is ignored.
 */
package unnamed;

public final class SendTextAction implements Command {
   private final Object target;

   SendTextAction(FriendList list, Object player) {
      this.target = player;
   }

   public final void perform() {
      ServerSender.getInstance().sendWhisper(((Player)this.target).name, Hud.inputDialog.textField.getText());
      Hud.closeDialog();
   }
}
