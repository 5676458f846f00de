/*
 * Static map decoration placed on a 16-pixel tile grid. It is drawn from a shared image slot in
 * Assets whenever it lies within the camera view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapObject
{

    public MapObject(int x, int y, int index)
    {
        tileX = x;
        tileY = y;
        frame = index;
        if(MathUtil.preloadMode == 1)
            Assets.loadObjectImage(frame);
    }

    public final void draw(Graphics g)
    {
        // If the slot is not loaded yet, the slot is requested and drawing is skipped for this
        // frame; a later call draws it.
        if(Assets.objectImages[frame] == null)
        {
            Assets.loadObjectImage(frame);
            return;
        }
        int aX;
        // Pixel position is the tile times 16 plus the image offset; e.g. tileX 10 with x offset
        // -4 gives 156. Objects lying wholly left of the camera are skipped.
        if((aX = (tileX << 4) + Assets.objectImages[frame].x) < MathUtil.cameraX - Assets.objectImages[frame].width)
            return;
        int aY;
        if((aY = (tileY << 4) + Assets.objectImages[frame].y) < MathUtil.cameraY - Assets.objectImages[frame].height)
            return;
        if(aX > MathUtil.cameraX + MathUtil.viewWidth)
            return;
        if(aY > MathUtil.cameraY + MathUtil.viewHeight)
            return;
        if(Assets.objectImages[frame].image != null)
            g.drawImage(Assets.objectImages[frame].image, aX, aY, 0);
    }

    private int tileX;
    public int tileY;
    public int frame;
}
