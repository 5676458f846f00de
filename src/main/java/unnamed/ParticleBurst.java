/*
 * Animates six particles around a point. Each particle cycles through cycle rows of sheet imageId
 * and then respawns at a random spot near the centre. With loop set, sheet 13 is also drawn on
 * every draw call. The burst removes itself from SpriteList.active once any particle has respawned
 * a fourth time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ParticleBurst extends AnimSprite {
   private short[] xs;
   private short[] ys;
   private byte[] phases;
   private byte[] counts;
   private int imageId;
   private int cycle;
   private int frameW;
   private int frameH;
   private boolean loop;
   private int frameIndex = 0;

   public ParticleBurst(int cx, int cy, int p_image, int p_cycle, int p_width, int p_height, boolean p_loop) {
      this.loop = p_loop;
      this.frameW = p_width;
      this.frameH = p_height;
      this.cycle = p_cycle;
      this.imageId = p_image;
      this.posX = cx;
      this.posY = cy;
      this.xs = new short[6];
      this.ys = new short[6];
      this.phases = new byte[6];
      this.counts = new byte[6];

      for(int i = 0; i < 6; ++i) {
         this.xs[i] = (short)(cx + Combatant.randomBelow(20) - 10);
         this.ys[i] = (short)(cy + Combatant.randomBelow(20));
         // Random starting phases keep the particles out of step with each other.
         this.phases[i] = (byte)Combatant.randomBelow(6);
      }

   }

   public final void advance() {
      for(int i = 0; i < this.xs.length; ++i) {
         ++this.phases[i];
         // Phases run from 0 to cycle*3 - 1, three phases per row, so cycle 4 shows rows 0..3.
         // cycle * 3 must stay at most 127, the limit of the byte phases.
         if(this.phases[i] >= this.cycle * 3) {
            this.xs[i] = (short)(this.posX + Combatant.randomBelow(30) - 15);
            this.ys[i] = (short)(this.posY + Combatant.randomBelow(14) + 3);
            this.phases[i] = (byte)Combatant.randomBelow(6);
            ++this.counts[i];
            if(this.counts[i] > 3) {
               // Removes the burst from active only. When this runs inside SpriteList.update's
               // backward loop, earlier indices stay valid.
               SpriteList.active.removeElement(this);
            }
         }
      }

   }

   public final void draw(Graphics g) {
      for(int i = 0; i < 6; ++i) {
         Assets.drawSheet(g, this.imageId, 0, this.phases[i] / 3 * this.frameH, this.frameW, this.frameH, this.xs[i], this.ys[i], 33);
      }

      if(this.loop) {
         Assets.drawSheet(g, 13, 0, this.frameIndex / 2 * 38, 58, 38, this.posX, this.posY - 3, 3);
      }

      // frameIndex steps once per draw, not per advance: values 0..5 halved give rows 0, 0, 1, 1,
      // 2, 2.
      ++this.frameIndex;
      if(this.frameIndex >= 6) {
         this.frameIndex = 0;
      }

   }
}
