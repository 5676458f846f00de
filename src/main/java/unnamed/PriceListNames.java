/*
 * Holds the fixed names of the priced-list entries. cinitclone fills them when the class is
 * initialized, and clears drops them, leaving names null until cinitclone runs again.
 */
package unnamed;

public final class PriceListNames {
	// names of the priced-list entries, indexed by PriceList.ids
	public static String[] names;

	static {
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone() {
		names = new String[] { "Bình máu nhỏ", "Bình máu lớn", "Bình mana nhỏ", "Bình mana lớn",
				"Vé về làng", "Khăn đỏ", "Sửa trang bị", "Đổi tên", "Mở rộng hành trang",
				"Ngựa", "Phục hồi kỹ năng", "Xóa tội" };
	}

	public static void clears() {
		names = null;
	}
}
