/*
 * Queues server messages and runs them on the game thread. The reader thread calls enqueue (and
 * onDisconnected, which queues ids -1 and -2); Hud.update calls handlePending each frame, which
 * passes each packet to handle. handle reads the payload in the server's field order and updates
 * Hud.gameScreen, its player and entities, the dialogs and menus, or hands the stream to
 * SkillMenu, FriendList and Player readers.
 */
package unnamed;

import game.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The server's messages: SessionManager's reader thread queues them, the game
 * loop runs them one after another (handlePending), each by its id.
 */
public final class MessageHandler {
	/**
	 * The ids that handle matches; -1 and -2 are never sent and come from onDisconnected only.
	 */
	public static final byte S_TEXT = 1;
	public static final byte S_LOGIN_FAIL = 2;
	public static final byte S_LOGIN_OK = 3;
	public static final byte S_REGISTER = 4;
	public static final byte S_URL = 5;
	public static final byte S_SERVER_LIST = 6;
	public static final byte S_KICK = 7;
	public static final byte S_MAP = 10;
	public static final byte S_PLAYER = 11;
	public static final byte S_MOVE = 12;
	public static final byte S_REMOVE = 13;
	public static final byte S_MONSTER = 14;
	public static final byte S_HP = 15;
	public static final byte S_CHAT = 16;
	public static final byte S_PRICES = 17;
	public static final byte S_GUIDE = 18;
	public static final byte S_ATTACK = 19;
	public static final byte S_QUEST_OFFER = 20;
	public static final byte S_QUEST = 21;
	public static final byte S_ZONES = 22;
	public static final byte S_DROP = 23;
	public static final byte S_PICKUP = 24;
	public static final byte S_BUFF = 25;
	public static final byte S_STATUS = 26;
	public static final byte S_ITEM_TABLE = 40;
	public static final byte S_INVENTORY = 41;
	public static final byte S_SKILLS = 42;
	public static final byte S_POINTS = 43;
	public static final byte S_SHOP = 44;
	public static final byte S_ITEM_RESULT = 45;
	public static final byte S_TRADE_REQUEST = 46;
	public static final byte S_TRADE_OPEN = 47;
	public static final byte S_TRADE_OFFER = 48;
	public static final byte S_TRADE_END = 49;
	public static final byte S_FRIEND_LIST = 60;
	public static final byte S_PARTY_INVITE = 61;
	public static final byte S_PARTY = 62;
	public static final byte S_GUILD_EMBLEMS = 63;
	public static final byte S_GUILD_INVITE = 64;
	public static final byte S_GUILD = 65;
	public static final byte S_TOPUP_MENU = 80;
	public static final byte S_CAPTCHA = 81;
	public static final byte S_REWARD = 82;
	public static final byte S_DATA = 83;
	private static MessageHandler instance;
	private final Vector pending = new Vector();

