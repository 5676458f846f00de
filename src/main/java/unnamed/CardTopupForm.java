/*
 * Two-field input form for a card serial and a card code. Key 2 or 8 moves focus to the other
 * field and points the popup's right soft key at the newly focused field's command; each update
 * then runs both fields, and every key event goes to both fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Form with a serial field and a card-code field; up and down switch focus.
 */
public final class CardTopupForm extends Widget {

  private final TextField serialField;
  private final TextField codeField;

  CardTopupForm(GameScreen screen, TextField left, TextField right) {
    this.serialField = left;
    this.codeField = right;
  }

  public final void update() {
    // A press of either key toggles focus, so the first press after start moves it to the serial
    // field unless that field was already focused.
    if (Hud.isKeyPressed(2) || Hud.isKeyPressed(8)) {
      if (serialField.focused) {
        serialField.focused = false;
        this.codeField.focused = true;
        PopupDialog.getInstance().rightCommand = codeField.command;
      } else {
        serialField.focused = true;
        this.codeField.focused = false;
        PopupDialog.getInstance().rightCommand = serialField.command;
      }
    }
    serialField.update();
    codeField.update();
  }

  public final void handleEvent(int key) {
    this.serialField.handleEvent(key);
    this.codeField.handleEvent(key);
  }

  public final void paint(Graphics graphics) {
    FontRenderer.normalFont.drawString(graphics, "Seri", 10, 26, 0);
    FontRenderer.normalFont.drawString(graphics, "Mã thẻ", 10, 61, 0);
    this.serialField.paint(graphics);
    // The clip is narrowed to 140x100 before the code field is painted, so it cannot draw outside
    // that area, while the serial field above it is painted with the earlier clip.
    graphics.setClip(0, 0, 140, 100);
    this.codeField.paint(graphics);
  }
}
