package unnamed;

/**
 * Item template (Assets.itemDefs.elementAt(0) is the ItemDef[] table,
 * indexed by template id); ItemInfo.template points at one.
 */
public final class ItemDef {
	public String name;
	public int upgrade;
	public int itemId;
	public int price;
	public int quantity;
	public int levelReq;
	public int category;
	public int classId;
	public int[] stats;
	public int stage;
	/**
	 * col and row place the picture. For stage 3 to 7 they are a sheet and a frame of
	 * Assets.spriteSheets; otherwise they give the 16-pixel tile at (col*16, row*16) of
	 * Assets.tiles.
	 */
	public int col;
	public int row;
	public int slotType;
	public short modelId;
	public int power;

	static {
		Static.regClass(3);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
