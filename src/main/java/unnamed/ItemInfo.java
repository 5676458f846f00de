/*
 * Builds the Vietnamese text shown for an item. Kind 3 is equipment described through its ItemDef
 * template; kind 4 with sold set is a consumable described from the Assets tables and the player's
 * and storage's potion counts. describeFull, describe and describeShort give different levels of
 * detail. In each, the statMask row picked by template.category chooses which of the ten stats get
 * a line, labelled from attributeNames, which cinitclone fills and clears empties.
 */
package unnamed;

public final class ItemInfo {

	/**
	 * 3 selects the equipment text in describe and describeFull; 4, together with sold, selects
	 * the consumable text in describe.
	 */
	public byte kind = 3;
	public short id;
	public short defense;
	public byte slot;
	public ItemDef template;
	public short bonus;
	public short[] stats = new short[10];
	public short durability;
	public short maxDurability;
	/**
	 * -1 hides the level line in describe and describeShort.
	 */
	public short requiredLevel = -1;
	public boolean equipped = false;
	public boolean sold = false;
	public int sellPrice = 0;
	/**
	 * Indexes the five-entry armor and class name arrays, so lines that use it need a value of
	 * 0-4.
	 */
	public byte branch = -1;
	private static String[] attributeNames;


	public boolean loaded = false;
	/**
	 * One row per template.category (13 rows, so 0-12) and one column per stat; true shows that
	 * stat's line. Row 0 lists stats 1-3, row 3 lists stats 0, 3 and 4.
	 */
	private boolean[][] statMask = {{false, true, true, true, false, false, false, false, false, false},
								   {false, true, true, true, false, false, false, false, false, false},
								   {false, true, true, true, false, false, false, false, false, false},

								   {true, false, false, true, true, false, false, false, false, false},
								   {true, false, false, true, true, false, false, false, false, false},
								   {true, false, false, true, true, false, false, false, false, false},
								   {true, false, false, true, true, false, false, false, false, false},
								   {true, false, false, true, true, false, false, false, false, false},
								   {true, false, false, true, false, false, false, false, false, false},
								   {true, false, false, false, true, false, false, false, false, false},

								   {false, true, true, false, false, false, false, false, false, false},
								   {false, true, false, true, true, false, false, false, false, false},
								   {false, false, false, true, true, true, false, false, false, false},};

	static {
		Static.regClass(2);
		cinitclone();
	}

	/**
	 * Labels for the ten stat columns; clears sets this to null, so the describe methods need
	 * cinitclone to have run since then.
	 */
	public static void cinitclone() {
		attributeNames = new String[]{
			     "Tấn công",
			    "Phòng thủ",
			    "Né tránh",
			     "Chính xác",
			     "Chí mạng",
			     "Sức khoẻ",
			     "Chỉ số 6",
			    "Chỉ số 7",
			     "Chỉ số 8",
			    "Chỉ số 9"
			   };
	}

