/*
 * A drop shown from the loot sprite sheet with the frame for its kind. Kinds below threshold (10)
 * have their own label and description; any other kind uses the defaults.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LootDrop extends MovingSprite {
   private byte threshold = 10;

   public final void draw(Graphics g) {
      Assets.lootSprites.drawFrame(Assets.lootFrames[this.kind], this.posX, this.posY - this.hopHeight, 0, 3, g);
   }

   public final String getLabel() {
      return this.kind < this.threshold?Assets.labels[this.kind]:Assets.defaultLabel;
   }

   public final String getDescription() {
      return this.kind < this.threshold?Assets.descriptions[this.kind]:Assets.defaultDescription;
   }
}
