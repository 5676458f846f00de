package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Drops the images and character parts Assets has cached, so that they are
 * loaded again (after a server switch).
 */
public final class ResourceCache
{
	private static ResourceCache instance;

	static
	{
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new ResourceCache();
	}

	public static ResourceCache getInstance()
	{
		return instance;
	}

	public final void clear()
	{
		Assets.clearCache();
		for (int i = 0; i < Assets.charParts.length; i++)
			Assets.charParts[i].clear();
		Assets.skillSheets = new SpriteSheet[5][3];
		Player.sprites = new Image[5][5][7];
	}

	public static void clears()
	{
		instance = null;
	}
}
