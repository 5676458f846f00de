/*
 * Widget that draws a captcha image above a text field and passes update, paint and key handling
 * straight to that field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * View that renders the captcha image and input field.
 */
public final class CaptchaView extends Widget {

  private final TextField content;
  private final Image icon;
  private final int iconX;

  CaptchaView(GameScreen screen, TextField content, Image icon, int iconX) {
    this.content = content;
    this.icon = icon;
    this.iconX = iconX;
  }

  public final void update() {
    this.content.update();
  }

  public final void paint(Graphics graphics) {
    // Anchor 17 is TOP|HCENTER, so the image is centred on iconX / 2 at y 30; an iconX of 176
    // centres it at x 88.
    graphics.drawImage(this.icon, this.iconX / 2, 30, 17);
    this.content.paint(graphics);
  }

  public final void handleEvent(int key) {
    this.content.handleEvent(key);
  }
}
