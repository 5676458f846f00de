/*
 * Runs the player's character window with its tabs, and turns the server's item, shop, skill,
 * point and trade messages into shared state. The read* methods fill Player, ItemStore, Assets and
 * this menu's shop stocks. buildRows turns the current tab's part of that state into two parallel
 * vectors of labels and objects. paint draws those rows, handleInput moves through them, and
 * perform builds the pop-up for the selected row. Pop-up entries come back through selectItem,
 * which either opens a tab or acts on the object that perform stored. The cart (itemList, gemList)
 * is kept out of the money shown and is sent to the server in close.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The character window (Hud.mainMenu): tabs for the bag, the equipped items,
 * the shops and their cart, the party, the trade, the hotkeys, the skills and
 * the character's points. Keys 2/8 pick a row, 4/6 change the tab, the left
 * and centre soft keys open the pop-up menu of the row, the right one closes.
 * The static read* methods decode the server's item messages
 * (MessageHandler.S_ITEM_TABLE to S_TRADE_END).
 */
public final class SkillMenu extends Layout implements Command {
	/**
	 * Tab numbers index tabNames and also serve as selectItem codes. No tab uses 9 to 13, so those
	 * entries of tabNames stay null.
	 */
	public static final int TAB_BAG = 0;
	public static final int TAB_GEMS = 1;
	public static final int TAB_SHOP = 2;
	public static final int TAB_EQUIP = 3;
	public static final int TAB_POTIONS = 4;
	public static final int TAB_CART = 5;
	public static final int TAB_PARTY = 6;
	public static final int TAB_TRADE = 7;
	public static final int TAB_HOTKEYS = 8;
	public static final int TAB_SKILLS = 14;
	public static final int TAB_CHARACTER = 15;

	// selectItem() codes above the tab numbers
	private static final int OP_CLOSE = 100;
	private static final int OP_BUY = 101;
	private static final int OP_SELL = 102;
	private static final int OP_QUEST = 103;
	private static final int OP_MOUNT = 104;

	/**
	 * Quantity strings for the cart lines, filled in close in the same order as the OrderLine
	 * entries sent. clearCart clears it, and close also clears it before filling it.
	 */
	public static Vector quantities;
	/**
	 * Amount typed into the input box for the last bag purchase, or -1 when that purchase did not
	 * come from the input box. reset sets it back to -1.
	 */
	public static int selectedCount;
	private static String[] tabNames;
	private static String[] statNames;
	/**
	 * Maps a shop kind to its tab: 0 is the shop, 1 the gems, 2 the potions. The kind is both the
	 * index into shopStocks and the kind byte of S_SHOP.
	 */
	private static int[] shopTabs;

	/**
	 * Total of the pending potion order, set in setAmount as unit price times amount. For example,
	 * 3 potions at 50 give 150.
	 */
	public int price;
	/**
	 * Equipment purchases in the cart. Each is an ItemInfo with its own ItemDef copy, whose
	 * quantity holds the amount and whose price holds the line total.
	 */
	public Vector itemList;
	/**
	 * Gem purchases in the cart, sent together by close and refunded by clearCart.
	 */
	public Vector gemList;
	/**
	 * Potion-shop slot and amount of the order being confirmed. setAmount sets both just before
	 * OrderPotionAction runs.
	 */
	public byte potionSlot;
	public int quantity;
	/**
	 * Skill row chosen by perform on the skills tab, kept for the pop-up actions that run later.
	 */
	public int selectedSkill;
	/**
	 * Party row chosen by perform on the party tab.
	 */
	public int partyIndex;
	/**
	 * Set by perform on the trade tab. selectMode is true when the chosen item is already in the
	 * player's offer, which picks the label of the toggle entry.
	 */
	public boolean selectMode;
	/**
	 * Bag row chosen by perform on the trade tab, kept for the toggle action.
	 */
	public int cursor;
	/**
	 * Row under the cursor in rowLabels. buildRows clamps it to the last row, and handleInput
	 * wraps it at both ends.
	 */
	public int selectedIndex;
	/**
	 * Class whose name is added to the skills tab title. -1, or any index outside ItemTable.rows,
	 * leaves the title plain.
	 */
	public int selectedClass;
	public Vector skillNames;

	private int tab;
	/**
	 * Shop tab opened most recently, or -1 when no shop is open. While it is set, switchTab adds
	 * the shop tabs and the cart to its cycle, and the cart pop-up offers a way back.
	 */
	private int shopTab;
	/**
	 * Stock of each shop kind, indexed like shopTabs and replaced whole by readShop.
	 */
	private Vector[] shopStocks;
	/**
	 * Row labels of the current tab. null means the rows must be rebuilt before paint draws them.
	 */
	private Vector rowLabels;
	/**
	 * Object behind each label at the same index: null for the partner heading and the empty
	 * marker.
	 */
	private Vector rowObjects;
	/**
	 * Row object captured by perform, so selectItem still acts on it after the pop-up has closed.
	 */
	private Object menuObject;
	private String footer;
	/**
	 * First visible row. paint moves it so the cursor stays in view.
	 */
	private int scrollTop;
	/**
	 * Trade partner's name from S_TRADE_OPEN, shown in the trade heading and footer.
	 */
	private String partnerName;

	static {
		// The static tables are set up by cinitclone and dropped by clears.
		Static.regClass(35);
		cinitclone();
	}

	/**
	 * Builds the static tables. Tab names are stored by tab number, so tabNames[9] to tabNames[13]
	 * stay null.
	 */
	public static void cinitclone() {
		quantities = new Vector();
		selectedCount = -1;
		tabNames = new String[16];
		tabNames[TAB_BAG] = "Hành trang";
		tabNames[TAB_EQUIP] = "Trang bị";
		tabNames[TAB_SHOP] = "Cửa hàng";
		tabNames[TAB_GEMS] = "Đá quý";
		tabNames[TAB_POTIONS] = "Tạp hóa";
		tabNames[TAB_CART] = "Giỏ hàng";
		tabNames[TAB_PARTY] = "Nhóm";
		tabNames[TAB_TRADE] = "Giao dịch";
		tabNames[TAB_HOTKEYS] = "Phím tắt";
		tabNames[TAB_SKILLS] = "Kỹ năng";
		tabNames[TAB_CHARACTER] = "Nhân vật";
		statNames = new String[] { "Sức mạnh", "Phòng thủ", "Nhanh nhẹn", "Pháp lực", "May mắn" };
		shopTabs = new int[] { TAB_SHOP, TAB_GEMS, TAB_POTIONS };
	}

