/*
 * Keeps the static active and pending lists of AnimSprites. update advances each sprite and drops
 * the finished ones, and draw renders them in list order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteList extends Vector {
   public static SpriteList active;
   public static SpriteList pending;

   static {
      Static.regClass(53);
      cinitclone();
   }

   public static void cinitclone() {
      active = new SpriteList();
      pending = new SpriteList();
   }

   public final void update() {
      // Walks backwards, so neither removing index i nor a ParticleBurst removing itself during
      // advance skips an element not yet visited.
      for(int i = this.size() - 1; i >= 0; --i) {
    	 
         AnimSprite sprite;
         (sprite = (AnimSprite)this.elementAt(i)).advance();
         if(sprite.finished) {
        	 
            this.removeElementAt(i);
            
         }
      }

   }

   public final void draw(Graphics g) {
      for(int i = 0; i < this.size(); ++i) {
         ((AnimSprite)this.elementAt(i)).draw(g);
      }

   }

   public static void addPending(int p_xPos, int p_yPos, int p_type) {
      pending.addElement(new AnimSprite(p_xPos, p_yPos, p_type));
   }

   public static void addActive(int p_xPos, int p_yPos, int p_type) {
      active.addElement(new AnimSprite(p_xPos, p_yPos, p_type));
   }

   /**
    * addActive and addPending fail until cinitclone creates the lists again.
    */
   public static void clears() {
      active = null;
      pending = null;
   }
}