	static {
		Static.regClass(23);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	/** Called by the reader thread for each message. */
	public final void enqueue(Packet packet) {
		// The reader thread adds while the game thread removes, so both sides lock the vector.
		synchronized (this.pending) {
			this.pending.addElement(packet);
		}
	}

	/** The connection could not be opened (false) or was lost (true). */
	public final void onDisconnected(boolean lost) {
		// Lost gets -1 and a failed open -2; both run on the game thread like any message.
		enqueue(new Packet(lost ? (byte) -1 : (byte) -2, new byte[0]));
	}

	/** Runs the queued messages on the game loop. */
	public final void handlePending() {
		while (true) {
			Packet packet;
			synchronized (this.pending) {
				if (this.pending.isEmpty()) {
					return;
				}
				packet = (Packet) this.pending.elementAt(0);
				// The packet is removed under the lock but handled outside it, so the reader is
				// not blocked during handling.
				this.pending.removeElementAt(0);
			}
			try {
				handle(packet);
			} catch (Exception e) {
				// A message that fails is printed and the rest of the queue still runs.
				e.printStackTrace();
			}
		}
	}

	private void handle(Packet packet) throws IOException {
		DataInputStream in = packet.getInput();
		GameScreen screen = Hud.gameScreen;
		switch (packet.getId()) {
		case -1:
		case -2:
			Hud.loginScreen.onEnter();
			// Both ids return to login; OK runs ResetDataAction before the player can retry.
			Hud.dialog.setup(packet.getId() == -1 ? "Mất kết nối với máy chủ." : "Không kết nối được máy chủ.",
					new Element("OK", new ResetDataAction(screen)), null, null);
			Hud.activeDialog = Hud.dialog;
			break;
		case S_TEXT:
			// Closing first also resets cancelable on the shared dialog.
			Hud.closeDialog();
			Hud.dialog.setup(in.readUTF(), null, new Element("OK", new CloseDialogAction(this)), null);
			Hud.activeDialog = Hud.dialog;
			break;
		case S_LOGIN_FAIL:
			// The session is reset before the reason is shown.
			SessionManager.getInstance().reset();
			Hud.showMessage(in.readUTF());
			break;
		case S_LOGIN_OK:
			readOwnCharacter(in, screen);
			break;
		case S_REGISTER:
			Hud.closeDialog();
			// The payload is the account, the SMS text and the number, read in that order.
			String account = in.readUTF();
			String text = in.readUTF();
			GameMidlet.sendSms(text, "sms://" + in.readUTF(), new RegisterSuccessAction(this, account),
					new RegisterErrorAction(this));
			break;
		case S_URL:
			// Java evaluates arguments left to right, so the prompt is read before the url.
			Hud.showConfirm(in.readUTF(), new UrlOpenAction(this, in.readUTF()));
			break;
		case S_SERVER_LIST:
			String question = in.readUTF();
			// The count is a signed byte; a negative value would fail on the array size.
			int count = in.readByte();
			String[] names = new String[count];
			short[] ports = new short[count];
			String[] hosts = new String[count];
			for (int i = 0; i < count; i++) {
				names[i] = in.readUTF();
				ports[i] = in.readShort();
				hosts[i] = in.readUTF();
			}
			Hud.showConfirm(question, new SaveServerListAction(screen, names, ports, hosts));
			break;
		case S_KICK:
			SessionManager.getInstance().reset();
			// A kick also drops every message still queued, so none of them run after the return
			// to login.
			synchronized (this.pending) {
				this.pending.removeAllElements();
			}
			Hud.loginScreen.onEnter();
			Hud.dialog.setup(in.readUTF(), null, new Element("OK", new ResetAndCloseAction(screen)), null);
			Hud.activeDialog = Hud.dialog;
			break;
		case S_MAP:
			// The three shorts are map id, x and y, in argument order.
			enterMap(screen, in.readShort(), in.readShort(), in.readShort());
			break;
		case S_PLAYER:
			readPlayer(in, screen);
			break;
		case S_MOVE:
			Actor mover = screen.findActor(in.readShort());
			short x = in.readShort();
			short y = in.readShort();
			// Players walk to the new point; other actors jump there and face 2 when moving left,
			// 3 otherwise.
			if (mover instanceof Player) {
				((Player) mover).moveTo(x, y);
			} else if (mover != null) {
				mover.facing = (short) (x < mover.posX ? 2 : 3);
				mover.posX = x;
				mover.posY = y;
			}
			break;
		case S_REMOVE:
			Actor gone = screen.findActor(in.readShort());
			// The own player and monsters whose realHp is 0 or less stay in entities; a removed
			// target is cleared.
			if (gone != null && gone != screen.player && !(gone instanceof Monster && ((Monster) gone).realHp <= 0)) {
				screen.entities.removeElement(gone);
				if (screen.target == gone) {
					screen.target = null;
				}
			}
			break;
		case S_DROP:
			short dropId = in.readShort();
			// Type byte 1 makes an item drop, any other a loot drop; state 3 is set after start.
			MovingSprite drop = in.readByte() == 1 ? new ItemDrop() : new LootDrop();
			drop.id = dropId;
			drop.setKind(in.readShort());
			drop.start(in.readShort(), in.readShort(), in.readShort(), in.readShort());
			drop.state = 3;
			screen.entities.addElement(drop);
			break;
		case S_PICKUP:
			short taken = in.readShort();
			Actor collector = screen.findActor(in.readShort());
			// Every sprite with that id flies to 10 pixels above the collector; an unknown
			// collector moves nothing.
			for (int i = 0; i < screen.entities.size() && collector != null; i++) {
				Object entity = screen.entities.elementAt(i);
				if (entity instanceof MovingSprite && ((MovingSprite) entity).id == taken) {
					((MovingSprite) entity).setTarget(collector.posX, (short) (collector.posY - 10));
				}
			}
			break;
		case S_MONSTER:
			BasicMonster monster = new BasicMonster();
			monster.id = in.readShort();
			monster.partIndex = in.readByte();
			monster.posX = in.readShort();
			monster.posY = in.readShort();
			// realHp and shownHp start at the same value.
			monster.realHp = monster.shownHp = in.readInt();
			monster.maxHp = (short) in.readInt();
			monster.level = in.readByte();
			monster.element = in.readByte();
			monster.defense = in.readShort();
			screen.entities.addElement(monster);
			break;
		case S_HP:
			Actor hurt = screen.findActor(in.readShort());
			int hp = in.readInt();
			if (hurt instanceof Combatant) {
				Combatant combatant = (Combatant) hurt;
				combatant.setHp(hp);
				// Every combatant gets the new hp, but only a player dies here at 0 or less.
				if (hp <= 0 && hurt instanceof Player) {
					combatant.die();
				}
			}
			break;
		case S_CHAT:
			Actor speaker = screen.findActor(in.readShort());
			ChatMessage message = new ChatMessage(in.readUTF(), in.readUTF());
			screen.addChatMessage(message);
			// A speaker on the map gets a balloon; an unseen one with a non-empty sender raises
			// the notification count.
			if (speaker != null) {
				screen.showBalloon(speaker, message.text, 400);
			} else if (message.from.length() > 0) {
				Hud.notificationCount++;
			}
			break;
		case S_PRICES:
			PriceList table = new PriceList();
			// A byte count, then id and price pairs, replace the whole price list.
			table.ids = new int[in.readByte()];
			table.prices = new int[table.ids.length];
			for (int i = 0; i < table.ids.length; i++) {
				table.ids[i] = in.readShort();
				table.prices[i] = in.readInt();
			}
			Assets.priceList = table;
			break;
		case S_GUIDE:
			GuideScreen.getInstance().setText(in.readUTF());
			break;
		case S_ATTACK:
			Actor attacker = screen.findActor(in.readShort());
			Actor victim = screen.findActor(in.readShort());
			// All five fields are read before dispatch, so the stream stays aligned even when an
			// actor is unknown.
			byte skillCode = in.readByte();
			short damage = in.readShort();
			byte missFlag = in.readByte();
			if (attacker instanceof Player && victim instanceof Combatant) {
				AttackResult result = new AttackResult();
				result.damage = damage;
				result.missFlag = missFlag;
				((Player) attacker).applyAttack((Combatant) victim, result, skillCode);
			} else if (attacker instanceof Monster && victim instanceof Combatant) {
				Monster beast = (Monster) attacker;
				beast.damage = damage;
				// Even codes give a ThrowShot and odd ones a SparkleEffect; -1 % 2 is -1, so -1
				// sparkles.
				beast.attackSkill = skillCode % 2 == 0 ? new ThrowShot() : new SparkleEffect();
				beast.attack(victim);
			}
			break;
		case S_BUFF:
			Player.readBuff(in);
			break;
		case S_STATUS:
			Player.readStatus(in);
			break;
		case S_QUEST_OFFER:
			// The offer ends the screen's wait state before the accept and decline dialog opens.
			screen.waiting = false;
			Hud.dialog.setup(in.readUTF(), new Element("Nhận", new AcceptQuestAction(screen)), null,
					new Element("Không", new DeclineQuestAction(screen)));
			Hud.activeDialog = Hud.dialog;
			break;
		case S_QUEST:
			readQuest(in, screen.player);
			break;
		case S_ZONES:
			Hud.closeDialog();
			int zones = in.readByte();
			String[] zoneNames = new String[zones];
			// Three shorts per zone, packed in order; each entry's action gets the shared arrays
			// and its own index.
			short[] coords = new short[zones * 3];
			for (int i = 0; i < zones; i++) {
				zoneNames[i] = in.readUTF();
				coords[i * 3] = in.readShort();
				coords[i * 3 + 1] = in.readShort();
				coords[i * 3 + 2] = in.readShort();
			}
			Vector entries = new Vector();
			for (int i = 0; i < zones; i++) {
				entries.addElement(new Element(zoneNames[i], new SelectZoneAction(screen, coords, i, zoneNames)));
			}
			Hud.menu.open(entries, 2);
			break;
		case S_ITEM_TABLE:
			SkillMenu.readItemTable(in);
			break;
		case S_INVENTORY:
			SkillMenu.readInventory(in);
			break;
		case S_SKILLS:
			SkillMenu.readSkills(in);
			break;
		case S_POINTS:
			SkillMenu.readPoints(in);
			break;
		case S_SHOP:
			SkillMenu.readShop(in);
			break;
		case S_ITEM_RESULT:
			SkillMenu.readResult(in);
			break;
		case S_TRADE_REQUEST:
			SkillMenu.readTradeRequest(in);
			break;
		case S_TRADE_OPEN:
			SkillMenu.readTradeOpen(in);
			break;
		case S_TRADE_OFFER:
			SkillMenu.readTradeOffer(in);
			break;
		case S_TRADE_END:
			SkillMenu.readTradeEnd(in);
			break;
		case S_FRIEND_LIST:
			FriendList.show(in.readByte(), in.readByte(), in);
			break;
		case S_PARTY_INVITE:
			short partyId = in.readShort();
			String leaderName = in.readUTF();
			byte leaderClass = in.readByte();
			short leaderId = in.readShort();
			// Each answer gets its own new packet with id 49.
			Hud.showConfirm(new StringBuffer(leaderName).append(" mời bạn vào nhóm").toString(),
					new JoinPartyAction(screen, new Packet((byte) 49), partyId, leaderName, leaderClass, packet, leaderId),
					new DeclinePartyAction(screen, new Packet((byte) 49), partyId));
			break;
		case S_PARTY:
			PartyMemberEntry.readParty(in);
			break;
		case S_GUILD_EMBLEMS:
			FriendList.showEmblems(in);
			break;
		case S_GUILD_INVITE:
			short guildId = in.readShort();
			Hud.showConfirm(in.readUTF(), new AddClanAcceptAction(this, guildId), new AddClanDeclineAction(this, guildId));
			break;
		case S_GUILD:
			screen.player.emblemId = in.readShort();
			break;
		case S_TOPUP_MENU:
			Hud.closeDialog();
			int options = in.readByte();
			Vector topup = new Vector();
			for (int i = 0; i < options; i++) {
				byte kind = in.readByte();
				String label = in.readUTF();
				String first = in.readUTF();
				String second = in.readUTF();
				// Kind 0 is SMS, 1 card, 2 xu, and any other kind a link, which receives the label
				// as carrier and the first string as url.
				Command command = kind == 0 ? new SendSmsAction(screen, first, second)
						: kind == 1 ? new OpenCardTopupAction(screen, first)
								: kind == 2 ? new OpenXuTopupAction(screen, first)
										: new LinkTopupAction(screen, label, first);
				topup.addElement(new Element(label, command));
			}
			Hud.menu.open(topup, 2);
			break;
		case S_CAPTCHA:
			// The length is unsigned, up to 65535 bytes, and readFully waits for all of them.
			byte[] png = new byte[in.readUnsignedShort()];
			in.readFully(png);
			Hud.closeDialog();
			screen.showCaptcha(Image.createImage(png, 0, png.length));
			break;
		case S_REWARD:
			String reward = in.readUTF();
			// The text is read before the int id, by argument order.
			Hud.dialog.setup(reward, new Element("Nhận", new ClaimRewardAction(this, in.readInt())), null, null);
			Hud.activeDialog = Hud.dialog;
			break;
		case S_DATA:
			String proposal = in.readUTF();
			// The count is a signed short.
			short[] data = new short[in.readShort()];
			for (int i = 0; i < data.length; i++) {
				data[i] = in.readShort();
			}
			Hud.showConfirm(proposal, new ApplyDataAction(this, data));
			break;
		default:
			// Unknown ids are logged; their payload is simply not read.
			System.out.println("unknown message " + packet.getId());
		}
	}

	private void readOwnCharacter(DataInputStream in, GameScreen screen) throws IOException {
		Player player = screen.player;
		SaveData save = new SaveData();
		// The field order here must match the server's exactly, since every read moves the stream
		// on.
		player.id = player.playerId = in.readShort();
		save.name = in.readUTF();
		save.classIndex = in.readByte();
		save.level = in.readByte();
		save.element = in.readByte();
		save.hp = in.readInt();
		save.maxHp = in.readShort();
		save.maxMp = in.readInt();
		save.maxHpBase = in.readInt();
		save.defense = in.readShort();
		player.attackPower = in.readInt();
		save.moveStep = in.readByte();
		save.mounted = in.readBoolean();
		save.emblemId = in.readShort();
		save.statusValue = in.readInt();
		save.iconIndex = in.readByte();
		save.hatId = in.readShort();
		save.slotSkills = new byte[7];
		save.slotValues = new short[7];
		for (int i = 0; i < 7; i++) {
			save.slotSkills[i] = in.readByte();
			save.slotValues[i] = in.readShort();
		}
		player.spStat = in.readShort();
		player.bpStat = in.readShort();
		Player.skillLevels = new byte[in.readByte()];
		for (int i = 0; i < Player.skillLevels.length; i++) {
			Player.skillLevels[i] = in.readByte();
		}
		player.partyId = in.readShort();
		player.partyLeaderId = in.readShort();
		// The party list is emptied; party messages refill it.
		Player.party.removeAllElements();
		int[] stats = new int[in.readByte()];
		for (int i = 0; i < stats.length; i++) {
			stats[i] = in.readInt();
		}
		player.setStats(stats, new Vector());
		short mapId = in.readShort();
		save.x = in.readShort();
		save.y = in.readShort();
		// The position is read before loadFromSave so the save carries it; slots are loaded after
		// it, and enterMap comes last.
		player.loadFromSave(save);
		player.lastMoveTime = System.currentTimeMillis();
		StoredValues.loadSlots();
		enterMap(screen, mapId, save.x, save.y);
	}

	private static void enterMap(GameScreen screen, short mapId, short x, short y) {
		Hud.closeDialog();
		TileMap.resetState();
		TileMap.loadMap(mapId);
		// Target equal to position, so the player does not walk on arrival.
		screen.player.posX = screen.player.targetX = x;
		screen.player.posY = screen.player.targetY = y;
		// State 0 when alive, 3 when shownHp is 0 or less.
		screen.player.state = screen.player.shownHp > 0 ? (short) 0 : (short) 3;
		screen.onMapLoaded();
		// onEnter runs only on the first map, so a map change keeps the same screen.
		if (Hud.currentScreen != screen) {
			screen.onEnter();
		}
	}

	private static void readPlayer(DataInputStream in, GameScreen screen) throws IOException {
		short id = in.readShort();
		Actor known = screen.findActor(id);
		// For the own character the other fields are read only to stay aligned, and just the level
		// and maxHp are kept.
		if (known == screen.player) {
			// the own character's other state comes with its own messages
			in.readUTF();
			in.readByte();
			screen.player.level = in.readByte();
			in.readShort();
			in.readShort();
			in.readInt();
			screen.player.maxHp = in.readShort();
			return;
		}
		// A known player is updated in place; otherwise a new Player is built and added only if
		// the id was unknown.
		Player other = known instanceof Player ? (Player) known : new Player();
		SaveData save = new SaveData();
		save.name = in.readUTF();
		save.classIndex = in.readByte();
		save.level = in.readByte();
		save.x = in.readShort();
		save.y = in.readShort();
		save.hp = in.readInt();
		save.maxHp = in.readShort();
		save.element = in.readByte();
		save.defense = in.readShort();
		save.emblemId = in.readShort();
		save.statusValue = in.readInt();
		save.hatId = in.readShort();
		// Other players have all seven slots empty (-1) and a fixed move step of 4.
		save.slotSkills = new byte[] { -1, -1, -1, -1, -1, -1, -1 };
		save.slotValues = new short[7];
		save.moveStep = 4;
		other.id = other.playerId = id;
		other.loadFromSave(save);
		// Gear ids come after the save fields and are set after loadFromSave.
		other.weaponId = in.readShort();
		other.bodyId = in.readShort();
		other.shieldId = in.readShort();
		other.lastMoveTime = System.currentTimeMillis();
		if (known == null) {
			screen.entities.addElement(other);
		}
	}

	/** The quest the server gave: per row the monster kind, the count, and the counters. */
	private static void readQuest(DataInputStream in, Player player) throws IOException {
		// A row count of 0 clears the quest.
		int rows = in.readByte();
		if (rows == 0) {
			player.clearQuest();
			return;
		}
		player.quests = new int[rows][4];
		for (int i = 0; i < rows; i++) {
			player.quests[i][0] = in.readShort();
			// Columns 2 and 3 start at 0 as counters.
			player.quests[i][1] = in.readShort();
		}
		player.questStage = 0;
		player.hasQuest = true;
		player.questDone = false;
		// The status shows progress on the first row: a count of 10 gives "0/10".
		player.statusText = "0/" + player.quests[0][1];
	}

	public static void clears() {
		instance = null;
	}
}
