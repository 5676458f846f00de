/*
 * Registers itself as class 41 with Static; its init and clear hooks are empty.
 */
package unnamed;

public final class CachedState {

	static {
		Static.regClass(41);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
