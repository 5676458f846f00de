/*
 * Registers itself as class 42 with Static; its init and clear hooks are empty.
 */
package unnamed;

public final class GlobalData {

	static {
		Static.regClass(42);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
