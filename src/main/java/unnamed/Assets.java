/*
 * Holds the game's shared images and small data tables as static fields. cinitclone builds the
 * fixed tables and sizes the empty caches, preload fetches the login and menu images, load fetches
 * the world images, and clears nulls everything again. Several lookups fill a cache slot on first
 * use (getPart, getClassImage, loadImage, drawSheet), so cinitclone must have run before them to
 * create the arrays and hashtables. The drawing helpers paint panels and frames in palette colours
 * or cut regions out of the cached sheets.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Resource manager: images, character parts, map tiles and the small data
 * tables the screens read.
 */
public final class Assets
{
	/** Start-up flags. */
	public static final class State
	{
		public boolean firstStart;
	}

	/** Monster template: a sheet of srcW x srcH frames stacked vertically. */
	public static final class MonsterTemplate
	{
		public Image image;
		/**
		 * Subtracted from the actor position to place the sheet's top-left corner; load uses 12
		 * and 24, half the 24-px width and the full height, so the frame sits bottom-centre on the
		 * position.
		 */
		public int offX;
		public int offY;
		public int srcW;
		public int srcH;
		/**
		 * Indexes Monster.frameTable in BasicMonster.paintFrame; load never sets it, so the shared
		 * template keeps 0.
		 */
		public int resourceId;
	}

	/** Potion-shop entry: price and what it adds (-1 teleport home, 0 scarf). */
	public static final class Consumable
	{
		public int price;
		public int bonus;

		Consumable(int price, int bonus)
		{
			this.price = price;
			this.bonus = bonus;
		}
	}

	public static State state;
	public static int palette[];
	public static String currency;
	public static PriceList priceList;
	private static String greetings[];
	public static Consumable consumables[];
	public static String consumableNames[];
	public static String bonusNames[];
	public static Vector itemDefs;
	public static FrameStrip spriteSheets[];
	public static Image tiles;
	public static FrameStrip lootSprites;
	/**
	 * Sixteen entries, where indexes 10 to 15 all give frame 10.
	 */
	public static byte lootFrames[];
	public static String labels[];
	public static String descriptions[];
	public static String defaultLabel;
	public static String defaultDescription;
	public static Image alertIcon;
	public static Image emblemImage;
	public static Image itemImage;
	/**
	 * Number of 12-pixel-wide columns in the item sheet, computed in preload.
	 */
	public static int itemColumns;
	public static FrameStrip skillIcons;
	public static FrameStrip itemIcons;
	public static Image effectSheet;
	public static FrameStrip boltSprite;
	public static FrameStrip sparkSprite;
	public static Image shadow;
	public static Image deadImage;
	public static Image deadMarkImage;
	public static Image saddleImage;
	public static Image horseImage;
	/**
	 * Two head images, filled in load from horse0 and horse1.
	 */
	public static Image horseHeadImages[];
	/**
	 * 64 slots; after load every slot refers to the same template object.
	 */
	public static MonsterTemplate parts[];
	/**
	 * Indexed by type (0 to 4) and skin (0 to 2), filled by loadSkillSheet.
	 */
	public static SpriteSheet skillSheets[][];
	/**
	 * One cache per part type, 0 body, 1 weapon, 2 hat, 3 shield, each keyed by an Integer id.
	 */
	static Hashtable charParts[];
	public static Image tileset;
	public static Image minimapTiles;
	public static ImageInfo objectImages[];
	public static Image images[];
	/**
	 * 31 slots indexed by AnimSprite type, loaded on first use in drawSheet.
	 */
	private static Image effects[];

	static
	{
		// cinitclone runs here once at class load; it is public so it can rebuild the tables after
		// clears.
		Static.regClass(25);
		cinitclone();
	}

