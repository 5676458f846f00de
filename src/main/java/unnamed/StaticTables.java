/*
 * Passes 37 to Static.regClass on load; both hooks are empty.
 */
package unnamed;

public final class StaticTables {

	static {
		Static.regClass(37);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
