/*
 * Plays one-shot frame animations from sprite sheets. Each sprite type indexes three parallel
 * static tables. frameTable gives the sequence of sheet rows to show, and widths and heights give
 * the frame size, so type must lie in 0..30. A caller alternates advance and draw. advance steps
 * through the row sequence and sets finished after the last entry, and draw cuts the current row
 * out of the sheet. The tables are built by cinitclone when the class loads and are released by
 * clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AnimSprite {
   public int posX;
   public int posY;
   /**
    * Frame size copied from widths and heights for this type when the sprite is built; draw uses
    * it both as the cut size and as the row stride on the sheet.
    */
   private int frameWidth;
   private int frameHeight;
   public short type;
   /**
    * Index into this type's frameTable row. The constructor sets it to -1 to mean not yet shown,
    * and the first draw or advance moves it to 0.
    */
   int frame;
   /**
    * Set by advance once the sequence has wrapped with no passes left; SpriteList.update removes
    * the sprite as soon as it sees this flag.
    */
   public boolean finished;
   /**
    * Extra passes left before finished is set. At 0 the sprite finishes the first time its
    * sequence wraps.
    */
   private byte loops = 0;
   /**
    * One row per type. Each entry is a sheet row index, and the row length is the number of
    * advance steps in one pass of the animation.
    */
   public static byte[][] frameTable;
   public static byte[] widths;
   public static byte[] heights;

   static {
      Static.regClass(52);
      cinitclone();
   }

   public static void cinitclone() {
      // New byte arrays start zero-filled, so only the nonzero entries of each row are assigned
      // below; every slot left unassigned selects sheet row 0.
      byte[][] table = new byte[31][];

      byte[] frames0 = new byte[2];
      table[0] = frames0;
      
      byte[] frames1 = new byte[18];

      frames1[0] = 17;
      frames1[1] = 16;
      frames1[2] = 15;
      frames1[3] = 14;
      frames1[4] = 13;
      frames1[5] = 12;
      frames1[6] = 11;
      frames1[7] = 10;
      frames1[8] = 9;
      frames1[9] = 8;
      frames1[10] = 7;
      frames1[11] = 6;
      frames1[12] = 5;
      frames1[13] = 4;
      frames1[14] = 3;
      frames1[15] = 2;
      frames1[16] = 1;
      table[1] = frames1;
      byte[] frames2 = new byte[8];
      frames2[1] = 1;
      frames2[2] = 2;
      frames2[3] = 3;
      frames2[4] = 4;
      frames2[5] = 5;
      frames2[6] = 6;
      frames2[7] = 7;
      table[2] = frames2;
      table[3] = new byte[1];
      byte[] frames4 = new byte[15];
      frames4[1] = 1;
      frames4[2] = 2;
      frames4[3] = 3;
      frames4[4] = 4;
      frames4[7] = 1;
      frames4[8] = 1;
      frames4[9] = 2;
      frames4[10] = 2;
      frames4[11] = 3;
      frames4[12] = 3;
      frames4[13] = 4;
      frames4[14] = 4;
      table[4] = frames4;
      byte[] frames5 = new byte[2];
      frames5[1] = 1;
      table[5] = frames5;
      byte[] frames6 = new byte[9];
      frames6[1] = 1;
      frames6[2] = 2;
      frames6[3] = 3;
      frames6[4] = 4;
      frames6[5] = 5;
      frames6[6] = 6;
      frames6[7] = 7;
      frames6[8] = 8;
      table[6] = frames6;

      byte[] frames7 = new byte[3];
      frames7[1] = 1;
      frames7[2] = 1;
      table[7] = frames7;

      byte[] frames8 = new byte[12];
      frames8[0] = 5;
      frames8[1] = 5;
      frames8[2] = 5;
      frames8[4] = 1;
      frames8[5] = 2;
      frames8[6] = 3;
      frames8[7] = 4;
      frames8[8] = 5;
      frames8[9] = 6;
      frames8[10] = 7;
      frames8[11] = 8;
      table[8] = frames8;

      table[9] = new byte[1];

      byte[] frames10 = new byte[2];
      frames10[1] = 1;
      table[10] = frames10;

      byte[] frames11 = new byte[2];
      frames11[1] = 1;
      table[11] = frames11;

      byte[] frames12 = new byte[4];
      frames12[2] = 1;
      frames12[3] = 1;
      table[12] = frames12;

      byte[] frames13 = new byte[3];
      frames13[1] = 1;
      frames13[2] = 2;
      table[13] = frames13;

      byte[] frames14 = new byte[9];

      frames14[3] = 1;
      frames14[4] = 1;
      frames14[5] = 1;
      frames14[6] = 2;
      frames14[7] = 2;
      frames14[8] = 2;
      table[14] = frames14;

      byte[] frames15 = new byte[6];
      frames15[2] = 1;
      frames15[3] = 1;
      frames15[4] = 2;
      frames15[5] = 2;
      table[15] = frames15;
      byte[] frames16 = new byte[8];
      frames16[2] = 1;
      frames16[3] = 1;
      frames16[4] = 2;
      frames16[5] = 2;
      frames16[6] = 3;
      frames16[7] = 3;
      table[16] = frames16;
      byte[] frames17 = new byte[3];
      frames17[1] = 1;
      frames17[2] = 2;
      table[17] = frames17;
      byte[] frames18 = new byte[36];
      frames18[1] = 1;
      frames18[3] = 1;
      frames18[5] = 1;
      frames18[7] = 1;
      frames18[9] = 1;
      frames18[11] = 1;
      frames18[13] = 1;
      frames18[15] = 1;
      frames18[17] = 1;
      frames18[19] = 1;
      frames18[21] = 1;
      frames18[23] = 1;
      frames18[25] = 1;
      frames18[27] = 1;
      frames18[29] = 1;
      frames18[31] = 1;
      frames18[33] = 1;
      frames18[35] = 1;
      table[18] = frames18;
      byte[] frames19 = new byte[3];
      frames19[1] = 1;
      frames19[2] = 2;
      table[19] = frames19;
      byte[] frames20 = new byte[3];
      frames20[1] = 1;
      frames20[2] = 2;
      table[20] = frames20;
      byte[] frames21 = new byte[5];
      frames21[1] = 1;
      frames21[2] = 2;
      frames21[3] = 3;
      frames21[4] = 4;
      table[21] = frames21;
      byte[] frames22 = new byte[3];
      frames22[1] = 1;
      frames22[2] = 2;
      table[22] = frames22;
      byte[] frames23 = new byte[3];
      frames23[1] = 1;
      frames23[2] = 2;
      table[23] = frames23;
      byte[] frames24 = new byte[3];
      frames24[1] = 1;
      frames24[2] = 2;
      table[24] = frames24;
      byte[] frames25 = new byte[3];
      frames25[1] = 1;
      frames25[2] = 2;
      table[25] = frames25;
      byte[] frames26 = new byte[3];
      frames26[1] = 1;
      frames26[2] = 2;
      table[26] = frames26;
      byte[] frames27 = new byte[3];
      frames27[1] = 1;
      frames27[2] = 2;
      table[27] = frames27;
      byte[] frames28 = new byte[3];
      frames28[1] = 1;
      frames28[2] = 2;
      table[28] = frames28;

      byte[] frames29 = new byte[18];
      frames29[0] = 17;
      frames29[1] = 16;
      frames29[2] = 15;
      frames29[3] = 14;
      frames29[4] = 13;
      frames29[5] = 12;
      frames29[6] = 11;
      frames29[7] = 10;
      frames29[8] = 9;
      frames29[9] = 8;
      frames29[10] = 7;
      frames29[11] = 6;
      frames29[12] = 5;
      frames29[13] = 4;
      frames29[14] = 3;
      frames29[15] = 2;
      frames29[16] = 1;
      table[29] = frames29;

      byte[] frames30 = new byte[9];
      frames30[3] = 1;
      frames30[4] = 1;
      frames30[5] = 1;
      frames30[6] = 2;
      frames30[7] = 2;
      frames30[8] = 2;
      table[30] = frames30;
      frameTable = table;
      // Both arrays have 31 entries, one per frameTable row. The constructor reads them as the
      // frame size for that type.
      widths = new byte[]{52, 11, 12, 41, 14, 32, 12, 32, 10, 32, 16, 32, 32, 58, 64, 17, 31, 22, 32, 25, 25, 33, 21, 25, 24, 21, 21, 21, 32, 11, 40};
      heights = new byte[]{18, 11, 12, 38, 14, 32, 12, 32, 10, 32, 100, 32, 32, 38, 46, 36, 32, 22, 32, 14, 17, 18, 34, 27, 35, 34, 34, 34, 31, 11, 31};
   }

   /**
    * Leaves type at 0 and the frame size at zero. ParticleBurst builds on this constructor and
    * overrides both draw and advance.
    */
   public AnimSprite() {
   }

   /**
    * Caches the type's frame size. A p_type outside 0..30 throws ArrayIndexOutOfBoundsException
    * here, before the sprite can be listed.
    */
   public AnimSprite(int p_xPos, int p_yPos, int p_type) {
      this.posX = p_xPos;
      this.posY = p_yPos;
      this.type = (short)p_type;
      this.frameWidth = widths[p_type];
      this.frameHeight = heights[p_type];
      this.frame = -1;
   }

   public void draw(Graphics g) {
	   
      // A negative type draws nothing, which also keeps it from indexing the tables.
      if(this.type < 0) {
         return;
      }
      
      // Turns the not-yet-shown marker into the first entry, so the table lookup below never sees
      // -1.
      if(this.frame == -1) {
         this.frame = 0;
      }

      // Frames are stacked vertically at source x 0. For example, a row entry of 2 with a frame
      // height of 12 cuts from source y 24.
      Assets.drawSheet(g, this.type, 0, frameTable[this.type][this.frame] * this.frameHeight, this.frameWidth, this.frameHeight, this.posX, this.posY, 3);
      
   }

   /**
    * Does nothing here; subclasses may override it.
    */
   public void drawOverlay(Graphics g) {
   }

   /**
    * Example with a 3-entry row and loops at 0: frame goes -1, 0, 1, 2, then 3 reaches the row
    * length, wraps to 0 and sets finished.
    */
   public void advance() {
      ++this.frame;
      // The wrap and the finished check happen in the same call, so a finished sprite's frame is
      // already back at 0 when it is removed.
      if(this.frame >= frameTable[this.type].length) {
         this.frame = 0;
         if(this.loops == 0) {
            this.finished = true;
         } else {
            --this.loops;
         }
      }

   }

   /**
    * After this, constructing, drawing or advancing any sprite fails until cinitclone rebuilds the
    * tables.
    */
   public static void clears() {
      frameTable = null;
      widths = null;
      heights = null;
   }
}
