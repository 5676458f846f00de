/*
 * Holds shared camera and view values that other classes set and read, plus an integer absolute
 * value. All of them are set to zero by cinitclone and again by clears.
 */
package unnamed;

public final class MathUtil {
	// camera and view of the game screen, set by GameScreen
	public static int cameraX;
	public static int cameraY;
	public static int viewWidth;
	public static int viewHeight;
	public static int baseY;
	public static int preloadMode;
	public static int shortcutPage;

	static {
		Static.regClass(31);
		cinitclone();
	}

	public static void cinitclone() {
		cameraX = 0;
		cameraY = 0;
		viewWidth = 0;
		viewHeight = 0;
		baseY = 0;
		preloadMode = 0;
		shortcutPage = 0;
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static void clears() {
		cinitclone();
	}
}