	/**
	 * Starts with an empty cart and no open shop. The left and centre soft keys both reach perform
	 * through this Command. The right one closes through selectItem(OP_CLOSE).
	 */
	public SkillMenu() {
		this.itemList = new Vector();
		this.gemList = new Vector();
		this.shopStocks = new Vector[] { new Vector(), new Vector(), new Vector() };
		this.shopTab = -1;
		this.selectedClass = -1;
		this.partnerName = "";
		this.leftCommand = new Element("Menu", this);
		this.centerCommand = new Element("Chọn", this);
		this.rightCommand = new Element("Đóng", new SelectAction(this, OP_CLOSE));
	}

	// ---------------------------------------------------------------- opening

	/** Opens the window on a tab; keep = leave the cursor where it is. */
	public final void showTab(int tab, boolean keep) {
		// The cursor and the scroll reset when the tab changes or keep is false. Reopening the
		// same tab with keep true leaves both where they were.
		if (this.tab != tab || !keep) {
			this.selectedIndex = 0;
			this.scrollTop = 0;
		}
		this.tab = tab;
		// Remembers the shop, so the cart tab can lead back to it and switchTab keeps it in the
		// cycle.
		if (tab == TAB_SHOP || tab == TAB_GEMS || tab == TAB_POTIONS) {
			this.shopTab = tab;
		}
		// Forces buildRows on the next paint.
		this.rowLabels = null;
		// onEnter runs only when the window is not already the current screen, so switching tabs
		// inside it does not enter it again.
		if (Hud.currentScreen != this) {
			onEnter();
		}
	}

	/** Back to the game: sends the shop cart, leaves an open trade. */
	public final void close() {
		ServerSender sender = Hud.gameScreen.sender;
		// quantities is rebuilt from scratch to match the order built below, line for line.
		quantities.removeAllElements();
		if (this.itemList.size() > 0) {
			Vector order = new Vector();
			for (int i = 0; i < this.itemList.size(); i++) {
				ItemDef bought = ((ItemInfo) this.itemList.elementAt(i)).template;
				// Each cart line becomes an OrderLine with the number 3, its position in the cart
				// and the template's item id. Its amount goes into quantities at the same
				// position.
				order.addElement(new OrderLine(3, i, bought.itemId));
				quantities.addElement(String.valueOf(bought.quantity));
			}
			sender.sendItemList(order);
			this.itemList.removeAllElements();
		}
		// Gem purchases are sent in one list and then dropped from the cart.
		if (this.gemList.size() > 0) {
			sender.sendBuyGemItems(this.gemList);
			this.gemList.removeAllElements();
		}
		// Leaving the window forgets the shop, so its tabs drop out of the cycle the next time.
		this.shopTab = -1;
		Player player = Hud.gameScreen.player;
		// An open trade is cancelled with the server and ended locally.
		if (player.trading) {
			sender.sendTradeCancel(player.id);
			player.trading = false;
		}
		// Gives the screen back to the game.
		Hud.gameScreen.onEnter();
	}

	/** Forgets the shop that was open and puts the cursor on the bag. */
	public final void reset() {
		this.shopTab = -1;
		this.tab = TAB_BAG;
		this.selectedIndex = 0;
		this.scrollTop = 0;
		this.rowLabels = null;
		// A later bag purchase counts as not typed until the input box sets an amount again.
		selectedCount = -1;
	}

	// ---------------------------------------------------------------- commands

