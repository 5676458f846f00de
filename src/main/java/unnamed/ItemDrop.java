/*
 * Draws a dropped item from its template. Stages 3 to 7 come from the sprite sheet at col with
 * frame row; any other stage is a 16-by-16 cell of the tile image at (col * 16, row * 16), so col
 * 2, row 3 reads (32, 48). Anchor 3 centres the image, lifted by hopHeight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemDrop extends MovingSprite {
   public final void draw(Graphics g) {
	   
      ItemDef player;
      
      if ((player = ((ItemDef[])Assets.itemDefs.elementAt(0))[this.kind]).stage > 2 && player.stage < 8) {
         
    	 Assets.spriteSheets[player.col].drawFrame(player.row, this.posX, this.posY - this.hopHeight, 0, 3, g);
         
      } else {
         
    	  g.drawRegion(Assets.tiles, player.col << 4, player.row << 4, 16, 16, 0, this.posX, this.posY - this.hopHeight, 3);
      }
   }

   public final String getLabel() {
      return ((ItemDef[])Assets.itemDefs.elementAt(0))[this.kind].name;
   }
}
