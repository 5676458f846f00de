/*
 * Holds an image with a pixel offset and size; MapObject adds the offset to its position and culls
 * by the size.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageInfo
{

    public ImageInfo()
    {
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public Image image;
}
