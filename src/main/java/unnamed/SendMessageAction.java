/*
 * Posts the input dialog's text to the guild board with mode 0 and skips empty text entirely.
 */
package unnamed;

public final class SendMessageAction implements Command {
   SendMessageAction(OpenMessageAction action) {
   }

   public final void perform() {
      String text;
      if (!(text = Hud.inputDialog.textField.getText()).equals("")) {
         Hud.showMessage("Đã gửi tin");
         ServerSender.getInstance().sendGuildBoard(text, (byte)0, 0);
      }

   }
}
