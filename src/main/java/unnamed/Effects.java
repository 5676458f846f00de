/*
 * Calls Static.regClass with id 40 at class load; its init and clear hooks are empty.
 */
package unnamed;

public final class Effects {

	static {
		Static.regClass(40);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