	/** The Menu/Chọn soft keys: the pop-up menu of the selected row. */
	public final void perform() {
		// Rows are rebuilt first, so the selected index points into current data. buildRows always
		// leaves at least one row and clamps the index down to it, so elementAt is in range here.
		buildRows();
		Object o = this.rowObjects.size() > 0 ? this.rowObjects.elementAt(this.selectedIndex) : null;
		this.menuObject = o;
		Player player = Hud.gameScreen.player;
		Vector menu = new Vector();
		// A null object, from the empty marker or the partner heading on the trade tab, gets a
		// short menu and returns before the closing Quay lại entry added after the switch.
		if (o == null) {
			menu.addElement(new Element("Quay lại", new NoOpAction(this)));
			if (this.tab == TAB_PARTY) {
				menu.addElement(new Element("Về làng", new TeleportHomeAction(this)));
			}
			Hud.menu.open(menu, 2);
			return;
		}
		switch (this.tab) {
		// Bag rows hold three kinds of object: ItemInfo for items, Integer for consumable types
		// (indexes of player.stats), and ItemGroup for grouped items.
		case TAB_BAG:
			if (o instanceof ItemInfo) {
				ItemInfo item = (ItemInfo) o;
				menu.addElement(new Element(item.equipped ? "Tháo" : "Mặc", new ToggleEquipAction(this, item)));
				menu.addElement(new Element("Chi tiết", new ItemDetailAction(this, item)));
				menu.addElement(new Element("Bán", new SelectAction(this, OP_SELL)));
			} else if (o instanceof Integer) {
				int type = ((Integer) o).intValue();
				// Types 14 to 18 get the wear label instead of the use label.
				menu.addElement(new Element(type >= 14 && type <= 18 ? "Đeo" : "Dùng", new UseConsumableAction(this, type)));
				// The scarf in use can also be taken off from its own row.
				if (type == player.scarfType) {
					menu.addElement(new Element("Tháo khăn", new RemoveScarfAction(this)));
				}
				menu.addElement(new Element("Gán phím 9", new ButtonSlot3Action(this, type)));
				menu.addElement(new Element("Gán phím #", new ButtonSlot4Action(this, type)));
				menu.addElement(new Element("Bỏ", new ConfirmDropAction(this, type)));
			} else {
				ItemGroup group = (ItemGroup) o;
				menu.addElement(new Element("Dùng", new UseItemAction(this, group)));
				menu.addElement(new Element("Bán", new SelectAction(this, OP_SELL)));
				// A group with one entry is discarded after a confirm. A stack discards all its
				// entries at once.
				if (ItemStore.singleItems.contains(group)) {
					menu.addElement(new Element("Bỏ", new DiscardConfirmAction(this, group)));
				} else {
					menu.addElement(new Element("Bỏ hết", new DiscardAllAction(this, group)));
				}
			}
			break;
		case TAB_EQUIP:
			menu.addElement(new Element("Tháo", new ToggleEquipAction(this, (ItemInfo) o)));
			menu.addElement(new Element("Chi tiết", new ItemDetailAction(this, (ItemInfo) o)));
			menu.addElement(new Element("Sửa tất cả", new BuyRepairAction(this)));
			break;
		case TAB_SHOP:
		case TAB_GEMS:
		case TAB_POTIONS:
			menu.addElement(new Element("Mua", new SelectAction(this, OP_BUY)));
			if (o instanceof ItemInfo) {
				menu.addElement(new Element("Chi tiết", new ItemDetailAction(this, (ItemInfo) o)));
			}
			// The potion tab has no cart link, since potions are ordered at once through setAmount
			// and never enter the cart.
			if (this.tab != TAB_POTIONS) {
				menu.addElement(new Element("Xem giỏ hàng", new SelectAction(this, TAB_CART)));
			}
			break;
		case TAB_CART:
			if (o instanceof ItemInfo) {
				menu.addElement(new Element("Trả lại", new RemoveCartItemAction(this, (ItemInfo) o)));
				menu.addElement(new Element("Chi tiết", new ItemDetailAction(this, (ItemInfo) o)));
			} else {
				// Non-ItemInfo cart rows are the GemItem entries of gemList.
				menu.addElement(new Element("Trả lại", new RemoveFromListAction(this, (GemItem) o, (GemItem) o)));
			}
			menu.addElement(new Element("Hủy giỏ hàng", new ClearCartAction(this)));
			// The way back exists only while a shop is remembered.
			if (this.shopTab >= 0) {
				menu.addElement(new Element("Về cửa hàng", new SelectAction(this, this.shopTab)));
			}
			break;
		case TAB_PARTY:
			// Kept so the teleport actions know which member was chosen.
			this.partyIndex = this.selectedIndex;
			menu.addElement(new Element("Dịch chuyển đến", new TeleportAction(this)));
			menu.addElement(new Element("Về làng", new TeleportHomeAction(this)));
			break;
		case TAB_TRADE:
			ItemInfo item = (ItemInfo) o;
			// Trade rows list the bag first, so indexes below the bag size are own items that can
			// be offered. Rows after them are the heading and the partner's items, which only
			// offer details.
			if (this.selectedIndex < Player.inventory.size()) {
				this.cursor = this.selectedIndex;
				this.selectMode = player.tradeOffer.contains(item);
				if (player.trading) {
					menu.addElement(new Element(this.selectMode ? "Bỏ ra" : "Đưa ra", new ToggleTradeOfferAction(this)));
				}
			}
			menu.addElement(new Element("Chi tiết", new ItemDetailAction(this, item)));
			if (player.trading) {
				menu.addElement(new Element("Đồng ý giao dịch", new AgreeTradeAction(this)));
			}
			break;
		case TAB_HOTKEYS:
			menu.addElement(new Element("Xóa phím", new ClearHotkeyAction(this)));
			break;
		case TAB_SKILLS:
			// On this tab the row index is the skill number, because buildRows adds skills in
			// order.
			int skill = this.selectedSkill = this.selectedIndex;
			menu.addElement(new Element("Cộng điểm", new SkillUpgradeAction(this)));
			menu.addElement(new Element("Gán phím tắt", new AssignHotkeyAction(this, false)));
			menu.addElement(new Element("Dùng cho mình", new UseSkillAction(this, player, skill)));
			if (Hud.gameScreen.target != null) {
				menu.addElement(new Element("Dùng cho mục tiêu", new UseSkillAction(this, Hud.gameScreen.target, skill)));
			}
			if (skill == 2) {
				menu.addElement(new Element("Thi triển lên mình", new CastOnSelfAction(this)));
			}
			break;
		case TAB_CHARACTER:
			// Character rows carry their number as an Integer. Rows 4 to 8 are the five base
			// stats, so row - 4 is the stat index: for example, row 6 is index 2, Nhanh nhẹn.
			int row = ((Integer) o).intValue();
			if (row >= 4 && row <= 8) {
				menu.addElement(new Element("Cộng điểm", new AddPointAction(Hud.gameScreen, row - 4)));
				menu.addElement(new Element("Trừ điểm", new RemovePointAction(Hud.gameScreen, row - 4)));
			} else if (row == 2) {
				menu.addElement(new Element("Xem hành trang", new SelectAction(this, TAB_BAG)));
			} else if (row == 9) {
				menu.addElement(new Element("Xem kỹ năng", new SelectAction(this, TAB_SKILLS)));
			} else if (row == 10) {
				menu.addElement(new Element(player.mounted ? "Xuống ngựa" : "Lên ngựa", new SelectAction(this, OP_MOUNT)));
			} else if (row == 11 && player.hasQuest) {
				menu.addElement(new Element("Hủy nhiệm vụ", new SelectAction(this, OP_QUEST)));
			} else if (row == 12 && player.scarfType != 0) {
				menu.addElement(new Element("Tháo khăn", new RemoveScarfAction(this)));
			}
			break;
		}
		// Every non-empty row's menu ends with this back entry.
		menu.addElement(new Element("Quay lại", new EmptyAction(this)));
		Hud.menu.open(menu, 2);
	}

	/** A pop-up entry: a tab number opens that tab, the OP_ codes act on the row. */
	public final void selectItem(int index) {
		// Values below tabNames.length (16) are tab numbers. The OP_ codes start at 100, so the
		// two never collide.
		if (index < tabNames.length) {
			showTab(index, false);
			return;
		}
		Object o = this.menuObject;
		switch (index) {
		case OP_CLOSE:
			close();
			break;
		case OP_BUY:
			buy(o);
			break;
		case OP_SELL:
			if (o instanceof ItemInfo) {
				ItemInfo item = (ItemInfo) o;
				// The sale price is a fifth of the template price plus 1000 per upgrade level. For
				// example, price 5000 with upgrade 2 gives 1000 + 2000 = 3000.
				Hud.showConfirm("Bán " + itemName(item) + " được " + (item.template.price / 5 + item.template.upgrade * 1000)
						+ " " + Assets.currency + "?", new SellEquipmentAction(this, item), new ClearDialogAction(this));
			} else if (o instanceof ItemGroup) {
				// Grouped items are sold one at a time.
				Hud.showConfirm("Bán 1 " + groupName(((ItemGroup) o).itemType) + "?", new SellItemAction(this, (ItemGroup) o),
						new ClearDialogAction(this));
			}
			break;
		case OP_QUEST:
			Hud.showConfirm("Hủy nhiệm vụ đang làm?", new CancelQuestAction(this), new ClearDialogAction(this));
			break;
		case OP_MOUNT:
			// The byte sent is 0 when the player is mounted and 1 otherwise, taken from the same
			// flag as the question.
			Hud.showConfirm(Hud.gameScreen.player.mounted ? "Xuống ngựa?" : "Lên ngựa?",
					new ToggleMountAction(this, (byte) (Hud.gameScreen.player.mounted ? 0 : 1)), new ClearPanelAction(this));
			break;
		}
	}

