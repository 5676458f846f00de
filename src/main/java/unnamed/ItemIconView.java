/*
 * Menu element that draws a 12-pixel item icon cut from the item sheet, centred on the given
 * point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Element that renders an item icon using a frame index.
 */
public final class ItemIconView extends Element {

  private final short[] frames;
  private final int frame;

  ItemIconView(GameScreen screen, String label, Command command, short[] frames, int frame) {
    super(label, command);
    this.frames = frames;
    this.frame = frame;
  }

  public final void draw(Graphics graphics, int x, int y) {
    // A sheet index maps to column index % itemColumns and row index / itemColumns; with 10
    // columns, 25 gives the source (60, 24). Anchor 3 is HCENTER|VCENTER.
    graphics.drawRegion(Assets.itemImage, this.frames[this.frame] % Assets.itemColumns * 12, this.frames[this.frame] / Assets.itemColumns * 12, 12, 12, 0, x, y, 3);
  }
}
