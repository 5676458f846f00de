/*
 * Provides integer trigonometry in whole degrees. Cosine and sine tables scaled by 1024 are built
 * once at class load. An inverse-angle search and a distance helper use them, and clears drops the
 * tables.
 */
package unnamed;

public final class Angles {
	// cos and sin of every whole degree, scaled by 1024
	private static int[] cosTable;
	private static int[] sinTable;

	static {
		Static.regClass(26);
		cinitclone();
	}

	public static void cinitclone() {
		cosTable = new int[360];
		sinTable = new int[360];
		for (int i = 0; i < 360; i++) {
			double rad = Math.toRadians(i);
			// Adding 0.5 before flooring rounds to the nearest integer, so cos 60 comes out as
			// 512.
			cosTable[i] = (int) Math.floor(Math.cos(rad) * 1024 + 0.5);
			sinTable[i] = (int) Math.floor(Math.sin(rad) * 1024 + 0.5);
		}
	}

	public static int wrap(int angle) {
		angle %= 360;
		// Java's % keeps the sign of the dividend, so -30 stays -30 after the modulo and is turned
		// into 330 here.
		return angle < 0 ? angle + 360 : angle;
	}

	public static int cos(int angle) {
		return cosTable[wrap(angle)];
	}

	public static int sin(int angle) {
		return sinTable[wrap(angle)];
	}

	// atan2(dy, dx) in whole degrees, 0..359
	public static int angleOf(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		int ax = MathUtil.abs(dx);
		int ay = MathUtil.abs(dy);
		// smallest angle of the first quadrant whose tangent reaches ay/ax
		int low = 0;
		int high = 90;
		while (low < high) {
			int mid = (low + high) >> 1;
			// Compares tan(mid) with ay/ax by cross-multiplying, which avoids division and works
			// when ax is 0. For dx=dy=1 both sides are 724 at 45, so the search settles on 45.
			if (ax * sinTable[mid] >= ay * cosTable[mid]) {
				high = mid;
			} else {
				low = mid + 1;
			}
		}
		if (dx >= 0) {
			return dy >= 0 ? low : wrap(360 - low);
		}
		return dy >= 0 ? 180 - low : 180 + low;
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	public static void clears() {
		cosTable = null;
		sinTable = null;
	}
}
