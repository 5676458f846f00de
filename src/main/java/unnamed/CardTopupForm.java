package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Form with a serial field and a card-code field; up and down switch focus.
 */
public final class CardTopupForm extends Widget {

  private final TextField left;
  private final TextField right;

  CardTopupForm(GameScreen screen, TextField left, TextField right) {
    this.left = left;
    this.right = right;
  }

  public final void update() {
    if (Hud.isKeyPressed(2) || Hud.isKeyPressed(8)) {
      if (left.focused) {
        left.focused = false;
        this.right.focused = true;
        PopupDialog.getInstance().rightCommand = right.command;
      } else {
        left.focused = true;
        this.right.focused = false;
        PopupDialog.getInstance().rightCommand = left.command;
      }
    }
    left.update();
    right.update();
  }

  public final void handleEvent(int key) {
    this.left.handleEvent(key);
    this.right.handleEvent(key);
  }

  public final void paint(Graphics graphics) {
    FontRenderer.normalFont.drawString(graphics, "Seri", 10, 26, 0);
    FontRenderer.normalFont.drawString(graphics, "Mã thẻ", 10, 61, 0);
    this.left.paint(graphics);
    graphics.setClip(0, 0, 140, 100);
    this.right.paint(graphics);
  }
}