	private void buy(Object o) {
		// Gems are bought one at a time, so the money check compares against the gem's own price.
		if (o instanceof GemItem) {
			GemItem gem = (GemItem) o;
			if (Hud.gameScreen.player.stats[0] < gem.price) {
				Hud.showMessage("Không đủ tiền");
				return;
			}
			new BuyShopItemAction(this, gem, gem).perform();
		} else if (o instanceof ItemInfo) {
			ItemInfo item = (ItemInfo) o;
			// Potions, and templates whose quantity is above 1, ask for an amount. The input
			// action comes back through setAmount with fromInput true. Everything else buys
			// exactly one.
			if (item.kind == 4 || item.template.quantity > 1) {
				Hud.inputDialog.open("Số lượng:", new AmountInputAction(this, item), 0, 2, true);
				Hud.activeDialog = Hud.inputDialog;
			} else {
				setAmount(item, 1, false);
			}
		}
	}

	/**
	 * Buys `amount` of a shop item. A potion (kind 4) is ordered at once
	 * (op 109) and paid after a confirm (BuyAction, op 77); equipment goes into
	 * the cart, paid when the window closes. fromInput: the amount came from
	 * the input box, which is closed here.
	 */
	public final void setAmount(ItemInfo item, int amount, boolean fromInput) {
		// Potion stock items have no template, so their price comes from Assets.consumables by
		// slot.
		if (item.kind == 4) {
			this.potionSlot = item.slot;
			this.quantity = amount;
			this.price = Assets.consumables[item.slot].price * amount;
			new OrderPotionAction(this).perform();
			Hud.showConfirm("Mua " + amount + " " + itemName(item) + " giá " + this.price + " " + Assets.currency + "?",
					new BuyAction(this), new ClearPopupAction(this));
			return;
		}
		// Only the equipment path closes the input box here. The potion path returns above and
		// shows its confirm instead.
		if (fromInput) {
			Hud.closeDialog();
		}
		selectedCount = fromInput ? amount : -1;
		ItemInfo bought = new ItemInfo();
		// The cart line gets its own ItemDef copy, so setting its quantity and total does not
		// change the shared table entry that shop rows and other items point to.
		bought.template = copy(item.template);
		bought.template.quantity = amount;
		// The line total is the unit price times the amount. For example, 200 times 3 gives 600.
		bought.template.price = item.template.price * amount;
		bought.branch = item.branch;
		bought.requiredLevel = item.requiredLevel;
		bought.durability = item.durability;
		bought.maxDurability = item.maxDurability;
		// stats[0] already has the cart's totals taken off by readInventory, so this checks what
		// is left to spend.
		if (Hud.gameScreen.player.stats[0] < bought.template.price) {
			Hud.showMessage("Không đủ tiền");
			return;
		}
		new BuyBagItemAction(this, bought).perform();
	}

	/** The pop-up of hotkey slots 1-3 for a skill the player has learnt. */
	public final void chooseHotkey(int skill, boolean passive) {
		// Each entry binds the skill to one of the slots labelled 1, 3 and 7, passing on the
		// passive flag.
		Vector menu = new Vector();
		menu.addElement(new Element("Phím 1", new ButtonSlot0Action(this, skill, passive)));
		menu.addElement(new Element("Phím 3", new ButtonSlot1Action(this, skill, passive)));
		menu.addElement(new Element("Phím 7", new ButtonSlot2Action(this, skill, passive)));
		Hud.menu.open(menu, 2);
	}

	/** Uses a consumable of this type, or takes off / puts on a scarf (op 21). */
	public static void useConsumable(int type) {
		Hud.gameScreen.sender.sendUseConsumable((short) type);
	}

