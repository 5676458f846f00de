/*
 * Loads one page of a server list into a single shared panel and draws it as a scrolled list over
 * the map. open and refresh ask the server for a page through request. The reply comes in through
 * show, which refills friends and labels, resets the selection and scroll, and enters the panel.
 * perform builds the menu with actions for the current mode, and each action holds this list. The
 * static helpers at the end give those actions the mode, the row and view heights, and a way to
 * recompute scrollMax. selectedIndex and scrollMax are static, so every instance shares them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A page of a list the server sends: friends (mode 0, rows are Player with
 * name and emblemId, labels their status), guild members (mode 1, Player) or
 * guild messages (mode 2, ChatMessage). As a command it opens its menu.
 */
public final class FriendList extends Layout implements Command {
	/**
	 * Index of the highlighted row. show resets it to 0, and handleInput keeps it between 0 and
	 * the last row.
	 */
	static int selectedIndex;
	/**
	 * Largest allowed scrollPos: the total height of the rows minus the visible list area (height
	 * - 32), never below 0.
	 */
	static int scrollMax;
	/**
	 * Created lazily by show and reused for every later page and mode.
	 */
	private static FriendList instance;
	/**
	 * Indexed by mode in paint, so mode must be 0, 1 or 2.
	 */
	private static final String[] TITLES = { "Bạn bè", "Thành viên bang", "Tin bang hội" };
	Vector friends = new Vector();
	/**
	 * Filled only in mode 0 and parallel to friends by index; paint checks i < labels.size()
	 * before reading.
	 */
	Vector labels = new Vector();
	byte page;
	private int mode;
	private FriendList panel;
	private int rowHeight = 16;
	/**
	 * Frame height, taken from the screen size when the list is built; 32 pixels of it are title
	 * space above the rows.
	 */
	private int height = Hud.screenHeight - 20 - Layout.commandBarHeight;
	private int width = Hud.screenWidth - 20;
	private int scrollPos;
	/**
	 * Becomes the centre command only while the list has rows (see update).
	 */
	private Element select = new Element("Chọn", new SelectEntryAction(this));

	private FriendList() {
		this.leftCommand = new Element("Menu", this);
		this.rightCommand = new Element("Đóng", new ClearListAction(this));
	}

	/** Asks the server for the first page of a list (mode 1: the own guild). */
	public static void open(int mode) {
		request(mode, 0);
	}

	private static void request(int mode, int page) {
		// Mode 1 names the guild by the own player's emblemId; the page is cast to a byte, so
		// pages above 127 wrap to negative values.
		if (mode == 1) {
			ServerSender.getInstance().sendGuildPage(Hud.gameScreen.player.emblemId, (byte) page);
		} else {
			ServerSender.getInstance().sendListPage(mode, page);
		}
	}

	/**
	 * Shows a page: short n, then n rows; mode 0: UTF name, short emblemId,
	 * UTF status; mode 1: UTF name, short emblemId; mode 2: int id, UTF from,
	 * UTF text.
	 */
	public static void show(int mode, int page, DataInputStream in) throws IOException {
		if (instance == null) {
			instance = new FriendList();
		}
		// The one instance is refilled in place; its previous rows are discarded before the new
		// ones are read.
		FriendList list = instance;
		list.mode = mode;
		list.page = (byte) page;
		list.friends.removeAllElements();
		list.labels.removeAllElements();
		// The count is read once; zero or a negative count leaves an empty list.
		for (int n = in.readShort(); n > 0; n--) {
			if (mode == 2) {
				// The id comes before the two strings in the stream, so it is read before the
				// ChatMessage is built.
				int id = in.readInt();
				ChatMessage message = new ChatMessage(in.readUTF(), in.readUTF());
				message.id = id;
				list.friends.addElement(message);
			} else {
				Player player = new Player();
				player.name = in.readUTF();
				player.emblemId = in.readShort();
				list.friends.addElement(player);
				// Only mode 0 rows carry the trailing status string; reading it in any other mode
				// would misalign the rest of the stream.
				if (mode == 0) {
					list.labels.addElement(in.readUTF());
				}
			}
		}
		selectedIndex = 0;
		list.scrollPos = 0;
		updateScrollMax(list);
		// panel starts out pointing at the list itself; actions can change it through setPanel.
		list.panel = list;
		Hud.closeDialog();
		list.onEnter();
	}

	/** The emblems free for a new guild: short n, n x short emblemId; each opens the name input. */
	public static void showEmblems(DataInputStream in) throws IOException {
		// All ids are read first, so each view and action can share the complete array and keep
		// only its own index.
		short[] ids = new short[in.readShort()];
		Vector items = new Vector();
		for (int i = 0; i < ids.length; i++) {
			ids[i] = in.readShort();
		}
		for (int i = 0; i < ids.length; i++) {
			items.addElement(new ItemIconView(Hud.gameScreen, "", new OpenGuildNameDialogAction(Hud.gameScreen, ids, i), ids, i));
		}
		ItemGridPanel grid = ItemGridPanel.getInstance();
		grid.setup(20, 20, Hud.screenWidth - 40, Hud.screenHeight - 40 - Layout.commandBarHeight, 6);
		grid.setItems(items, "Chọn biểu tượng bang");
		grid.selected = 0;
		Hud.closeDialog();
		grid.onEnter();
	}

	/** Asks the server for the shown page again. */
	final void refresh() {
		// Uses the stored mode and page, so the same page is requested again.
		request(this.mode, this.page);
	}

