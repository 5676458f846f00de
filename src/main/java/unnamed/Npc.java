package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// a map NPC: three bytes of the map file, tile x, tile y and the NPC number
public final class Npc extends Actor {
	private static String[] names;
	public String name;
	private Image image;

	static {
		Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone() {
		names = new String[] { "Trưởng làng", "Thương nhân", "Thợ rèn", "Dược sư", "Thủ kho", "Truyền tống", "Thủ vệ" };
	}

	// built while the NPC pack is open
	public Npc(int tileX, int tileY, int npcId) {
		this.type = (short) npcId;
		// Tile to pixel, at the centre of the tile and its bottom edge. Tile (3, 5) gives (56,
		// 96).
		this.posX = (short) ((tileX << 4) + 8);
		this.posY = (short) ((tileY << 4) + 16);
		// The modulo gives every NPC number a name; the names repeat every 7 numbers.
		this.name = names[npcId % names.length];
		this.image = ImageLoader.load(String.valueOf(npcId));
		// Without an image the height is 32. paintName puts the name 14 pixels above this height.
		this.height = this.image != null ? this.image.getHeight() : 32;
	}

	public final void draw(Graphics g) {
		if (this.image != null) {
			g.drawImage(this.image, this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	public final void paintName(Graphics g) {
		FontRenderer.normalFont.drawString(g, this.name, this.posX, this.posY - this.height - 14, 2);
	}

	public final String getLabel() {
		return this.name;
	}

	public static void clears() {
		names = null;
	}
}
