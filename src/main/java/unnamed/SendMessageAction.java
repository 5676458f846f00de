package unnamed;

public final class SendMessageAction implements Command {
   SendMessageAction(OpenMessageAction action) {
   }

   public final void perform() {
      String text;
      if (!(text = Hud.guildPanel.panel.getText()).equals("")) {
         Hud.showMessage("Đã gửi tin");
         ServerSender.getInstance().sendStringOrInt(text, (byte)0, 0);
      }

   }
}