	public static void cinitclone()
	{
		state = new State();
		// 0 grid lines, 1 panel, 2 panel border, 3 highlight, 4 map frame inside
		palette = new int[] { 0x8a6a3a, 0x20283c, 0xc8a050, 0x405080, 0x101418 };
		currency = "xu";
		priceList = null;
		// what each Npc.type says when talked to (GameScreen.showBalloon shows it in a balloon)
		greetings = new String[] {
			"Ch\u00e0o m\u1eebng \u0111\u1ebfn l\u00e0ng!", "H\u00e0ng t\u1ed1t, gi\u00e1 r\u1ebb \u0111\u00e2y!",
			"C\u1ea7n s\u1eeda \u0111\u1ed3 kh\u00f4ng?", "Thu\u1ed1c h\u1ed3i ph\u1ee5c \u0111\u00e2y.",
			"G\u1eedi \u0111\u1ed3 \u1edf \u0111\u00e2y an to\u00e0n.", "Mu\u1ed1n \u0111i \u0111\u00e2u n\u00e0o?",
			"Ngo\u00e0i kia nguy hi\u1ec3m l\u1eafm."
		};
		// Six entries in the same order as consumableNames and bonusNames; index 4 has bonus 0 and
		// index 5 bonus -1.
		consumables = new Consumable[] {
			new Consumable(50, 80), new Consumable(200, 300),
			new Consumable(50, 80), new Consumable(200, 300),
			new Consumable(500, 0), new Consumable(100, -1)
		};
		consumableNames = new String[] {
			"B\u00ecnh HP nh\u1ecf", "B\u00ecnh HP l\u1edbn", "B\u00ecnh MP nh\u1ecf",
			"B\u00ecnh MP l\u1edbn", "Kh\u0103n \u0111eo", "Ph\u00f9 v\u1ec1 l\u00e0ng"
		};
		// Paired with consumables by index; the two entries with bonus 0 and -1 have an empty
		// name.
		bonusNames = new String[] { "HP", "HP", "MP", "MP", "", "" };
		itemDefs = new Vector();
		lootFrames = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10, 10, 10 };
		// Ten labels with matching descriptions; the first six equal consumableNames.
		labels = new String[] {
			"B\u00ecnh HP nh\u1ecf", "B\u00ecnh HP l\u1edbn", "B\u00ecnh MP nh\u1ecf",
			"B\u00ecnh MP l\u1edbn", "Kh\u0103n \u0111eo", "Ph\u00f9 v\u1ec1 l\u00e0ng",
			"\u0110\u00e1 xanh", "\u0110\u00e1 \u0111\u1ecf", "\u0110\u00e1 v\u00e0ng", "\u0110\u00e1 t\u00edm"
		};
		descriptions = new String[] {
			"H\u1ed3i 80 HP.", "H\u1ed3i 300 HP.", "H\u1ed3i 80 MP.", "H\u1ed3i 300 MP.",
			"Kh\u0103n \u0111eo d\u00f9ng khi \u0111\u00e1nh nhau.", "D\u1ecbch chuy\u1ec3n v\u1ec1 l\u00e0ng.",
			"\u0110\u00e1 n\u00e2ng c\u1ea5p.", "\u0110\u00e1 n\u00e2ng c\u1ea5p.", "\u0110\u00e1 n\u00e2ng c\u1ea5p.", "\u0110\u00e1 n\u00e2ng c\u1ea5p."
		};
		defaultLabel = "V\u1eadt ph\u1ea9m";
		defaultDescription = "V\u1eadt ph\u1ea9m r\u01a1i ra.";
		// These arrays start empty; load, getPart and the lazy loaders fill their slots.
		horseHeadImages = new Image[2];
		parts = new MonsterTemplate[64];
		skillSheets = new SpriteSheet[5][3];
		charParts = new Hashtable[] { new Hashtable(), new Hashtable(), new Hashtable(), new Hashtable() };
		objectImages = new ImageInfo[4];
		images = new Image[6];
		effects = new Image[31];
	}

	/** Images of the login and menu screens. */
	public static void preload()
	{
		alertIcon = ImageLoader.load("alert");
		emblemImage = ImageLoader.load("emblem");
		itemImage = ImageLoader.load("items");
		// Item icons are 12 px wide, so a 120-px-wide sheet gives 10 columns.
		itemColumns = itemImage.getWidth() / 12;
		// Skill icons are cut as 20x20 frames and stat icons as 16x16 frames.
		skillIcons = new FrameStrip(ImageLoader.load("skills"), 20, 20);
		itemIcons = new FrameStrip(ImageLoader.load("stats"), 16, 16);
		TextBalloon.loadImages();
		HotkeySlot.loadIcon();
	}

	/** Images of the world: actors, drops, effects, monsters. */
	public static void load()
	{
		effectSheet = ImageLoader.load("effect");
		boltSprite = new FrameStrip(ImageLoader.load("bolt"), 16, 16);
		sparkSprite = new FrameStrip(ImageLoader.load("spark"), 8, 8);
		shadow = ImageLoader.load("shadow");
		deadImage = ImageLoader.load("dead");
		deadMarkImage = ImageLoader.load("deadmark");
		saddleImage = ImageLoader.load("saddle");
		horseImage = ImageLoader.load("horse");
		horseHeadImages[0] = ImageLoader.load("horse0");
		horseHeadImages[1] = ImageLoader.load("horse1");
		Player.statusIcon = ImageLoader.load("status");
		Player.hitIcon = ImageLoader.load("hit");
		HomingMissile.arrowImage = ImageLoader.load("arrow");
		// cooldown (ms) of each consumable type, drawn on the hotkey slots
		Player.itemCooldowns = new long[Player.slotCount];
		// The loop starts at 1, so slot 0 keeps 0 and each other slot gets a 3000 ms cooldown.
		for (int i = 1; i < Player.itemCooldowns.length; i++)
			Player.itemCooldowns[i] = 3000L;
		tiles = ImageLoader.load("drops");
		Image gear = ImageLoader.load("gear");
		// All eight strips wrap the same gear image with 16x16 frames.
		spriteSheets = new FrameStrip[8];
		for (int i = 0; i < spriteSheets.length; i++)
			spriteSheets[i] = new FrameStrip(gear, 16, 16);
		lootSprites = new FrameStrip(ImageLoader.load("loot"), 12, 12);
		// every monster id shares one placeholder template
		MonsterTemplate monster = new MonsterTemplate();
		monster.image = ImageLoader.load("mon");
		monster.srcW = 24;
		monster.srcH = 24;
		monster.offX = 12;
		monster.offY = 24;
		// Every slot holds a reference to the one template, so changing a field through any slot
		// changes it for all monsters.
		for (int i = 0; i < parts.length; i++)
			parts[i] = monster;
	}

	public static void reloadAll()
	{
		// preload runs before load, so the menu images are present before the world images.
		preload();
		load();
	}

	public static void clearEffects()
	{
		// Empties both the running and the waiting sprite lists.
		SpriteList.active.removeAllElements();
		SpriteList.pending.removeAllElements();
	}

	public static void clearItems()
	{
		// dropped items are actors in Hud.gameScreen.entities, emptied by TileMap.resetState
	}

	public static void clearMonsters()
	{
		// monsters are actors in Hud.gameScreen.entities, emptied by TileMap.resetState
	}

	public static void clearCache()
	{
		// loadImage and drawSheet reload a nulled slot on next use; objectImages slots stay null
		// until loadObjectImage runs again.
		for (int i = 0; i < objectImages.length; i++)
			objectImages[i] = null;
		for (int i = 0; i < images.length; i++)
			images[i] = null;
		for (int i = 0; i < effects.length; i++)
			effects[i] = null;
	}

	public static String getGreeting(int type)
	{
		// Seven greetings, so type must be 0 to 6 or the array access throws.
		return greetings[type];
	}

	public static PriceList getPriceList()
	{
		return priceList;
	}

	/** One signed byte. */
	public static int readByte(InputStream is)
	{
		try
		{
			// The byte cast maps the 0..255 result into -128..127, so 200 becomes -56; end of
			// stream (-1) also gives -1, and an IOException gives 0.
			return (byte)is.read();
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	public static CharPartInfo getBody(int id)
	{
		return getPart(0, id);
	}

	public static CharPartInfo getWeapon(int id)
	{
		return getPart(1, id);
	}

	public static CharPartInfo getHat(int id)
	{
		return getPart(2, id);
	}

	public static CharPartInfo getShield(int id)
	{
		return getPart(3, id);
	}

	private static CharPartInfo getPart(int type, int id)
	{
		// Creates the CharPartInfo on the first request for a type and id and returns the same
		// object afterwards; type must be 0 to 3.
		Integer key = new Integer(id);
		CharPartInfo part = (CharPartInfo)charParts[type].get(key);
		if (part == null)
		{
			part = new CharPartInfo(type, id);
			charParts[type].put(key, part);
		}
		return part;
	}

	/** The swing sheet's layout is not known: an empty sheet, its image left null. */
	public static void loadSkillSheet(int type, int skin)
	{
		// Each call replaces the slot with a fresh sheet.
		skillSheets[type][skin] = new SpriteSheet();
	}

	/** Weapon image of a class, cached in Player.sprites; null without a weapon model. */
	public static Image getClassImage(int classIndex, int model, int variant)
	{
		// A negative model returns before Player.sprites is indexed.
		if (model < 0)
			return null;
		if (Player.sprites[classIndex][model][variant] == null)
			Player.sprites[classIndex][model][variant] = ImageLoader.load(new StringBuffer("wp").append(classIndex).toString());
		return Player.sprites[classIndex][model][variant];
	}

	/** Emblems are 8x8 cells stacked vertically. */
	public static void drawEmblem(Graphics g, int id, int x, int y)
	{
		// id << 3 is the cell's top row, so emblem 3 is cut from y = 24.
		g.drawRegion(emblemImage, 0, id << 3, 8, 8, 0, x, y, 0);
	}

	/** Shared tileset strip, tile flags (bit 2 = blocked) and the minimap colour of every tile. */
	public static void loadTileset(int mapId) throws IOException
	{
		tileset = ImageLoader.load("tileset");
		// One tile per 16-px row of the strip, so a 256-px-tall image gives 16 tiles.
		int n = tileset.getHeight() >> 4;
		int flags[] = new int[n];
		int colors[] = new int[n];
		// Reads one flag byte per tile in tile order; if the resource holds fewer bytes than
		// tiles, the later flags get -1 from read.
		InputStream is = "".getClass().getResourceAsStream("/tileset.d");
		for (int t = 0; t < n; t++)
		{
			flags[t] = is.read();
			// Samples the pixel at (8, t*16+8), the centre of tile t, into colors[t]; for t = 2
			// that is (8, 40).
			tileset.getRGB(colors, t, 1, 8, (t << 4) + 8, 1, 1);
		}
		is.close();
		TileMap.tileTypeFlags = flags;
		// A one-pixel-wide image, one row per tile, without alpha.
		minimapTiles = Image.createRGBImage(colors, 1, n, false);
	}

	public static Image loadImage(int i)
	{
		if (images[i] == null)
			images[i] = ImageLoader.load(new StringBuffer("p").append(i).toString());
		return images[i];
	}

	/** Map object image, placed with its bottom centre on the bottom centre of its tile. */
	public static void loadObjectImage(int i)
	{
		ImageInfo info = new ImageInfo();
		info.image = ImageLoader.load(new StringBuffer("o").append(i).toString());
		if (info.image != null)
		{
			info.width = info.image.getWidth();
			info.height = info.image.getHeight();
			// Centres the image on a 16-px tile with its bottom on the tile's bottom: a 20x30
			// image gets x = 8 - 10 = -2 and y = 16 - 30 = -14.
			info.x = 8 - (info.width >> 1);
			info.y = 16 - info.height;
		}
		// The entry is stored even when the load gave null, then holding a null image and zero
		// size.
		objectImages[i] = info;
	}

	/** Draws a region of effect image imgId (an AnimSprite type). */
	public static void drawSheet(Graphics g, int imgId, int sx, int sy, int w, int h, int x, int y, int anchor)
	{
		if (effects[imgId] == null)
			effects[imgId] = ImageLoader.load(new StringBuffer("e").append(imgId).toString());
		// Checked again because the load may give null; then nothing is drawn and the next call
		// tries loading once more.
		if (effects[imgId] != null)
			g.drawRegion(effects[imgId], sx, sy, w, h, 0, x, y, anchor);
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(palette[1]);
		// drawRect covers w+1 by h+1 pixels, so w - 1 and h - 1 keep the outer border inside the
		// filled rectangle, and the inner line sits one pixel further in.
		g.fillRect(x, y, w, h);
		g.setColor(palette[2]);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(palette[0]);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	public static void drawFrame(Graphics g, int x, int y, int w, int h)
	{
		drawPanel(g, x, y, w, h);
		g.setColor(palette[2]);
		// A divider 24 px below the top, inset 4 px on each side.
		g.drawLine(x + 4, y + 24, x + w - 5, y + 24);
	}

	public static void drawHighlight(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(palette[3]);
		g.fillRect(x, y, w, h);
	}

	/** Frame around the 127x135 minimap, which is drawn 10 px in and 6 px lower. */
	public static void drawMapFrame(Graphics g, int x, int y)
	{
		// 147 = 127 + 10 on each side; vertically 16 + 135 + 10 = 161.
		drawPanel(g, x, y, 147, 161);
		g.setColor(palette[4]);
		g.fillRect(x + 10, y + 16, 127, 135);
	}

	public static void clears()
	{
		// Nulls every static; cinitclone must run again before any lookup, or the array and table
		// accesses throw NullPointerException.
		state = null;
		palette = null;
		currency = null;
		priceList = null;
		greetings = null;
		consumables = null;
		consumableNames = null;
		bonusNames = null;
		itemDefs = null;
		spriteSheets = null;
		tiles = null;
		lootSprites = null;
		lootFrames = null;
		labels = null;
		descriptions = null;
		defaultLabel = null;
		defaultDescription = null;
		alertIcon = null;
		emblemImage = null;
		itemImage = null;
		itemColumns = 0;
		skillIcons = null;
		itemIcons = null;
		effectSheet = null;
		boltSprite = null;
		sparkSprite = null;
		shadow = null;
		deadImage = null;
		deadMarkImage = null;
		saddleImage = null;
		horseImage = null;
		horseHeadImages = null;
		parts = null;
		skillSheets = null;
		charParts = null;
		tileset = null;
		minimapTiles = null;
		objectImages = null;
		images = null;
		effects = null;
	}
}
