package unnamed;

public final class ItemInfo {

	public byte kind = 3;
	public short attack;
	public short defense;
	public byte slot;
	public PlayerData owner;
	public short[] durabilities = new short[10];
	public short durability;
	public short maxDurability;
	public short requiredLevel = -1;
	public boolean equipped = false;
	public boolean sold = false;
	public int sellPrice = 0;
	public byte branch = -1;
	private static String[] attributeNames;


	public boolean loaded = false;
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

	public final String describeFull(boolean showResale) {
		String text = "";

		String[] armorNames = {"Giáp nhẹ", "Giáp nặng", "Giáp vải",
				"Giáp nặng", "Giáp nhẹ"};

		String[] classNames = {"Kiếm khách", "Chiến binh",
				"Pháp sư",
				"Đấu sĩ", "Cung thủ"};


		if (kind == 3) {
			String upgradeText = "";

			if (owner.upgrade > 0) {
				upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
						.valueOf(String.valueOf(new StringBuffer(" +")
								.append(owner.upgrade))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\n").append(
							owner.name))));
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(String
							.valueOf(upgradeText)).append(""))));

			if (owner.itemId < 79 || owner.itemId > 137 && owner.itemId < 162) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								armorNames[branch]))));
			}

			if (branch != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								classNames[branch]))));
			}

			if (showResale) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String
								.valueOf(new StringBuffer("\nx1Giá bán lại: ")
										.append((owner.price / 5)
												+ (owner.upgrade * 1000)).append("$"))));
			}

			if (owner.levelReq != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Yêu cầu lv: ").append(requiredLevel))));
			}

			if (durabilities != null) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1Độ bền: ")
								.append(durability))));

				for (int i = 0; i < 10; ++i) {
					if (statMask[owner.category][i]) {
						text = String.valueOf(String.valueOf(text))
								.concat(String.valueOf(String
										.valueOf(new StringBuffer("\nx1")
												.append(attributeNames[i])
												.append(": ")
												.append(durabilities[i]))));
					}
				}
			}
		}

		return text;
	}

	public final void loadFrom(ItemData data) {
		durabilities = data.damageTable;
		durability = data.weight;
		loaded = true;
	}

	public final String describe() {
		String text = "";

		String[] armorNames = {"Giáp nhẹ", "Giáp nặng", "Giáp vải",
				"Giáp nặng", "Giáp nhẹ"};

		String[] classNames = {"Kiếm khách", "Chiến binh",
				"Pháp sư",
				"Đấu sỹ", "Cung thủ"};


		if (kind == 3) {
			String upgradeText = "";

			if (owner.upgrade > 0) {
				upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
						.valueOf(String
								.valueOf(new StringBuffer("+").append(owner.upgrade))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\n").append(
							owner.name))));
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer(" ")
							.append(upgradeText))));

			if (owner.itemId < 79 || owner.itemId > 137) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								armorNames[branch]))));
			}

			if (owner.itemId > 113 && owner.itemId <= 137) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1").append(
								classNames[branch]))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String
							.valueOf(new StringBuffer("\nx1Giá: ").append(
									owner.price + (owner.upgrade * 1000)).append(" ")
									.append("xu"))));

			if (requiredLevel != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Yêu cầu lv: ").append(requiredLevel))));
			}

			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\nx1Độ bền: ")
							.append(durability))));

			if (owner.classId != -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nx1Dành cho: ").append(
								TextTable.rows[branch][TextTable.column].text))));
			}

			for (int i = 0; i < 10; ++i) {
				if (statMask[owner.category][i]) {
					text = String.valueOf(String.valueOf(text)).concat(String
							.valueOf(String.valueOf(new StringBuffer("\nx1")
									.append(attributeNames[i]).append(": ")
									.append(owner.stats[i]))));
				}
			}
		}

		if (kind == 4 && sold) {
			text = new StringBuffer("x0").append(GameData.consumableNames[slot]).toString();
			text = String.valueOf(String.valueOf(text)).concat(String
					.valueOf(String.valueOf(new StringBuffer("\nx1Giá: ")
							.append((GameData.consumables[slot].price)).append("$"))));

			if (GameData.consumables[slot].bonus >= 80) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1Tăng ")
								.append((GameData.consumables[slot].bonus)).append(" ")
								.append(GameData.bonusNames[slot]))));
			} else if (GameData.consumables[slot].bonus == 0) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append("Khăn đeo dùng khi đánh nhau."))));
			} else if (GameData.consumables[slot].bonus == -1) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append("Dịch chuyển tức thời về làng."))));
			}

			int owned = MainCanvas.session.player.potionCounts[slot];
			int stored;

			if ((stored = MainCanvas.session.storage.potionCounts[slot]) == 0) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nĐang có: ").append(owned).append(" cái."))));
			} else {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\nĐang có: ").append(owned).append("+")
								.append(stored).append(" cái."))));
			}

			if ((owned + stored) >= 999) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer(
								"\n(tối đa)"))));
			}
		}

		return text;
	}

	public final String describeShort() {
		String text = "";
		String upgradeText = "";

		if (owner.upgrade > 0) {
			upgradeText = String.valueOf(String.valueOf(upgradeText)).concat(String
					.valueOf(String.valueOf(new StringBuffer("+").append(
							owner.upgrade))));
		}

		text = String.valueOf(String.valueOf(text)).concat(String
				.valueOf(String.valueOf(new StringBuffer("\n")
						.append(owner.name))));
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
							.append(TextTable.rows[branch][TextTable.column].text))));
		}

		for (int i = 0; i < 10; ++i) {
			if (statMask[owner.category][i]) {
				text = String.valueOf(String.valueOf(text)).concat(String
						.valueOf(String.valueOf(new StringBuffer("\nx1")
								.append(attributeNames[i]).append(": ")
								.append(owner.stats[i]))));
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

	public static void clears() {
		attributeNames = null;
	}
}