	public static void showItemDetail(ItemInfo item) {
		String text;
		// The text depends on where the item is. Potions and shop stock get describe, bag items
		// get describeFull, and items in the partner's offer get describeShort.
		if (item.kind == 4) {
			text = item.describe();
		} else if (Player.inventory.contains(item)) {
			text = item.describeFull(true);
		} else if (Hud.gameScreen.player.partnerOffer.contains(item)) {
			text = item.describeShort();
		} else {
			text = item.describe();
		}
		// the texts carry the style marks x0/x1 at the start of their lines
		StringBuffer plain = new StringBuffer();
		// A mark is dropped only at the start of the text or right after a newline. For example,
		// "x1Sức mạnh" becomes "Sức mạnh", while an x elsewhere is kept.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 'x' && (i == 0 || text.charAt(i - 1) == '\n') && i + 1 < text.length()
					&& (text.charAt(i + 1) == '0' || text.charAt(i + 1) == '1')) {
				// Skips the digit of the mark, together with the x.
				i++;
			} else {
				plain.append(c);
			}
		}
		// The stripped text is trimmed and shown with the item's name as the title.
		ListDialog.getInstance().show(plain.toString().trim(), itemName(item));
	}

	/** Empties the cart and gives its money back. */
	public static void clearCart(SkillMenu menu) {
		Player player = Hud.gameScreen.player;
		// Gives back the totals that readInventory took off, keeping stats[0] in step until the
		// next inventory message.
		for (int i = 0; i < menu.itemList.size(); i++) {
			player.stats[0] += ((ItemInfo) menu.itemList.elementAt(i)).template.price;
		}
		for (int i = 0; i < menu.gemList.size(); i++) {
			player.stats[0] += ((GemItem) menu.gemList.elementAt(i)).price;
		}
		menu.itemList.removeAllElements();
		menu.gemList.removeAllElements();
		// The quantity strings go too, as they only mirror the cart.
		quantities.removeAllElements();
	}

	/** Clears the selected hotkey slot of the current page. */
	public static void clearHotkey(SkillMenu menu) {
		// The slot is cleared on the current shortcut page and then saved.
		ItemStore.buttonSlots[MathUtil.shortcutPage][menu.selectedIndex].reset();
		StoredValues.save();
	}

	// ---------------------------------------------------------------- screen

	public final void update() {
		buildRows();
	}

	public final void handleInput() {
		// count is 0 before the first build. Moving up from row 0 then gives -1, which the check
		// below lifts back to 0.
		int count = this.rowLabels == null ? 0 : this.rowLabels.size();
		if (Hud.isKeyPressed(2)) {
			if (--this.selectedIndex < 0) {
				this.selectedIndex = count - 1;
			}
		} else if (Hud.isKeyPressed(8)) {
			if (++this.selectedIndex >= count) {
				this.selectedIndex = 0;
			}
		} else if (Hud.isKeyPressed(4)) {
			switchTab(-1);
		} else if (Hud.isKeyPressed(6)) {
			switchTab(1);
		}
		if (this.selectedIndex < 0) {
			this.selectedIndex = 0;
		}
		// The base class still handles the soft keys after the cursor has moved.
		super.handleInput();
	}

	private void switchTab(int step) {
		// Holds at most 11 entries: six fixed tabs, up to three shops, the cart and the trade.
		int[] cycle = new int[11];
		int n = 0;
		cycle[n++] = TAB_BAG;
		cycle[n++] = TAB_EQUIP;
		cycle[n++] = TAB_SKILLS;
		cycle[n++] = TAB_CHARACTER;
		cycle[n++] = TAB_HOTKEYS;
		cycle[n++] = TAB_PARTY;
		if (this.shopTab >= 0) {
			// an open shop shows every shop that has stock, and the cart
			for (int kind = 0; kind < shopTabs.length; kind++) {
				// A shop kind joins the cycle if it has stock, or if it is the shop that was
				// opened, even when that one is empty.
				if (this.shopStocks[kind].size() > 0 || shopTabs[kind] == this.shopTab) {
					cycle[n++] = shopTabs[kind];
				}
			}
			cycle[n++] = TAB_CART;
		}
		if (Hud.gameScreen.player.trading) {
			cycle[n++] = TAB_TRADE;
		}
		// If the current tab is not in the cycle, at stays 0, so the step starts from the bag.
		int at = 0;
		for (int i = 0; i < n; i++) {
			if (cycle[i] == this.tab) {
				at = i;
			}
		}
		// Adding n before the modulo keeps the index non-negative when stepping back from 0. For
		// example, with n = 6, at = 0 and step = -1, (0 - 1 + 6) % 6 = 5, which is TAB_PARTY.
		showTab(cycle[(at + step + n) % n], false);
	}

	public final void paint(Graphics g) {
		if (this.rowLabels == null) {
			buildRows();
		}
		// The game stays drawn under the window, dimmed by the overlay.
		Hud.gameScreen.paint(g);
		Hud.drawOverlay(g);
		int x = 4;
		int y = 4;
		int w = Hud.screenWidth - 8;
		// The frame leaves 4 pixels on each side and the command bar's height at the bottom.
		int h = Hud.screenHeight - Layout.commandBarHeight - 8;
		Assets.drawFrame(g, x, y, w, h);
		String title = tabNames[this.tab];
		if (this.tab == TAB_SKILLS && this.selectedClass >= 0 && this.selectedClass < ItemTable.rows.length) {
			title = title + " - " + ItemTable.rows[this.selectedClass][ItemTable.column].text;
		}
		FontRenderer.boldFont.drawString(g, "< " + title + " >", Hud.centerX, y + 6, 2);
		int top = y + 28;
		// The visible row count is the frame height less 28 for the title and 22 for the footer,
		// divided by the line height.
		int visible = (h - 28 - 22) / Layout.lineHeight;
		// Scrolls just enough to keep the cursor in view. For example, with visible 8, scrollTop 0
		// and selectedIndex 9, scrollTop becomes 2.
		if (this.selectedIndex < this.scrollTop) {
			this.scrollTop = this.selectedIndex;
		}
		if (this.selectedIndex >= this.scrollTop + visible) {
			this.scrollTop = this.selectedIndex - visible + 1;
		}
		// The clip keeps long labels and partial rows inside the list area.
		g.setClip(x + 2, top, w - 4, visible * Layout.lineHeight);
		for (int i = this.scrollTop; i < this.rowLabels.size() && i < this.scrollTop + visible; i++) {
			int rowY = top + (i - this.scrollTop) * Layout.lineHeight;
			FontRenderer font = FontRenderer.normalFont;
			// The selected row is drawn highlighted and in bold.
			if (i == this.selectedIndex) {
				Assets.drawHighlight(g, x + 3, rowY, w - 6, Layout.lineHeight);
				font = FontRenderer.boldFont;
			}
			font.drawString(g, (String) this.rowLabels.elementAt(i), x + 8, rowY + 1, 0);
		}
		Hud.resetClip(g);
		FontRenderer.boldFont.drawString(g, this.footer, x + 8, y + h - 19, 0);
		super.paint(g);
	}

	private void addRow(String label, Object value) {
		this.rowLabels.addElement(label);
		this.rowObjects.addElement(value);
	}

	/** The rows of the current tab, each a label and the object it stands for. */
	private void buildRows() {
		// Fresh vectors are built on every call, from update, perform and paint, so the rows
		// always follow the current state.
		this.rowLabels = new Vector();
		this.rowObjects = new Vector();
		this.footer = "";
		Player player = Hud.gameScreen.player;
		// Money text shared by the bag, shop and character tabs.
		String money = "Tiền: " + player.stats[0] + " " + Assets.currency;
		switch (this.tab) {
		case TAB_BAG:
			for (int i = 0; i < Player.inventory.size(); i++) {
				ItemInfo item = (ItemInfo) Player.inventory.elementAt(i);
				addRow(itemName(item) + (item.equipped ? " [E]" : ""), item);
			}
			// Consumable counts start at stats[1], since stats[0] is money. Each nonzero type
			// becomes a row carrying its type.
			for (int type = 1; type < player.stats.length; type++) {
				if (player.stats[type] > 0) {
					addRow(consumableName(type) + " x" + player.stats[type], new Integer(type));
				}
			}
			for (int i = 0; i < ItemStore.singleItems.size(); i++) {
				ItemGroup group = (ItemGroup) ItemStore.singleItems.elementAt(i);
				addRow(groupName(group.itemType), group);
			}
			for (int i = 0; i < ItemStore.stackItems.size(); i++) {
				ItemGroup group = (ItemGroup) ItemStore.stackItems.elementAt(i);
				addRow(groupName(group.itemType) + " x" + group.entries.size(), group);
			}
			this.footer = money + "  Túi: " + player.inventoryCount();
			break;
		case TAB_EQUIP:
			if (player.equipment != null) {
				for (int i = 0; i < player.equipment.size(); i++) {
					ItemInfo item = (ItemInfo) player.equipment.elementAt(i);
					addRow(itemName(item) + " (" + item.durability + "/" + item.maxDurability + ")", item);
				}
				this.footer = "Phí sửa: " + player.repairCost(2) + " " + Assets.currency;
			}
			break;
		case TAB_SHOP:
		case TAB_GEMS:
		case TAB_POTIONS:
			// The tab is mapped back to its shopStocks index, the reverse of shopTabs.
			Vector stock = this.shopStocks[this.tab == TAB_SHOP ? 0 : this.tab == TAB_GEMS ? 1 : 2];
			for (int i = 0; i < stock.size(); i++) {
				Object o = stock.elementAt(i);
				if (o instanceof GemItem) {
					GemItem gem = (GemItem) o;
					addRow(gem.name + " (cấp " + gem.level + ") - " + gem.price + " " + Assets.currency, gem);
				} else {
					ItemInfo item = (ItemInfo) o;
					// Potion stock is priced from Assets.consumables, and equipment from its
					// template.
					int cost = item.kind == 4 ? Assets.consumables[item.slot].price : item.template.price;
					addRow(itemName(item) + " - " + cost + " " + Assets.currency, item);
				}
			}
			this.footer = money;
			break;
		case TAB_CART:
			// The cart total adds the equipment line totals and the gem prices.
			int total = 0;
			for (int i = 0; i < this.itemList.size(); i++) {
				ItemInfo item = (ItemInfo) this.itemList.elementAt(i);
				addRow(itemName(item) + " x" + item.template.quantity + " - " + item.template.price, item);
				total += item.template.price;
			}
			for (int i = 0; i < this.gemList.size(); i++) {
				GemItem gem = (GemItem) this.gemList.elementAt(i);
				addRow(gem.name + " - " + gem.price, gem);
				total += gem.price;
			}
			this.footer = "Tổng: " + total + " " + Assets.currency + " (trả khi đóng)";
			break;
		case TAB_PARTY:
			for (int i = 0; i < Player.party.size(); i++) {
				PartyMemberEntry member = (PartyMemberEntry) Player.party.elementAt(i);
				addRow(member.name + " - " + className(member.classIndex) + " Lv" + member.level, member);
			}
			this.footer = "Nhóm: " + Player.party.size();
			break;
		case TAB_TRADE:
			for (int i = 0; i < Player.inventory.size(); i++) {
				ItemInfo item = (ItemInfo) Player.inventory.elementAt(i);
				addRow((player.tradeOffer.contains(item) ? "[x] " : "[ ] ") + itemName(item) + (item.equipped ? " [E]" : ""), item);
			}
			if (player.partnerOffer.size() > 0) {
				// Heading row with a null object, so perform gives it the short menu.
				addRow("-- " + this.partnerName + " đưa ra --", null);
				for (int i = 0; i < player.partnerOffer.size(); i++) {
					addRow(itemName((ItemInfo) player.partnerOffer.elementAt(i)), player.partnerOffer.elementAt(i));
				}
			}
			// The footer shows how many items the player offers, out of 12.
			this.footer = (player.trading ? this.partnerName + ": " : "Đã xong: ") + player.tradeOffer.size() + "/12";
			break;
		case TAB_HOTKEYS:
			HotkeySlot[] slots = ItemStore.buttonSlots[MathUtil.shortcutPage];
			for (int i = 0; i < slots.length; i++) {
				String what = "(trống)";
				// A slot in state 1 holds a skill and one in state 2 a consumable, shown with the
				// current count. Any other state shows as empty.
				if (slots[i].state == 1) {
					what = skillName(slots[i].getSkill());
				} else if (slots[i].state == 2) {
					what = consumableName(slots[i].getItem()) + " x" + player.stats[slots[i].getItem()];
				}
				// Slot i is labelled with the i-th character of "1379#".
				addRow("Phím " + "1379#".charAt(i) + ": " + what, slots[i]);
			}
			this.footer = "Trang " + (MathUtil.shortcutPage + 1);
			break;
		case TAB_SKILLS:
			// The skill count comes from the levels received, or from the skill names before any
			// levels have arrived.
			int count = Player.skillLevels != null ? Player.skillLevels.length
					: (this.skillNames != null ? this.skillNames.size() : 0);
			for (int i = 0; i < count; i++) {
				int level = Player.skillLevels != null ? Player.skillLevels[i] : 0;
				addRow(skillName(i) + " Lv" + level, new Integer(i));
			}
			this.footer = "Điểm kỹ năng: " + player.spStat;
			break;
		case TAB_CHARACTER:
			addRow("Tên: " + player.getNameOrBlank(), new Integer(0));
			addRow("Cấp: " + player.level + " (" + className(player.classIndex) + ")", new Integer(1));
			addRow(money, new Integer(2));
			addRow("Điểm tiềm năng: " + player.bpStat, new Integer(3));
			int[] base = { player.baseAttack, player.baseDefense, player.baseSpeed, player.baseMagic, player.baseLuck };
			for (int i = 0; i < base.length; i++) {
				addRow(statNames[i] + ": " + base[i], new Integer(4 + i));
			}
			addRow("Điểm kỹ năng: " + player.spStat, new Integer(9));
			addRow("Ngựa: " + (player.mounted ? "đang cưỡi" : "không"), new Integer(10));
			addRow("Nhiệm vụ: " + (player.hasQuest ? "đang làm" : "không"), new Integer(11));
			addRow("Khăn: " + (player.scarfType != 0 ? consumableName(player.scarfType) : "không"), new Integer(12));
			break;
		}
		// An empty tab still gets one row, so indexes into the row vectors stay valid.
		if (this.rowLabels.size() == 0) {
			addRow("(trống)", null);
		}
		// Clamps the cursor after the list has shrunk, for example after an item was sold.
		if (this.selectedIndex >= this.rowLabels.size()) {
			this.selectedIndex = this.rowLabels.size() - 1;
		}
		// On the gem tab the footer shows the selected gem's description instead of the money. The
		// null check skips the empty marker row.
		if (this.tab == TAB_GEMS && this.rowObjects.elementAt(this.selectedIndex) != null) {
			this.footer = ((GemItem) this.rowObjects.elementAt(this.selectedIndex)).description;
		}
	}

	// ---------------------------------------------------------------- names

	private static String itemName(ItemInfo item) {
		// Potions are named by their slot. Equipment shows its upgrade level, for example "name
		// +2".
		if (item.kind == 4) {
			return Assets.consumableNames[item.slot];
		}
		return item.template.upgrade > 0 ? item.template.name + " +" + item.template.upgrade : item.template.name;
	}

	/** The bag type (index of Player.stats) of potion-shop slot s. */
	private static int shopType(int slot) {
		// Slot 4 maps to type 14 and every other slot to slot + 1. For example, slot 0 gives type
		// 1 and slot 3 gives type 4.
		return slot == 4 ? 14 : slot + 1;
	}

	private static String consumableName(int type) {
		// Reverse lookup: the first potion slot whose bag type matches gives the name.
		for (int slot = 0; slot < Assets.consumableNames.length; slot++) {
			if (shopType(slot) == type) {
				return Assets.consumableNames[slot];
			}
		}
		// Types 15 to 18 reuse slot 4's name with a number. For example, type 16 gives that name
		// followed by " 3".
		if (type > 14 && type <= 18) {
			return Assets.consumableNames[4] + " " + (type - 13);
		}
		return type == 20 ? "Vé" : "Vật phẩm " + type;
	}

	private static String groupName(int type) {
		// Types outside Assets.labels fall back to the default label.
		return type >= 0 && type < Assets.labels.length ? Assets.labels[type] : Assets.defaultLabel;
	}

	private static String className(int classIndex) {
		return classIndex >= 0 && classIndex < ItemTable.rows.length ? ItemTable.rows[classIndex][ItemTable.column].text : "";
	}

	private String skillName(int skill) {
		// Skills without a received name are shown by number, counted from 1.
		if (this.skillNames != null && skill < this.skillNames.size()) {
			return this.skillNames.elementAt(skill).toString();
		}
		return "Kỹ năng " + (skill + 1);
	}

	/**
	 * Copies each field one by one. The stats array is assigned, not cloned, so both templates
	 * point to the same array.
	 */
	private static ItemDef copy(ItemDef from) {
		ItemDef to = new ItemDef();
		to.name = from.name;
		to.upgrade = from.upgrade;
		to.itemId = from.itemId;
		to.price = from.price;
		to.quantity = from.quantity;
		to.levelReq = from.levelReq;
		to.category = from.category;
		to.classId = from.classId;
		to.stats = from.stats;
		to.stage = from.stage;
		to.col = from.col;
		to.row = from.row;
		to.slotType = from.slotType;
		to.modelId = from.modelId;
		to.power = from.power;
		return to;
	}

	// ---------------------------------------------------------------- server messages

	/** S_ITEM_TABLE: the item templates, Assets.itemDefs.elementAt(0). */
	public static void readItemTable(DataInputStream in) throws IOException {
		// Entry i gets item id i, so the id is the position in the table that readItem and
		// readShop look up with their readShort.
		ItemDef[] table = new ItemDef[in.readShort()];
		for (int i = 0; i < table.length; i++) {
			ItemDef t = new ItemDef();
			t.itemId = i;
			t.name = in.readUTF();
			t.price = in.readInt();
			t.quantity = in.readByte();
			t.levelReq = in.readShort();
			t.category = in.readByte();
			t.classId = in.readByte();
			t.slotType = in.readByte();
			t.modelId = in.readShort();
			t.power = in.readInt();
			t.stage = in.readByte();
			t.col = in.readByte();
			t.row = in.readByte();
			// Each template carries ten stat shorts, read in order.
			t.stats = new int[10];
			for (int k = 0; k < 10; k++) {
				t.stats[k] = in.readShort();
			}
			table[i] = t;
		}
		// The table always sits at index 0 of Assets.itemDefs. It is added the first time and
		// replaced after that.
		if (Assets.itemDefs.size() == 0) {
			Assets.itemDefs.addElement(table);
		} else {
			Assets.itemDefs.setElementAt(table, 0);
		}
	}

	/** One item record. */
	private static ItemInfo readItem(DataInputStream in) throws IOException {
		ItemInfo item = new ItemInfo();
		item.id = in.readShort();
		// The template index is read right after the item id and looked up in the current table,
		// so S_ITEM_TABLE must arrive first.
		ItemDef base = ((ItemDef[]) Assets.itemDefs.elementAt(0))[in.readShort()];
		int upgrade = in.readByte();
		item.template = base;
		// Upgraded items get their own template copy, so the upgrade does not show on every item
		// that shares the table entry.
		if (upgrade > 0) {
			item.template = copy(base);
			item.template.upgrade = upgrade;
		}
		item.branch = in.readByte();
		item.requiredLevel = in.readShort();
		// Durability and the ten stats are read into an ItemData and passed to loadFrom.
		// maxDurability is set directly.
		ItemData data = new ItemData();
		data.durability = in.readShort();
		item.maxDurability = in.readShort();
		for (int k = 0; k < 10; k++) {
			data.stats[k] = in.readShort();
		}
		item.loadFrom(data);
		item.bonus = in.readShort();
		item.equipped = in.readBoolean();
		return item;
	}

	/** S_INVENTORY: money, consumable counts, items, grouped items. */
	public static void readInventory(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		// The array is sized by Player.slotCount, and each type byte below is used as an index
		// into it.
		int[] stats = new int[Player.slotCount];
		stats[0] = in.readInt();
		// Only nonzero counts are sent, as type and count pairs. Types not listed stay 0.
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			int type = in.readUnsignedByte();
			stats[type] = in.readShort();
		}
		Vector inventory = new Vector();
		Vector equipped = new Vector();
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			ItemInfo item = readItem(in);
			inventory.addElement(item);
			// Equipped items stay in the bag list and are also collected for the equipment tab.
			if (item.equipped) {
				equipped.addElement(item);
			}
		}
		// the cart is paid when the window closes: its money is not the player's to spend now
		for (int i = 0; i < Hud.mainMenu.itemList.size(); i++) {
			stats[0] -= ((ItemInfo) Hud.mainMenu.itemList.elementAt(i)).template.price;
		}
		for (int i = 0; i < Hud.mainMenu.gemList.size(); i++) {
			stats[0] -= ((GemItem) Hud.mainMenu.gemList.elementAt(i)).price;
		}
		player.setStats(stats, inventory);
		player.setEquipment(equipped);
		// Potion counts per shop slot are copied from the bag types that shopType maps them to.
		for (int slot = 0; slot < player.potionCounts.length; slot++) {
			player.potionCounts[slot] = stats[shopType(slot)];
		}
		// The three group lists are rebuilt from scratch. Each group goes into itemGroups and into
		// exactly one of singleItems (one entry) or stackItems.
		ItemStore.itemGroups.removeAllElements();
		ItemStore.singleItems.removeAllElements();
		ItemStore.stackItems.removeAllElements();
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			ItemGroup group = new ItemGroup(in.readByte());
			for (int k = in.readUnsignedByte(); k > 0; k--) {
				group.entries.addElement(new ItemUnit(in.readShort()));
			}
			ItemStore.itemGroups.addElement(group);
			(group.entries.size() == 1 ? ItemStore.singleItems : ItemStore.stackItems).addElement(group);
		}
	}

	/** S_SKILLS: skill points and the level of every skill of the class. */
	public static void readSkills(DataInputStream in) throws IOException {
		Hud.gameScreen.player.spStat = in.readShort();
		// The level array's length is whatever the server sends, and the skills tab shows that
		// many rows.
		byte[] levels = new byte[in.readUnsignedByte()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = in.readByte();
		}
		Player.skillLevels = levels;
	}

	/** S_POINTS: stat points, the five base stats and whether the player rides. */
	public static void readPoints(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		player.bpStat = in.readShort();
		player.baseAttack = in.readShort();
		player.baseDefense = in.readShort();
		player.baseSpeed = in.readShort();
		player.baseMagic = in.readShort();
		player.baseLuck = in.readShort();
		player.mounted = in.readBoolean();
	}

	/** S_SHOP: the stock of a shop; opens its tab when asked to. */
	public static void readShop(DataInputStream in) throws IOException {
		SkillMenu menu = Hud.mainMenu;
		// The kind byte indexes shopStocks and shopTabs, so it is expected to be 0 to 2.
		int kind = in.readByte();
		boolean open = in.readBoolean();
		// The stock of that kind is replaced whole, and the other kinds keep theirs.
		Vector stock = menu.shopStocks[kind];
		stock.removeAllElements();
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			// Gems carry their own name, description, level and price. Potions are only a slot.
			// Equipment is a template index, a branch and a durability.
			if (kind == 1) {
				GemItem gem = new GemItem();
				gem.type = in.readByte();
				gem.name = in.readUTF();
				gem.description = in.readUTF();
				gem.level = in.readByte();
				gem.price = in.readInt();
				stock.addElement(gem);
			} else if (kind == 2) {
				ItemInfo item = new ItemInfo();
				item.kind = 4;
				item.sold = true;
				item.slot = in.readByte();
				stock.addElement(item);
			} else {
				ItemInfo item = new ItemInfo();
				item.template = ((ItemDef[]) Assets.itemDefs.elementAt(0))[in.readShort()];
				item.branch = in.readByte();
				// Shop equipment starts at full durability, and its level requirement is taken
				// from the template.
				item.durability = item.maxDurability = in.readShort();
				item.requiredLevel = (short) item.template.levelReq;
				item.sold = true;
				stock.addElement(item);
			}
		}
		// Without the flag the stock is only stored, ready for when that tab is opened.
		if (open) {
			menu.showTab(shopTabs[kind], false);
		}
	}

	/** S_ITEM_RESULT: the answer to a request, in place of its wait box. */
	public static void readResult(DataInputStream in) throws IOException {
		Hud.showMessage(in.readUTF());
	}

	/** S_TRADE_REQUEST: another player asks to trade (op 66 +1/-1 answers). */
	public static void readTradeRequest(DataInputStream in) throws IOException {
		// The player's id comes before the name, and both answers are bound to it.
		short id = in.readShort();
		Hud.showConfirm(in.readUTF() + " muốn giao dịch với bạn.", new AcceptTradeRequestAction(Hud.gameScreen, id),
				new DeclineTradeRequestAction(Hud.gameScreen, id));
	}

	/** S_TRADE_OPEN: the trade has begun; opens the trade tab. */
	public static void readTradeOpen(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		// The name is stored before showTab, so the first build of the trade tab can show it.
		Hud.mainMenu.partnerName = in.readUTF();
		player.trading = true;
		// Both offers start empty for the new trade.
		player.tradeOffer.removeAllElements();
		player.partnerOffer.removeAllElements();
		Hud.mainMenu.showTab(TAB_TRADE, false);
	}

	/** S_TRADE_OFFER: the items one side now offers (0 own, 1 the partner). */
	public static void readTradeOffer(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		// A side byte of 0 means the player's own offer, and any other value means the partner's.
		boolean own = in.readByte() == 0;
		Vector offer = own ? player.tradeOffer : player.partnerOffer;
		offer.removeAllElements();
		for (int n = in.readUnsignedByte(); n > 0; n--) {
			ItemInfo item = readItem(in);
			// Own offered items are replaced by the bag object with the same id, so that
			// tradeOffer.contains in buildRows and perform finds them. Partner items stay as read.
			for (int i = 0; own && i < Player.inventory.size(); i++) {
				if (((ItemInfo) Player.inventory.elementAt(i)).id == item.id) {
					item = (ItemInfo) Player.inventory.elementAt(i);
				}
			}
			offer.addElement(item);
		}
	}

	/** S_TRADE_END: the trade is over (done or cancelled), with its text. */
	public static void readTradeEnd(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		player.trading = false;
		player.tradeOffer.removeAllElements();
		player.partnerOffer.removeAllElements();
		// If the trade tab was open, the window falls back to the bag with the cursor at the top.
		// rowLabels is not cleared here, so the rows refresh on the next update or perform.
		if (Hud.mainMenu.tab == TAB_TRADE) {
			Hud.mainMenu.tab = TAB_BAG;
			Hud.mainMenu.selectedIndex = 0;
		}
		Hud.showMessage(in.readUTF());
	}

	/**
	 * Drops the static tables. cinitclone must run again before the window is used, as paint,
	 * selectItem and switchTab read them.
	 */
	public static void clears() {
		quantities = null;
		selectedCount = 0;
		tabNames = null;
		statNames = null;
		shopTabs = null;
	}
}
