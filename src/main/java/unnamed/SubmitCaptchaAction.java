/*
 * Sends the captcha field's text, untrimmed, as the single UTF body of a request, then closes the
 * main menu.
 */
package unnamed;

import java.io.IOException;

/**
 * Submits the captcha text to the server and closes the menu.
 */
public final class SubmitCaptchaAction implements Command {

  private final TextField captchaField;
  private GameScreen owner;

  SubmitCaptchaAction(GameScreen owner, TextField captchaField) {
    this.owner = owner;
    this.captchaField = captchaField;
  }

  public final void perform() {
    ServerSender sender = this.owner.sender;
    String text = this.captchaField.getText();
    System.out.println(new StringBuffer("do send capCha: ").append(text).toString());
    Packet packet = new Packet((byte) -28);

    try {
      packet.getWriter().writeUTF(text);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Sending sits outside the try, so it happens even when writeUTF throws.
    sender.connection.sendPacket(packet);
    Hud.mainMenu.close();
  }
}