	/**
	 * Longer equipment text that shows this item's own durability and stats rather than the
	 * template's; other kinds give an empty string. Each step concatenates a StringBuffer result
	 * onto text, and the nested String.valueOf calls only convert it.
	 */
	public final String describeFull(boolean showResale) {
		String text = "";

		String[] armorNames = {"Giáp nhẹ", "Giáp nặng", "Giáp vải",
				"Giáp nặng", "Giáp nhẹ"};

		String[] classNames = {"Kiếm khách", "Chiến binh",
				"Pháp sư",
				"Đấu sĩ", "Cung thủ"};


		if (kind == 3) {
			String upgradeText = "";

			if (template.upgrade > 0) {
				upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
						.valueOf(String.valueOf(new StringBuffer(" +")
								.append(template.upgrade))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\n").append(
							template.name))));
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(String
							.valueOf(upgradeText)).append(""))));

			// The armor line appears for itemIds below 79 or from 138 to 161.
			if (template.itemId < 79 || template.itemId > 137 && template.itemId < 162) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								armorNames[branch]))));
			}

			if (branch != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								classNames[branch]))));
			}

			// Resale is a fifth of the template price plus 1000 per upgrade level: price 5000 at
			// +2 shows 1000 + 2000 = 3000$.
			if (showResale) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String
								.valueOf(new StringBuffer("\nx1Giá bán lại: ")
										.append((template.price / 5)
												+ (template.upgrade * 1000)).append("$"))));
			}

			if (template.levelReq != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Yêu cầu lv: ").append(requiredLevel))));
			}

			// This block reads the stats and durability copied in by loadFrom.
			if (stats != null) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1Độ bền: ")
								.append(durability))));

				for (int i = 0; i < 10; ++i) {
					if (statMask[template.category][i]) {
						text = String.valueOf(String.valueOf(text))
								.concat(String.valueOf(String
										.valueOf(new StringBuffer("\nx1")
												.append(attributeNames[i])
												.append(": ")
												.append(stats[i]))));
					}
				}
			}
		}

		return text;
	}

	/**
	 * Takes the ItemData stats array itself rather than copying its elements, so later changes
	 * through either object show in both.
	 */
	public final void loadFrom(ItemData data) {
		stats = data.stats;
		durability = data.durability;
		loaded = true;
	}

	/**
	 * Shop-style text: equipment shows the template's stats and its price in xu; a consumable
	 * shows its price, its effect and how many are carried and stored.
	 */
	public final String describe() {
		String text = "";

		String[] armorNames = {"Giáp nhẹ", "Giáp nặng", "Giáp vải",
				"Giáp nặng", "Giáp nhẹ"};

		String[] classNames = {"Kiếm khách", "Chiến binh",
				"Pháp sư",
				"Đấu sỹ", "Cung thủ"};


		if (kind == 3) {
			String upgradeText = "";

			if (template.upgrade > 0) {
				upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
						.valueOf(String
								.valueOf(new StringBuffer("+").append(template.upgrade))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\n").append(
							template.name))));
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(" ")
							.append(upgradeText))));

			// The armor line appears for itemIds below 79 or above 137, the class line for itemIds
			// 114 to 137.
			if (template.itemId < 79 || template.itemId > 137) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								armorNames[branch]))));
			}

			if (template.itemId > 113 && template.itemId <= 137) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								classNames[branch]))));
			}

			// Price adds 1000 per upgrade level: price 2000 at +1 shows 3000 xu.
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String
							.valueOf(new StringBuffer("\nx1Giá: ").append(
									template.price + (template.upgrade * 1000)).append(" ")
									.append("xu"))));

			if (requiredLevel != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Yêu cầu lv: ").append(requiredLevel))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\nx1Độ bền: ")
							.append(durability))));

			if (template.classId != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Dành cho: ").append(
								ItemTable.rows[branch][ItemTable.column].text))));
			}

			for (int i = 0; i < 10; ++i) {
				if (statMask[template.category][i]) {
					text = String.valueOf(String.valueOf(text)).concat(String
							.valueOf(String.valueOf(new StringBuffer("\nx1")
									.append(attributeNames[i]).append(": ")
									.append(template.stats[i]))));
				}
			}
		}

		// text is replaced here, not appended to, so a consumable's description starts with its
		// name.
		if (kind == 4 && sold) {
			text = new StringBuffer("x0").append(Assets.consumableNames[slot]).toString();
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\nx1Giá: ")
							.append((Assets.consumables[slot].price)).append("$"))));

			// A bonus of 80 or more gives an increase line, and 0 and -1 give fixed texts; any
			// other value adds no effect line.
			if (Assets.consumables[slot].bonus >= 80) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1Tăng ")
								.append((Assets.consumables[slot].bonus)).append(" ")
								.append(Assets.bonusNames[slot]))));
			} else if (Assets.consumables[slot].bonus == 0) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append("Khăn đeo dùng khi đánh nhau."))));
			} else if (Assets.consumables[slot].bonus == -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append("Dịch chuyển tức thời về làng."))));
			}

			int owned = Hud.gameScreen.player.potionCounts[slot];
			int stored;

			// With a stored count of 0 only the carried count shows; otherwise both show, as in
			// 5+12.
			if ((stored = Hud.gameScreen.storage.potionCounts[slot]) == 0) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nĐang có: ").append(owned).append(" cái."))));
			} else {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nĐang có: ").append(owned).append("+")
								.append(stored).append(" cái."))));
			}

			// The max note appears once carried plus stored reaches 999, as with 990 + 9.
			if ((owned + stored) >= 999) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\n(tối đa)"))));
			}
		}

		return text;
	}

	/**
	 * Compact text built from the template with no kind check, so template must be set. It adds a
	 * line-group entry when branch is set and a sale price when sellPrice is positive.
	 */
	public final String describeShort() {
		String text = "";
		String upgradeText = "";

		if (template.upgrade > 0) {
			upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
					.valueOf(String.valueOf(new StringBuffer("+").append(
							template.upgrade))));
		}

		text = String.valueOf(String.valueOf(text)).concat(String
				.valueOf(String.valueOf(new StringBuffer("\n")
						.append(template.name))));
		text = String.valueOf(String.valueOf(text)).concat(String
				.valueOf(String.valueOf(new StringBuffer(" ")
						.append(upgradeText))));

		if (requiredLevel != -1) {
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(
							"\nx1Yêu cầu lv: ").append(requiredLevel))));
		}

		text = String.valueOf(String.valueOf(text)).concat(String
				.valueOf(String.valueOf(new StringBuffer("\nx1Độ bền: ")
						.append(durability))));

		if (branch != -1) {
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\nx1Dòng: ")
							.append(ItemTable.rows[branch][ItemTable.column].text))));
		}

		for (int i = 0; i < 10; ++i) {
			if (statMask[template.category][i]) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append(attributeNames[i]).append(": ")
								.append(template.stats[i]))));
			}
		}

		if (sellPrice > 0) {
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(
							"\nx1Giá bán: \nx1").append(
							sellPrice).append(" $"))));
		}

		return text;
	}

	/**
	 * Until cinitclone runs again, the describe methods cannot look up stat labels.
	 */
	public static void clears() {
		attributeNames = null;
	}
}
