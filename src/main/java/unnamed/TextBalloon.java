/*
 * Draws a speech balloon of wrapped text above a point and tags it with an actor id. setup wraps
 * the text and sizes the box, and setPosition sets the anchor point. draw builds the box from four
 * corner tiles, white fills and a thin outline, with a tail icon below it. loadImages must run
 * before draw, because cinitclone loads nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextBalloon {
   public int actorId;
   private int posX;
   private int posY;
   private int balloonHeight;
   private int balloonWidth;
   private String[] msg;
   private static Image bubbleImage;
   private static Image iconImage;

   static {
      Static.regClass(50);
      cinitclone();
   }

   public static void cinitclone() {
   }

   public static void loadImages() {
      bubbleImage = ImageLoader.load("c");
      iconImage = ImageLoader.load("ar");
   }

   public TextBalloon() {
   }

   public TextBalloon(int id, String p_text) {
      this.setup(id, p_text);
   }

   public final void setPosition(int posX, int posY) {
      this.posX = posX;
      this.posY = posY;
   }

   private void setup(int id, String p_text) {
      this.msg = FontRenderer.blackFont.wrap(p_text, 100);
      // Four pixels of padding above and below plus 14 per line, so two lines give 36. The width
      // is the widest line plus 5, never under 30: a 60-pixel line gives 65.
      this.balloonHeight = 4 + this.msg.length * 14 + 4;
      this.balloonWidth = 30;

      int width;
      for(int i = 0; i < this.msg.length; ++i) {
         if((width = 5 + FontRenderer.blackFont.getWidth(this.msg[i])) > this.balloonWidth) {
            this.balloonWidth = width;
         }
      }

      this.actorId = id;
   }

   public final void draw(Graphics g) {
      int boxX = this.posX - this.balloonWidth / 2;
      // The box is centred on posX and its bottom sits 4 above posY, leaving room for the tail.
      int boxY = this.posY - this.balloonHeight - 4;
      g.drawRegion(bubbleImage, 0, 0, 8, 8, 0, boxX, boxY, 0);
      g.drawRegion(bubbleImage, 0, 8, 8, 8, 0, boxX + this.balloonWidth - 8, boxY, 0);
      g.drawRegion(bubbleImage, 0, 24, 8, 8, 0, boxX, boxY + this.balloonHeight - 8, 0);
      g.drawRegion(bubbleImage, 0, 16, 8, 8, 0, boxX + this.balloonWidth - 8, boxY + this.balloonHeight - 8, 0);
      g.setColor(16777215);
      g.fillRect(boxX + 8, boxY, this.balloonWidth - 16, 8);
      g.fillRect(boxX + 8, boxY + this.balloonHeight - 8, this.balloonWidth - 16, 7);
      g.fillRect(boxX, boxY + 8, this.balloonWidth, this.balloonHeight - 16);
      g.setColor(1);
      g.fillRect(boxX + 8, boxY, this.balloonWidth - 16, 1);
      g.fillRect(boxX + 8, boxY + this.balloonHeight - 1, this.balloonWidth - 16, 1);
      g.fillRect(boxX, boxY + 8, 1, this.balloonHeight - 16);
      g.fillRect(boxX + this.balloonWidth - 1, boxY + 8, 1, this.balloonHeight - 16);
      // Anchor 17 (HCENTER | TOP) hangs the 9 by 9 tail from posY - 5.
      g.drawRegion(iconImage, 0, 0, 9, 9, 0, this.posX, this.posY - 5, 17);
      // Equals boxY + 4, the top padding, and each later line moves down 14.
      int y = this.posY - this.balloonHeight;

      for(int i = 0; i < msg.length; ++i) {
         FontRenderer.blackFont.drawString(g, this.msg[i], this.posX, y, 2);
         y += 14;
      }
   }

   public static void clears() {
      bubbleImage = null;
      iconImage = null;
   }
}
