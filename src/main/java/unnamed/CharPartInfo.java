/*
 * Holds one character part image together with the source rectangles and per-frame offsets needed
 * to draw it. The constructor sizes the rectangle arrays from the part type, then load fills them
 * from the pack's data stream, so the arrays must exist before loading. draw picks a rectangle
 * through framesPerState and adds that frame's offset. drawFrame draws a single rectangle centred
 * on a point, and drawPreview draws the whole-figure region. The static framesPerState table is
 * built by cinitclone and dropped by clears.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CharPartInfo {
   private int type;
   private int index;
   private int[][] xSource;
   private int[][] ySource;
   private int[][] wSource;
   private int[][] hSource;
   private int[][] xOff;
   private int[][] yOff;
   private Image charPart;
   private int allXSource;
   private int allYSource;
   private int allWSource;
   private int allHSource;
   private int allXDraw;
   private int allYDraw;
   /**
    * One row for each type 0..3 maps each of six frames to a part index. Rows 2 and 3 are all
    * zero, which matches the single part those types have.
    */
   private static byte[][] framesPerState;

   static {
      Static.regClass(49);
      cinitclone();
   }

   public static void cinitclone() {
      byte[][] table = new byte[4][];
      byte[] frames0 = new byte[6];

      frames0[2] = 1;
      frames0[3] = 2;
      frames0[4] = 3;
      frames0[5] = 4;
      table[0] = frames0;
      byte[] frames1 = new byte[6];

      frames1[2] = 1;
      frames1[3] = 2;
      frames1[4] = 3;
      frames1[5] = 4;
      table[1] = frames1;
      table[2] = new byte[6];
      table[3] = new byte[6];
      framesPerState = table;
   }

   /**
    * The data stream is opened while the pack is still open, before closePack. The layout is six
    * whole-figure values, then, for each of the 4 states, partCount rectangles of four unsigned
    * values followed by six x,y offset pairs. With 5 parts that is 6 + 4 * (20 + 12) = 134 reads.
    */
   private void load(int type, int id) {
      ImageLoader.openPack(ImageLoader.prefixes[type] + id);
      charPart = ImageLoader.load("" + id);
      InputStream is = ImageLoader.resources.open("" + id + ".d");
      ImageLoader.closePack();

      // region of the whole figure, then per-state part regions and offsets
      this.allXSource = Assets.readByte(is);
      this.allYSource = Assets.readByte(is);
      this.allWSource = Assets.readByte(is);
      this.allHSource = Assets.readByte(is);
      this.allXDraw = Assets.readByte(is);
      this.allYDraw = Assets.readByte(is);

      // A failure inside this block is only printed. The arrays keep the values already read and
      // zeros everywhere else.
      try {
         for (int state = 0; state < 4; state++) {
            for (int part = 0; part < this.xSource[state].length; part++) {
               this.xSource[state][part] = is.read();
               this.ySource[state][part] = is.read();
               this.wSource[state][part] = is.read();
               this.hSource[state][part] = is.read();
            }

            for (int frame = 0; frame < 6; frame++) {
               this.xOff[state][frame] = Assets.readByte(is);
               this.yOff[state][frame] = Assets.readByte(is);
            }
         }
         is.close();

      } catch (Exception e) {
         System.out.println("ERROR in CharPartInfo.load()");
         e.printStackTrace();
      }
   }

   public CharPartInfo(int type, int id) {
      this.type = type;
      this.index = id;
      this.xOff = new int[4][6];
      this.yOff = new int[4][6];
      // Types 0 and 1 have five part rectangles per state and types 2 and 3 have one; any other
      // type gets none.
      int partCount = 0;
      switch(type) {
      case 0:
      case 1:
         partCount = 5;
         break;
      case 2:
      case 3:
         partCount = 1;
      }

      this.xSource = new int[4][partCount];
      this.ySource = new int[4][partCount];
      this.wSource = new int[4][partCount];
      this.hSource = new int[4][partCount];
      // Must run after the arrays above exist, because load writes into them.
      this.load(this.type, this.index);
   }

   public final void draw(Graphics g, int xPos, int yPos, int state, int frame) {
      if(this.type < 0) {
         return;
      } else if(this.charPart == null) {
         this.load(this.type, this.index); return;
      } else {
         // state must be 0..3 and frame 0..5. The rectangle comes from framesPerState, while the
         // offset comes from the raw frame number.
         g.drawRegion(this.charPart, 
        		 		this.xSource[state][framesPerState[this.type][frame]], 
        		 		this.ySource[state][framesPerState[this.type][frame]], 
        		 		this.wSource[state][framesPerState[this.type][frame]], 
        		 		this.hSource[state][framesPerState[this.type][frame]], 
        		 		0, 
        		 		xPos + this.xOff[state][frame], 
        		 		yPos + this.yOff[state][frame], 
        		 		0);
      }
   }

   public final void drawPreview(Graphics g, short xPos, short yPos, int state) {
      int yShift = 0;
      // Every type except 0 is drawn one pixel lower in state 1.
      if (state == 1 && this.type != 0) {
         yShift = 1;
      }

      // Expects charPart to be loaded already; unlike draw, this method does not reload it.
      g.drawRegion(this.charPart, 
    		  		this.allXSource, 
    		  		this.allYSource, 
    		  		this.allWSource, 
    		  		this.allHSource, 
    		  		0, 
    		  		xPos + this.allXDraw, 
    		  		yPos + this.allYDraw + yShift, 
    		  		0);
   }

   /**
    * Here index selects the state row and state selects the frame column of framesPerState. Anchor
    * 3 (HCENTER | VCENTER) centres the part on xPos, yPos with no per-frame offset.
    */
   public final void drawFrame(Graphics g, short xPos, short yPos, int index, int state) {
      if(this.charPart == null) {
         this.load(this.type, this.index); 
      } else {
    	  g.drawRegion
    	  (
    			  this.charPart, 
    			  this.xSource[index][framesPerState[this.type][state]], 
    			  this.ySource[index][framesPerState[this.type][state]], 
    			  this.wSource[index][framesPerState[this.type][state]], 
    			  this.hSource[index][framesPerState[this.type][state]], 
    			  0, 
    			  xPos, 
    			  yPos, 
    			  3
    	  );
      }     
   }

   public static void clears() {
      framesPerState = null;
   }
}
