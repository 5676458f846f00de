/*
 * Registers with Static as class 28; its init and clear hooks do nothing.
 */
package unnamed;

public final class SharedData {

	static {
		Static.regClass(28);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
