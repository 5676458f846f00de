/*
 * One image with six parallel 4 by 8 int tables (sx, sy, sw, sh, ox and oy); the constructor
 * allocates them filled with zeros and they are indexed alike.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSheet
{

    public SpriteSheet()
    {
        sx = new int[4][8];
        sy = new int[4][8];
        sw = new int[4][8];
        sh = new int[4][8];
        ox = new int[4][8];
        oy = new int[4][8];
    }

    public Image image;
    public int sx[][];
    public int sy[][];
    public int sw[][];
    public int sh[][];
    public int ox[][];
    public int oy[][];
}