	/** A row chosen: a message is shown in full, a player gets a private message. */
	final void selectEntry(Object entry) {
		if (this.mode == 2) {
			ListDialog.getInstance().show(((ChatMessage) entry).text, ((ChatMessage) entry).from);
		} else {
			// The input dialog becomes active only after it is opened; SendTextAction receives
			// both this list and the chosen row.
			Hud.inputDialog.open(new StringBuffer("Nhắn tin cho ").append(((Player) entry).name).toString(), new SendTextAction(this, entry), 0, 100, false);
			Hud.activeDialog = Hud.inputDialog;
		}
	}

	final void close() {
		Hud.gameScreen.onEnter();
	}

	/**
	 * Builds the menu from mode and row count. For example, an empty mode 0 list gets
	 * delete-friend, next page and refresh. An empty mode 1 list gets only refresh, because it
	 * offers no next page.
	 */
	public final void perform() {
		Vector items = new Vector();
		if (this.friends.size() > 0) {
			items.addElement(new Element(this.mode == 2 ? "Xem" : "Nhắn tin", new SelectEntryAction(this)));
			if (this.mode == 1) {
				items.addElement(new Element("Mời khỏi bang", new KickMemberAction(this)));
			} else if (this.mode == 2) {
				items.addElement(new Element("Xóa tin", new RemoveEntryAction(this)));
			}
		}
		if (this.mode == 0) {
			items.addElement(new Element("Xóa bạn", new DeleteContactAction(this)));
		} else if (this.mode == 2) {
			items.addElement(new Element("Viết tin", new OpenMessageAction(this)));
		}
		if (this.mode != 1 || this.friends.size() > 0) {
			items.addElement(new Element("Trang sau", new NextPageAction(this)));
		}
		items.addElement(new Element("Làm mới", new RefreshListAction(this)));
		Hud.menu.open(items, 0);
	}

	public final void update() {
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		// Without rows there is no centre command, so nothing can be selected.
		this.centerCommand = this.friends.size() > 0 ? this.select : null;
	}

	public final void handleInput() {
		boolean moved = false;
		// Keys 2 and 8 move up and down one row, each clamped to the ends of the list.
		if (Hud.isKeyPressed(2)) {
			moved = true;
			if (--selectedIndex < 0) {
				selectedIndex = 0;
			}
		} else if (Hud.isKeyPressed(8)) {
			moved = true;
			if (++selectedIndex >= this.friends.size()) {
				selectedIndex = this.friends.size() - 1;
			}
		}
		if (moved) {
			// Puts the selected row near the middle of the list area. For example, height 200 and
			// row 10 give 160 - 84 = 76, which is then clamped to 0..scrollMax.
			this.scrollPos = selectedIndex * this.rowHeight - (this.height - 32) / 2;
			if (this.scrollPos > scrollMax) {
				this.scrollPos = scrollMax;
			}
			if (this.scrollPos < 0) {
				this.scrollPos = 0;
			}
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		Hud.gameScreen.paint(g);
		Hud.drawOverlay(g);
		Assets.drawFrame(g, 10, 10, this.width, this.height);
		// page is counted from 0, so the title shows page + 1.
		FontRenderer.boldFont.drawString(g, new StringBuffer(TITLES[this.mode]).append(" - Trang ").append(this.page + 1).toString(), Hud.centerX, 14, 2);
		g.translate(13, 36);
		// Moves into the frame and clips to the list area, so rows scrolled out of view are cut
		// off.
		g.setClip(0, 0, this.width - 6, this.height - 32);
		if (this.friends.size() == 0) {
			// Drawn before the scroll shift, so it stays at the top.
			FontRenderer.normalFont.drawString(g, "Danh sách trống", (this.width - 6) / 2, 2, 2);
		}
		g.translate(0, -this.scrollPos);
		if (selectedIndex >= 0 && selectedIndex < this.friends.size()) {
			Assets.drawHighlight(g, 0, selectedIndex * this.rowHeight, this.width - 6, this.rowHeight);
		}
		// Every row is drawn; the clip set above hides those outside the view.
		for (int i = 0; i < this.friends.size(); i++) {
			Object entry = this.friends.elementAt(i);
			int y = i * this.rowHeight + 2;
			if (entry instanceof ChatMessage) {
				FontRenderer.normalFont.drawString(g, new StringBuffer(((ChatMessage) entry).from).append(": ").append(((ChatMessage) entry).text).toString(), 3, y, 0);
			} else {
				FontRenderer.normalFont.drawString(g, ((Player) entry).name, 3, y, 0);
				if (i < this.labels.size()) {
					// The status for mode 0 rows is placed near the right edge, at width - 10.
					FontRenderer.normalFont.drawString(g, (String) this.labels.elementAt(i), this.width - 10, y, 1);
				}
			}
		}
		super.paint(g);
	}

	/** After rows were removed here: the scroll limit follows. */
	static void updateScrollMax(FriendList list) {
		// Example: 20 rows of 16 pixels with height 200 give 320 - 168 = 152; a list that fits
		// gives a negative value, which becomes 0.
		if ((scrollMax = list.friends.size() * list.rowHeight - (list.height - 32)) < 0) {
			scrollMax = 0;
		}
	}

	/**
	 * Static accessors through which the list's actions read and set its private state.
	 */
	static int getMode(FriendList list) {
		return list.mode;
	}

	static int rowHeight(FriendList list) {
		return list.rowHeight;
	}

	static int viewHeight(FriendList list) {
		return list.height;
	}

	static FriendList getPanel(FriendList list) {
		return list.panel;
	}

	static void setPanel(FriendList list, FriendList panel) {
		list.panel = panel;
	}
}
