package unnamed;

public final class Messages {
	// indexed by the miss flag: 0 hit, 1 miss, 2 stun
	public static String[] missTexts;

	static {
		Static.regClass(19);
		cinitclone();
	}

	public static void cinitclone() {
		missTexts = new String[] { "", "Hụt", "Choáng" };
	}

	public static void clears() {
		missTexts = null;
	}
}
