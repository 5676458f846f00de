package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads images and data from packs. A pack is a resource folder: while one is
 * open, names are looked up inside it, otherwise at the resource root.
 */
public final class ImageLoader
{
	public static String[] prefixes;
	public static ImageLoader resources;
	private static String pack;

	static
	{
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone()
	{
		// char part folders per CharPartInfo type: body, weapon, hat, shield
		prefixes = new String[] { "/b/", "/w/", "/h/", "/s/" };
		resources = new ImageLoader();
		pack = null;
	}

	public static void openPack(String path)
	{
		pack = path;
	}

	public static void closePack()
	{
		pack = null;
	}

	public static Image load(String name)
	{
		try
		{
			return Image.createImage(new StringBuffer(path(name)).append(".png").toString());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public final InputStream open(String name)
	{
		return getClass().getResourceAsStream(path(name));
	}

	private static String path(String name)
	{
		return new StringBuffer(pack == null ? "" : pack).append("/").append(name).toString();
	}

	public static void clears()
	{
		prefixes = null;
		resources = null;
		pack = null;
	}
}
