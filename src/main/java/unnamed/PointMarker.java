/*
 * Marks a position with a 2 by 2 red square centred on it; update does nothing, so the marker
 * never moves by itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PointMarker extends Actor {
   public final void draw(Graphics g) {
      g.setColor(16711680);
      g.fillRect(this.posX - 1, this.posY - 1, 2, 2);
   }

   public final void setPosition(short posX, short posY) {
      this.posX = posX;
      this.posY = posY;
   }

   public final void update() {
   }
}
