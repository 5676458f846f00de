package unnamed;

/**
 * Text table of the item descriptions: rows[branch][column].text is the name
 * of character class `branch` ("Dành cho:", "Dòng:").
 */
public final class ItemTable {
	public static ItemTable[][] rows;
	public static int column;
	public String text;

	static {
		Static.regClass(29);
		cinitclone();
	}

	public static void cinitclone() {
		String[] names = { "Kiếm khách", "Chiến binh", "Pháp sư", "Đấu sĩ", "Cung thủ" };
		rows = new ItemTable[names.length][1];
		for (int i = 0; i < names.length; i++) {
			rows[i][0] = new ItemTable(names[i]);
		}
		column = 0;
	}

	private ItemTable(String text) {
		this.text = text;
	}

	public static void clears() {
		rows = null;
		column = 0;
	}
}
