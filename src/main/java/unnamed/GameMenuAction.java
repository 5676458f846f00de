/*
 * Acts as one command class whose choice constant decides what perform does. The main menu builds
 * Elements that hold new GameMenuAction instances with other choices, so picking a menu entry
 * calls perform again with that choice. WHISPER, GUILD_INVITE, QUEST, SHOP, REPAIR and OPTIONS are
 * wired from GameScreen's player and NPC menus. Those choices read or set the owner screen's
 * target, pending and waiting fields, which must still hold the values set when the menu opened.
 */
package unnamed;

import java.util.Vector;

/**
 * The game screen's own menu entries: the main menu and what it opens, the
 * chat input, and the entries of the player and NPC menus that no other
 * command does.
 */
public final class GameMenuAction implements Command {
	static final int MAIN_MENU = 0;
	static final int CHAT = 1;
	static final int SEND_CHAT = 2;
	static final int CHARACTER = 3;
	static final int FRIENDS = 4;
	static final int GUILD = 5;
	static final int GUILD_BOARD = 6;
	static final int GUIDE = 7;
	static final int EXIT = 8;
	static final int WHISPER = 9;
	static final int GUILD_INVITE = 10;
	static final int QUEST = 11;
	static final int SHOP = 12;
	static final int REPAIR = 13;
	static final int OPTIONS = 14;
	private final GameScreen owner;
	/**
	 * One of the constants above; any other value makes perform do nothing.
	 */
	private final int choice;

	GameMenuAction(GameScreen owner, int choice) {
		this.owner = owner;
		this.choice = choice;
	}

	public final void perform() {
		GameScreen screen = this.owner;
		switch (this.choice) {
		case MAIN_MENU:
			Vector items = new Vector();
			items.addElement(new Element("Nhân vật", new GameMenuAction(screen, CHARACTER)));
			items.addElement(new Element("Bạn bè", new GameMenuAction(screen, FRIENDS)));
			items.addElement(new Element("Bang hội", new GameMenuAction(screen, GUILD)));
			items.addElement(new Element("Tin bang hội", new GameMenuAction(screen, GUILD_BOARD)));
			// The player's pixel position shifted right by 4 gives tile coordinates, passed row
			// first. For example, posY 100 gives row 6.
			items.addElement(new Element("Bản đồ", new ShowRegionAction(screen, TileMap.currentMapId,
					new byte[] { (byte) (screen.player.posY >> 4), (byte) (screen.player.posX >> 4) })));
			items.addElement(new Element("Hướng dẫn", new GameMenuAction(screen, GUIDE)));
			items.addElement(new Element("Xếp hạng", new RequestRankingAction(screen)));
			items.addElement(new Element("Nạp tiền", new RequestTopupMenuAction(screen)));
			items.addElement(new Element("Máy chủ", new RequestServerListAction(screen)));
			items.addElement(new Element("Hỗ trợ", new RequestSupportAction(screen)));
			items.addElement(new Element("Hệ phái", new ShowClassSkillsAction(screen)));
			items.addElement(new Element("Thông tin", new OpenCharacterInfoAction(screen)));
			items.addElement(new Element("Đồng bộ", new SyncAction(screen)));
			items.addElement(new Element("Làm mới", new RefreshAction(screen)));
			items.addElement(new Element("Thoát", new GameMenuAction(screen, EXIT)));
			items.addElement(new Element("Đóng", new CloseMenuAction(screen)));
			Hud.menu.open(items, 0);
			break;
		case CHAT:
			// Confirming the input runs SEND_CHAT, which reads the typed text back from
			// Hud.inputDialog.
			Hud.inputDialog.open("Chat", new GameMenuAction(screen, SEND_CHAT), 0, 60, false);
			Hud.activeDialog = Hud.inputDialog;
			break;
		case SEND_CHAT:
			screen.sendChat();
			break;
		case CHARACTER:
			Hud.mainMenu.showTab(SkillMenu.TAB_BAG, false);
			break;
		case FRIENDS:
			FriendList.open(0);
			break;
		case GUILD:
			FriendList.open(1);
			break;
		case GUILD_BOARD:
			FriendList.open(2);
			break;
		case GUIDE:
			GuideScreen.getInstance().onEnter();
			break;
		case EXIT:
			Hud.showConfirm("Bạn có muốn thoát game không?", new ExitGameAction(screen));
			break;
		case WHISPER:
			// The target can be cleared while the menu is open; with no target the choice does
			// nothing.
			if (screen.target == null) {
				break;
			}
			Hud.inputDialog.open("Nhắn tin", new SendTextAction(null, screen.target), 0, 60, false);
			Hud.activeDialog = Hud.inputDialog;
			break;
		case GUILD_INVITE:
			if (screen.target == null) {
				break;
			}
			screen.sender.sendAddClan(screen.target.id, (byte) 0, false);
			break;
		case QUEST:
			// waiting is set before the request. pendingX and pendingY hold the NPC tile that
			// openNpcMenu stored.
			screen.waiting = true;
			screen.sender.sendQuest(screen.pendingX, screen.pendingY, 1);
			break;
		case SHOP:
			// pendingTab is stored on the screen before the action that receives the screen runs.
			screen.pendingTab = SkillMenu.TAB_SHOP;
			new OpenPendingTabAction(screen).perform();
			break;
		case REPAIR:
			screen.pendingTab = SkillMenu.TAB_EQUIP;
			new OpenPendingTabAction(screen).perform();
			break;
		case OPTIONS:
			// Two-choice dialog whose actions turn slot 0 on or off for the screen.
			Hud.dialog.setup("Chế độ PK", new Element("Bật", new SetSlotOnAction(screen, 0)), null,
					new Element("Tắt", new SetSlotOffAction(screen, 0)));
			Hud.activeDialog = Hud.dialog;
			break;
		}
	}
}
