/*
 * Keeps one shared on-screen text box. Callers fill it through show or showAt, paint draws it each
 * frame, and tick counts down until it hides. Text is word-wrapped, and a line starting with x0 or
 * x1 switches that line and the lines after it to the normal or bold font, with the marker
 * stripped. Each entry point does nothing while a dialog or menu is active or the game screen is
 * not ready. The instance is created when the class loads and dropped by clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBubble {
   public static TextBubble instance;
   private int x;
   private int y;
   private int width;
   private int height;
   private String[] lines;
   /**
    * Font choice per line, parallel to lines: 0 is normal and 1 is bold.
    */
   private int[] lineStyles;
   /**
    * Vertical gap between the anchor point and the box in showAt.
    */
   private int padding = 20;
   public boolean visible;
   /**
    * Frames left before the box hides; showing the box sets it to 1000.
    */
   private int remainingTicks;
   private int mode = 0;
   public short selectedIndex;
   /**
    * Two rows of three values each, filled by setStats.
    */
   private short[][] stats = new short[][]{new short[3], new short[3]};

   static {
      Static.regClass(36);
      cinitclone();
   }

   /**
    * Creates the shared instance; the static initializer calls it, and it can be called again
    * after clears.
    */
   public static void cinitclone() {
      instance = new TextBubble();
   }

   /**
    * Uses a fixed 112-wide box anchored 55 pixels left of the right edge and 75 above the bottom;
    * wrapping at 102 leaves 5 pixels on each side.
    */
   public final void show(String text) {
      if (Hud.activeDialog != null) {
         System.out.println("DUNG");
      } else if (Hud.menu.active) {
         System.out.println("DONG");
      } else if (!Hud.gameScreen.isReady()) {
         System.out.println("RETURN");
      } else {
         this.width = 112;
         this.height = 131;
         this.lines = FontRenderer.normalFont.wrap(text, this.width - 10);
         this.lineStyles = new int[this.lines.length];
         int i = 0;

         // A line without a marker keeps the previous style, so "x1a", "b", "x0c" give styles 1,
         // 1, 0.
         for(int i1 = 0; i1 < this.lineStyles.length; ++i1) {
            if (this.lines[i1].startsWith("x0")) {
               this.lines[i1] = this.lines[i1].substring(2);
               i = 0;
            }

            if (this.lines[i1].startsWith("x1")) {
               this.lines[i1] = this.lines[i1].substring(2);
               i = 1;
            }

            this.lineStyles[i1] = i;
         }

         this.x = Hud.screenWidth - 55;
         this.y = Hud.screenHeight - 75;
         // Overwrites the 131 set above with 15 pixels per line plus 10, so 4 lines give 70.
         this.height = this.lines.length * 15 + 10;
         this.mode = 1;
         this.visible = true;
         this.remainingTicks = 1000;
      }
   }

   /**
    * Needs lines already set by show or showAt. Mode 0 moves the box down 5; if the longest line
    * is wider than the box, the box moves left 5 and becomes that width plus 10.
    */
   public final void setMode(int mode) {
      if (Hud.activeDialog != null) {
         return;
      } else if (Hud.menu.active) {
         return;
      } else if (!Hud.gameScreen.isReady()) {
         return;
      } else {
         this.mode = mode;
         this.visible = true;
         if (this.mode != 0) {
            return;
         }

         int maxWidth = 0;
         this.y += 5;
         this.height = this.lines.length * 15 + 10;

         for(int i = 0; i < this.lines.length; ++i) {
            int lineWidth;
            if ((lineWidth = FontRenderer.normalFont.getWidth(this.lines[i])) > maxWidth) {
               maxWidth = lineWidth;
            }
         }

         if (maxWidth > this.width) {
            this.x -= 5;
            this.width = maxWidth + 10;
         }
      }

   }

   public final void showAt(int bx, int by, String text) {
      if (Hud.activeDialog != null) {
         return;
      } else if (Hud.menu.active) {
         return;
      } else if (!Hud.gameScreen.isReady()) {
         return;
      } else {
         this.width = Hud.screenWidth;
         if (this.width < 100) {
            this.width = 100;
         }

         // Wraps to the screen width, at least 100, then shrinks the box to the widest line plus
         // 10.
         this.lines = FontRenderer.normalFont.wrap(text, this.width);
         this.lineStyles = new int[this.lines.length];
         int i = 0;

         for(int i1 = 0; i1 < this.lineStyles.length; ++i1) {
            if (this.lines[i1].startsWith("x0")) {
               this.lines[i1] = this.lines[i1].substring(2);
               i = 0;
            }

            if (this.lines[i1].startsWith("x1")) {
               this.lines[i1] = this.lines[i1].substring(2);
               i = 1;
            }

            this.lineStyles[i1] = i;
         }

         int maxWidth = 0;

         int lineWidth;
         for(i = 0; i < this.lines.length; ++i) {
            if ((lineWidth = FontRenderer.normalFont.getWidth(this.lines[i])) > maxWidth) {
               maxWidth = lineWidth;
            }
         }

         this.width = maxWidth + 10;
         this.height = this.lines.length * 15 + 10;
         // Prefer below-right of the point; otherwise try the other sides that fit on screen
         if (bx + this.width < Hud.rightLimit && by + this.padding + this.height < Hud.bottomLimit) {
            this.x = bx;
            this.y = by + this.padding;
         } else if (bx - this.width > 0 && by + this.padding + this.height < Hud.bottomLimit) {
            this.x = bx - this.width;
            this.y = by + this.padding;
         } else if (bx + this.width < Hud.rightLimit && by - this.height - 32 > 0) {
            this.x = bx;
            this.y = by - this.height - 32;
         } else if (bx - this.width > 0 && by - this.height > 0) {
            this.x = bx - this.width;
            this.y = by - this.height;
         } else {
            // When no side fits, it falls back to below-right even if the box overflows.
            this.x = bx;
            this.y = by + this.padding;
         }

         this.mode = 0;
         this.visible = true;
         this.remainingTicks = 1000;
      }
   }

   public final void paint(Graphics g) {
      if (this.visible) {
         // Resets translation so x and y are absolute screen positions, then clips drawing to the
         // box.
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         g.setClip(this.x, this.y, this.width, this.height);
         g.setColor(25516);
         g.fillRect(this.x, this.y, this.width, this.height);
         g.setColor(11184810);
         g.drawRect(this.x, this.y, this.width - 1, this.height - 1);

         for(int i = 0; i < this.lines.length; ++i) {
            FontRenderer font = null;
            if (this.lineStyles[i] == 0) {
               font = FontRenderer.normalFont;
            } else if (this.lineStyles[i] == 1) {
               font = FontRenderer.boldFont;
            }

            int anchor = 0;
            // Text is inset 5 pixels, and each line is placed 14 pixels below the one above.
            int drawX = this.x + 5;
            int drawY = this.y + 5 + i * 14;
            font.drawString(g, this.lines[i], drawX, drawY, anchor);
         }

      }
   }

   /**
    * Runs once per frame; visible drops when the counter reaches exactly 0, 1000 ticks after a
    * show.
    */
   public final void tick() {
      if (this.visible) {
         --this.remainingTicks;
         if (this.remainingTicks == 0) {
            this.visible = false;
         }

      }
   }

   /**
    * Stores the given array itself in row 0 and copies the player's base attack, speed and defense
    * into row 1.
    */
   public final void setStats(short[] statArray) {
      this.stats[0] = statArray;
      this.stats[1][0] = Hud.gameScreen.player.baseAttack;
      this.stats[1][1] = Hud.gameScreen.player.baseSpeed;
      this.stats[1][2] = Hud.gameScreen.player.baseDefense;
   }

   /**
    * Zeroing the counter along with visible keeps tick from running a stale countdown.
    */
   public final void hide() {
      this.remainingTicks = 0;
      this.visible = false;
   }

   /**
    * After this, instance is null until cinitclone runs again.
    */
   public static void clears() {
      instance = null;
   }
}
