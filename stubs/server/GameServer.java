// Stands in for the game server of this client, which cannot be had: a plain stand-in for local runs and tries.
package server;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;

import javax.imageio.ImageIO;

/**
 * The stand-in game server: 127.0.0.1 only, port args[0] or 19129, one thread per client, frames
 * [byte id][unsigned short length][payload] both ways (the ids of unnamed.MessageHandler and ServerSender), all state in memory.
 * Prints one line per message received ("user -> id fields") and sent ("user <- id fields").
 * Start: java -cp <classes> server.GameServer [port]
 */
public final class GameServer {
	// server-to-client ids (unnamed.MessageHandler)
	static final int S_TEXT = 1, S_LOGIN_FAIL = 2, S_LOGIN_OK = 3, S_REGISTER = 4, S_URL = 5, S_SERVER_LIST = 6,
			S_KICK = 7, S_MAP = 10, S_PLAYER = 11, S_MOVE = 12, S_REMOVE = 13, S_MONSTER = 14, S_HP = 15,
			S_CHAT = 16, S_PRICES = 17, S_GUIDE = 18, S_ATTACK = 19, S_QUEST_OFFER = 20, S_QUEST = 21, S_ZONES = 22,
			S_DROP = 23, S_PICKUP = 24, S_BUFF = 25, S_STATUS = 26,
			S_ITEM_TABLE = 40, S_INVENTORY = 41, S_SKILLS = 42, S_POINTS = 43, S_SHOP = 44, S_ITEM_RESULT = 45,
			S_TRADE_REQUEST = 46, S_TRADE_OPEN = 47, S_TRADE_OFFER = 48, S_TRADE_END = 49,
			S_FRIEND_LIST = 60, S_PARTY_INVITE = 61, S_PARTY = 62, S_GUILD_EMBLEMS = 63, S_GUILD_INVITE = 64,
			S_GUILD = 65, S_TOPUP_MENU = 80, S_CAPTCHA = 81, S_REWARD = 82, S_DATA = 83;

	// the client's map files 0, 1, 2 (read once from src/main/resources): size in tiles, entry tile
	static final String[] MAP_NAMES = { "Sơn Nam", "Giao Châu", "Tiên Du" };
	static final int[][] MAP_SIZE = { { 20, 15 }, { 24, 18 }, { 24, 18 } };
	static final int[][] ENTRY = { { 3, 7 }, { 2, 8 }, { 2, 8 } };
	// the map files' triggers: { from map, to map, arrival tile x, y }
	static final int[][] ARRIVALS = { { 0, 1, 1, 7 }, { 1, 0, 18, 7 }, { 1, 2, 1, 8 }, { 2, 1, 22, 8 } };
	// monster areas, every tile open: { map, x0, y0, x1, y1, kind, count }
	static final int[][] AREAS = { { 0, 2, 9, 8, 13, 0, 3 }, { 0, 13, 10, 17, 13, 1, 2 }, { 1, 12, 10, 20, 15, 2, 4 },
			{ 1, 2, 1, 8, 3, 3, 3 }, { 2, 14, 9, 21, 12, 4, 4 }, { 2, 2, 1, 10, 3, 5, 3 } };
	static final String[] MONSTER_NAMES = { "Thỏ rừng", "Sói xám", "Heo rừng", "Rắn độc", "Gấu núi", "Hổ dữ" };
	static final String[] CLASS_NAMES = { "Kiếm khách", "Chiến binh", "Pháp sư", "Đấu sĩ", "Cung thủ" };
	static final int[] CLASS_HP = { 120, 140, 90, 110, 100 };
	static final int[] CLASS_SKILLS = { 8, 8, 10, 8, 8 };
	// buff slots 0-6 (op 51, S_BUFF): the client's effect type of each (Player.slotIndices); skill k goes in slot (k + 3) % 7
	static final int[] BUFF_EFFECTS = { 19, 20, 22, 23, 24, 25, 27 };
	// the merchant's priced list (S_PRICES): PriceListNames.names entries 0-5 and the bag type each one fills
	static final String[] ENTRY_NAMES = { "Bình máu nhỏ", "Bình máu lớn", "Bình mana nhỏ", "Bình mana lớn", "Vé về làng",
			"Khăn đỏ" };
	static final int[] ENTRY_TYPES = { 1, 2, 3, 4, 6, 14 };
	// the potion shop's slots 0-5 (Assets.consumables): price, bag type, name; also group types 0-5
	static final int[] POTION_PRICES = { 50, 200, 50, 200, 500, 100 };
	static final int[] POTION_TYPES = { 1, 2, 3, 4, 14, 6 };
	static final String[] POTION_NAMES = { "Bình HP nhỏ", "Bình HP lớn", "Bình MP nhỏ", "Bình MP lớn", "Khăn đeo",
			"Phù về làng" };
	// the stone shop: group types 6-9 (Assets.labels)
	static final String[] STONE_NAMES = { "Đá xanh", "Đá đỏ", "Đá vàng", "Đá tím" };
	static final int[] STONE_PRICES = { 100, 200, 400, 800 };
	// item templates: name; { price, levelReq, category, classId, slotType, modelId, power, attack, defence, dodge, accuracy }
	static final String[] TPL_NAMES = { "Kiếm sắt", "Đao lớn", "Gậy phép", "Găng sắt", "Cung gỗ", "Kiếm thép", "Đao thép",
			"Gậy ngọc", "Găng thép", "Cung sừng", "Áo vải", "Giáp da", "Khiên gỗ", "Nhẫn kỹ năng" };
	static final int[][] TPL = { { 100, 1, 3, 0, 0, 0, 100, 6, 0, 0, 2 }, { 100, 1, 3, 1, 0, 1, 100, 7, 0, 0, 1 },
			{ 100, 1, 3, 2, 0, 2, 100, 5, 0, 0, 3 }, { 100, 1, 3, 3, 0, 0, 100, 6, 0, 1, 1 }, { 100, 1, 3, 4, 0, 1, 100, 5, 0, 0, 4 },
			{ 800, 5, 4, 0, 0, 2, 400, 16, 0, 0, 4 }, { 800, 5, 4, 1, 0, 0, 400, 18, 0, 0, 2 }, { 800, 5, 4, 2, 0, 1, 400, 14, 0, 0, 6 },
			{ 800, 5, 4, 3, 0, 2, 400, 16, 0, 2, 2 }, { 800, 5, 4, 4, 0, 0, 400, 14, 0, 0, 8 }, { 80, 1, 0, -1, 1, 0, 80, 0, 4, 1, 0 },
			{ 600, 5, 1, -1, 1, 1, 300, 0, 10, 2, 0 }, { 150, 3, 10, -1, 2, 0, 120, 0, 3, 2, 0 }, { 300, 2, 12, -1, 3, 0, 50, 0, 0, 1, 1 } };
	static final int PRICE = 0, LEVEL = 1, CLASS = 3, SLOT = 4, MODEL = 5, POWER = 6;
	static final int STATS = 25, MONEY = 0, TICKETS = 20, PARTY_MAX = 5, EMBLEMS = 30, PAGE = 10, BAG = 42, OFFER = 12;

	static final Object lock = new Object();
	static final Random random = new Random();
	static final Hashtable users = new Hashtable(); // login -> User (kept after a disconnect)
	static final Vector sessions = new Vector(); // open connections
	static final Vector monsters = new Vector();
	static final Vector parties = new Vector();
	static final Hashtable guilds = new Hashtable(); // Integer emblem id -> Guild
	static final Hashtable drops = new Hashtable(); // Integer drop id -> Drop (on the ground 25 s)
	// player ids from 100, monster ids 10000-30000, item, unit and drop ids from 1
	static int port, ticks, nextUserId = 100, nextMonsterId = 10000, nextMessageId = 1, nextItemId = 1;
	static Vector deferred; // "<-" lines of the message being handled, printed after its "->" line
	static PrintStream out;

	public static void main(String[] args) throws Exception {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 19129;
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		for (int a = 0; a < AREAS.length; a++) {
			for (int n = 0; n < AREAS[a][6]; n++) {
				Monster m = new Monster();
				m.area = a;
				spawn(m);
				monsters.addElement(m);
			}
		}
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		log("stand-in game server on 127.0.0.1:" + port + ", " + monsters.size() + " monsters");
		new java.util.Timer(true).schedule(new TimerTask() {
			public void run() {
				synchronized (lock) {
					try {
						tick();
					} catch (RuntimeException e) {
						e.printStackTrace(out);
					}
				}
			}
		}, 1000, 1000);
		while (true) new Thread(new Session(server.accept())).start();
	}

	static void log(String line) {
		out.println(line.replace("\n", "\\n"));
		out.flush();
	}

	// ---------------------------------------------------------------- state

	static final class User {
		String name, pass;
		int id, cls, element, level = 1, exp, hp, map, x, y, sp = 1, bp, options, invitedParty = -1;
		int questKind = -1, questCount, questKills, questsDone, offerKind = -1, offerCount;
		int mp, scarf, orderSlot = -1, orderQty, tradeAsk = -1;
		boolean mounted;
		int[] stats = new int[STATS], points = new int[5], startPoints = new int[5];
		Vector items = new Vector();
		Vector[] groups = { new Vector(), new Vector(), new Vector(), new Vector(), new Vector(), new Vector(), new Vector(),
				new Vector(), new Vector(), new Vector() }; // unit ids (Integer) per group type 0-9
		Trade trade;
		byte[] skills;
		long deadAt, hurtAt, castAt, crimeUntil;
		int castSkill, castTarget;
		long[] buffUntil = new long[7];
		Vector friends = new Vector(); // names
		Guild guild;
		Party party;
		Session session;

		int maxHp() { return CLASS_HP[cls] + level * 20; }
		int maxMp() { return 40 + level * 10; }
		int defense() { return 2 + level * 2 + points[1] + worn(8); }
		int attack() { return 10 + level * 4 + points[0] * 2 + worn(7); }

		/** The sum of column `k` of the worn items' templates, or the model of the worn item of slotType k - 100. */
		int worn(int k) {
			int sum = k >= 100 ? -1 : 0;
			for (int i = 0; i < items.size(); i++) {
				Item it = (Item) items.elementAt(i);
				if (it.equipped && k >= 100 && TPL[it.tpl][SLOT] == k - 100) return TPL[it.tpl][MODEL];
				if (it.equipped && k < 100) sum += TPL[it.tpl][k] + it.upgrade;
			}
			return sum;
		}
		boolean dead() { return hp <= 0; }
	}

	static final class Item {
		int id, tpl, upgrade, branch, dur = 100, maxDur = 100, bonus;
		boolean equipped;
	}

	static final class Trade {
		User[] side = new User[2];
		Vector[] offer = { new Vector(), new Vector() }; // Items
		boolean[] agreed = new boolean[2];
	}

	static final class Monster {
		int id, area, kind, map, x, y, hp, maxHp, level, def, element;
		long respawnAt, nextAttack;
		int aggro = -1; // the user it chases: the last one who hit it
		boolean alive;
	}

	static final class Drop {
		int id, map, x, y, item, kind; // item 1: kind = template id; 0: kind = group type
		long until;
	}

	static final class Party {
		int id;
		Vector members = new Vector(); // Users, the leader first
	}

	static final class Guild {
		int id;
		String name, leader;
		Vector members = new Vector(); // names, the leader first
		Vector board = new Vector(); // Posts, newest first
	}

	static final class Post {
		int id;
		String from, text;
	}

	// ---------------------------------------------------------------- wire

	/** Reads a payload and notes every field read, for the log line. */
	static final class In {
		final ByteArrayInputStream bytes;
		final DataInputStream data;
		final StringBuffer log = new StringBuffer();

		In(byte[] payload) {
			data = new DataInputStream(bytes = new ByteArrayInputStream(payload));
		}

		int b() throws IOException { return note(data.readByte()); }
		int s() throws IOException { return note(data.readShort()); }
		int i() throws IOException { return note(data.readInt()); }
		boolean z() throws IOException {
			boolean v = data.readBoolean();
			log.append(' ').append(v);
			return v;
		}

		String u() throws IOException {
			String v = data.readUTF();
			log.append(" \"").append(v).append('"');
			return v;
		}

		int left() { return bytes.available(); }

		private int note(int v) {
			log.append(' ').append(v);
			return v;
		}
	}

	/** Builds an outgoing message and notes every field, for the log line. */
	static final class Out {
		final int id;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream data = new DataOutputStream(bytes);
		final StringBuffer log = new StringBuffer();

		Out(int id) { this.id = id; }

		Out b(int v) { return put(v, 1, String.valueOf((byte) v)); }
		Out s(int v) { return put(v, 2, String.valueOf((short) v)); }
		Out i(int v) { return put(v, 4, String.valueOf(v)); }
		Out z(boolean v) { return put(v ? 1 : 0, 1, String.valueOf(v)); }

		Out u(String v) {
			try {
				data.writeUTF(v);
			} catch (IOException e) { }
			log.append(" \"").append(v).append('"');
			return this;
		}

		Out raw(byte[] v) {
			bytes.write(v, 0, v.length);
			log.append(" <").append(v.length).append(" bytes>");
			return this;
		}

		Out add(Out more) {
			byte[] v = more.bytes.toByteArray();
			bytes.write(v, 0, v.length);
			log.append(more.log);
			return this;
		}

		private Out put(int v, int n, String shown) {
			for (int k = n - 1; k >= 0; k--) bytes.write(v >> (k * 8));
			log.append(' ').append(shown);
			return this;
		}

		byte[] frame() {
			byte[] p = bytes.toByteArray();
			byte[] f = new byte[p.length + 3];
			f[0] = (byte) id;
			f[1] = (byte) (p.length >> 8);
			f[2] = (byte) p.length;
			System.arraycopy(p, 0, f, 3, p.length);
			return f;
		}
	}

	/** One client: its socket, read by its own thread (this). */
	static final class Session implements Runnable {
		final Socket socket;
		OutputStream output;
		User user;
		int agent;
		String captcha;
		boolean closed;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			output = socket.getOutputStream();
		}

		String label() { return user != null ? user.name : "#" + socket.getPort(); }

		public void run() {
			synchronized (lock) {
				sessions.addElement(this);
				log(label() + " connected");
			}
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				while (true) {
					int id = in.readByte();
					byte[] payload = new byte[in.readUnsignedShort()];
					in.readFully(payload);
					synchronized (lock) {
						if (closed) break;
						receive(this, id, payload);
					}
				}
			} catch (IOException e) { }
			synchronized (lock) {
				drop(this);
			}
		}
	}

	static void send(Session to, Out o) {
		if (to == null || to.closed) return;
		try {
			to.output.write(o.frame());
			to.output.flush();
		} catch (IOException e) {
			close(to); // its reader thread then drops it
		}
		note(to.label() + " <- " + o.id + o.log);
	}

	/** A log line now, or after the "->" line of the message being handled. */
	static void note(String line) {
		if (deferred != null) deferred.addElement(line);
		else log(line);
	}

	static void close(Session s) {
		try {
			s.socket.close();
		} catch (IOException e) { }
	}

	static void send(User to, Out o) {
		if (to != null) send(to.session, o);
	}

	/** To every connected user on `map` but `except`. */
	static void toMap(int map, User except, Out o) {
		for (int i = 0; i < sessions.size(); i++) {
			User u = ((Session) sessions.elementAt(i)).user;
			if (u != null && u != except && u.map == map) send(u, o);
		}
	}

	static Out text(String t) { return new Out(S_TEXT).u(t); }
	static Out notice(String t) { return new Out(S_CHAT).s(-1).u("").u(t); }

	static Out hp(int id, int hp) { return new Out(S_HP).s(id).i(hp); }

	/** The statusValue of a player: 1 while a criminal (he attacked a player in the last 3 minutes). */
	static int crime(User u) { return u.crimeUntil > System.currentTimeMillis() ? 1 : 0; }

	static Out playerOut(User u) {
		return new Out(S_PLAYER).s(u.id).u(u.name).b(u.cls).b(u.level).s(u.x).s(u.y).i(u.hp).s(u.maxHp())
				.b(u.element).s(u.defense()).s(u.guild == null ? -1 : u.guild.id).i(crime(u)).s(-1).s(u.worn(100)).s(u.worn(101)).s(u.worn(102));
	}

	static Out monsterOut(Monster m) {
		return new Out(S_MONSTER).s(m.id).b(m.kind).s(m.x).s(m.y).i(m.hp).i(m.maxHp).b(m.level).b(m.element).s(m.def);
	}

	static Out partyOut(User viewer) {
		Party p = viewer.party;
		if (p == null) return new Out(S_PARTY).s(-1).s(-1).b(0);
		Out o = new Out(S_PARTY).s(p.id).s(((User) p.members.elementAt(0)).id).b(p.members.size() - 1);
		for (int i = 0; i < p.members.size(); i++) {
			User m = (User) p.members.elementAt(i);
			if (m != viewer) o.s(m.id).u(m.name).b(m.cls).b(m.level);
		}
		return o;
	}

	static int px(int tileX) { return tileX * 16 + 8; }
	static int py(int tileY) { return tileY * 16 + 16; }

	static User online(int id) {
		for (int i = 0; i < sessions.size(); i++) {
			User u = ((Session) sessions.elementAt(i)).user;
			if (u != null && u.id == id) return u;
		}
		return null;
	}

	static User online(String name) {
		User u = (User) users.get(name.toLowerCase());
		return u != null && u.session != null ? u : null;
	}

	// ---------------------------------------------------------------- dispatch

	static void receive(Session s, int id, byte[] payload) {
		In in = new In(payload);
		deferred = new Vector();
		String error = "";
		try {
			if (s.user == null && id != -1 && id != 1 && id != 39) {
				error = " (not logged in: ignored)";
			} else if (!handle(s, s.user, id, in)) {
				error = " (not in the protocol: ignored)";
			}
		} catch (IOException e) {
			error = " (short payload: " + e + ")";
		} catch (RuntimeException e) {
			error = " (failed: " + e + ")";
			e.printStackTrace(out);
		}
		Vector lines = deferred;
		deferred = null;
		int left = in.left();
		log(s.label() + " -> " + id + in.log + (left > 0 ? " +" + left + " bytes" : "") + error);
		for (int i = 0; i < lines.size(); i++) log((String) lines.elementAt(i));
	}

	static boolean handle(Session s, User u, int id, In in) throws IOException {
		switch (id) {
		case -1: in.b(); return true; // handshake, no answer
		case 1: login(s, in.u(), in.u(), in.u(), in.u(), in.b(), in.b()); return true;
		case 39: register(s, in.u(), in.b(), in.b()); return true;
		case 4: move(u, in.s(), in.s()); return true;
		case 5: trigger(u, in.s()); return true;
		case 12: zone(u, in.s(), in.s(), in.s()); return true;
		case 13: teleport(u, in.b(), in.i()); return true;
		case 21: useConsumable(u, in.s()); return true;
		case 76: playerInfo(u, in.s()); return true;
		case 23: option(u, in.b(), in.left() > 0 ? in.b() : -1); return true;
		case 27: chat(u, in.u()); return true;
		case 31: resync(u); return true;
		case 50: cast(u, in.b(), new int[] { in.s() }); return true;
		case 52: quest(u, in.b(), in.b(), in.s()); return true;
		case 75: buyEntry(u, in.s()); return true;
		case 81: buyTicket(u); return true;
		case 82: useTicket(u); return true;
		case 104: command(u, in.b()); return true;
		case 106: castMany(u, in); return true;
		case 107: topup(u, in.b(), in.u(), in.u(), in.u()); return true;
		case -24: in.b(); guide(u); return true;
		case -25: captcha(s); return true;
		case -28: captchaAnswer(s, in.u()); return true;
		// items
		case 88: send(u, inventoryOut(u)); return true;
		case 61: equip(u, in.s()); return true;
		case 28: sellItem(u, in.s()); return true;
		case 78: sellUnit(u, in.s()); return true;
		case 86: useUnit(u, in.s()); return true;
		case -21: dropStack(u, in.s()); return true;
		case -23: dropGroup(u, in.b(), in.b()); return true;
		case 68: pickUp(u, in.s()); return true;
		case 72: in.b(); repair(u); return true;
		case 24: buyCart(u, in); return true;
		case 74: buyStones(u, in); return true;
		case 109: u.orderSlot = in.b(); u.orderQty = in.b(); return true;
		case 77: in.b(); payOrder(u); return true;
		case 36: addSkill(u, in.b()); return true;
		case 101: statPoint(u, in.s(), in.b()); return true;
		case 85: u.mounted = in.b() != 0; send(u, pointsOut(u)); toMap(u.map, u, playerOut(u)); return true;
		case 51: buff(u, in); return true;
		case 66: trade(u, in.b(), in.s()); return true;
		// social
		case 48: in.i(); createParty(u); return true;
		case 49: party(u, in.b(), in.s()); return true;
		case -19: listPage(u, in.b(), in.b()); return true;
		case -7: guildPage(u, in.b(), in.s()); return true;
		case -10: createGuild(u, in.s(), in.u()); return true;
		case -11: if (in.b() == 0) inviteGuild(u, in.s()); else answerGuild(u, in.s(), in.z()); return true;
		case -13: kickGuild(u, in.u()); return true;
		case -17: if (in.b() == 0) postBoard(u, in.u()); else deletePost(u, in.i()); return true;
		case -6: u.friends.removeElement(in.u().toLowerCase()); return true;
		case -5: whisper(u, in.u(), in.u()); return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- account

	static void login(Session s, String name, String pass, String version, String platform, int zero, int agent) {
		name = name.trim().toLowerCase();
		if (s.user != null) { send(s, text("Bạn đã đăng nhập")); return; }
		if (name.length() == 0 || pass.length() == 0) {
			send(s, new Out(S_LOGIN_FAIL).u(name.length() == 0 ? "Chưa nhập tên đăng nhập" : "Chưa nhập mật khẩu"));
			return;
		}
		User u = (User) users.get(name);
		if (u != null && !u.pass.equals(pass)) {
			send(s, new Out(S_LOGIN_FAIL).u("Sai mật khẩu cho tài khoản " + name));
			return;
		}
		if (u == null) u = newUser(name, pass);
		if (u.session != null) {
			Session old = u.session;
			send(old, new Out(S_KICK).u("Tài khoản " + name + " vừa đăng nhập ở nơi khác"));
			drop(old);
		}
		s.user = u;
		s.agent = agent;
		u.session = s;
		if (u.dead()) u.hp = u.maxHp();
		Out o = new Out(S_LOGIN_OK).s(u.id).u(u.name).b(u.cls).b(u.level).b(u.element).i(u.hp).s(u.maxHp())
				.i(u.maxMp()).i(u.maxHp()).s(u.defense()).i(u.attack()).b(4).z(u.mounted)
				.s(u.guild == null ? -1 : u.guild.id).i(crime(u)).b(0).s(-1);
		for (int i = 0; i < 7; i++) {
			long left = (u.buffUntil[i] - System.currentTimeMillis()) / 1000;
			o.b(left > 0 ? BUFF_EFFECTS[i] : -1).s(left > 0 ? (int) left : 0);
		}
		o.s(u.sp).s(u.bp).b(u.skills.length);
		for (int i = 0; i < u.skills.length; i++) o.b(u.skills[i]);
		o.s(-1).s(-1).b(STATS);
		for (int i = 0; i < STATS; i++) o.i(u.stats[i]);
		send(s, o.s(u.map).s(u.x).s(u.y));
		Out table = new Out(S_ITEM_TABLE).s(TPL.length);
		for (int t = 0; t < TPL.length; t++) {
			table.u(TPL_NAMES[t]).i(TPL[t][PRICE]).b(1).s(TPL[t][LEVEL]).b(TPL[t][2]).b(TPL[t][CLASS]).b(TPL[t][SLOT])
					.s(TPL[t][MODEL]).i(TPL[t][POWER]).b(0).b(t % 8).b(t / 8);
			for (int k = 0; k < 10; k++) table.s(k < 4 ? TPL[t][7 + k] : 0);
		}
		send(u, table);
		Vector stock = new Vector();
		for (int t = 0; t < TPL.length; t++) if (TPL[t][CLASS] == -1 || TPL[t][CLASS] == u.cls) stock.addElement(new Integer(t));
		Out equipment = new Out(S_SHOP).b(0).z(false).b(stock.size());
		for (int i = 0; i < stock.size(); i++) equipment.s(((Integer) stock.elementAt(i)).intValue()).b(u.cls).s(100);
		send(u, equipment);
		Out stones = new Out(S_SHOP).b(1).z(false).b(STONE_NAMES.length);
		for (int i = 0; i < STONE_NAMES.length; i++) {
			stones.b(6 + i).u(STONE_NAMES[i]).u("Đá nâng cấp bậc " + (i + 1)).b(i + 1).i(STONE_PRICES[i]);
		}
		send(u, stones);
		send(u, new Out(S_SHOP).b(2).z(false).b(6).b(0).b(1).b(2).b(3).b(4).b(5));
		send(u, inventoryOut(u));
		send(u, skillsOut(u));
		send(u, pointsOut(u));
		showMap(u);
		Out prices = new Out(S_PRICES).b(ENTRY_NAMES.length);
		for (int i = 0; i < ENTRY_NAMES.length; i++) prices.s(i).i(entryPrice(i));
		send(u, prices);
		toMap(u.map, u, playerOut(u));
		if (u.questKind >= 0) send(u, new Out(S_QUEST).b(1).s(u.questKind).s(u.questCount));
	}

	/** A character named after the login; class and element from its letters. */
	static User newUser(String name, String pass) {
		User u = new User();
		int sum = 0;
		for (int i = 0; i < name.length(); i++) sum += name.charAt(i);
		u.name = name;
		u.pass = pass;
		u.id = nextUserId++;
		u.cls = sum % 5;
		u.element = sum / 5 % 5;
		u.hp = u.maxHp();
		u.skills = new byte[CLASS_SKILLS[u.cls]];
		u.skills[0] = 1;
		u.mp = u.maxMp();
		u.stats[MONEY] = 500;
		u.stats[1] = u.stats[3] = 5;
		u.stats[14] = 1;
		for (int k = 0; k < 5; k++) u.points[k] = u.startPoints[k] = 5 + (k == u.cls ? 3 : 0);
		u.items.addElement(newItem(u.cls, u.cls));
		u.items.addElement(newItem(10, u.cls));
		((Item) u.items.elementAt(0)).equipped = ((Item) u.items.elementAt(1)).equipped = true;
		u.map = 0;
		u.x = px(ENTRY[0][0]);
		u.y = py(ENTRY[0][1]);
		users.put(name, u);
		return u;
	}

	static void register(Session s, String name, int zero, int agent) {
		name = name.trim().toLowerCase();
		if (name.length() == 0 || users.get(name) != null) {
			send(s, text(name.length() == 0 ? "Chưa nhập tên đăng nhập" : "Tài khoản " + name + " đã có người dùng"));
			return;
		}
		send(s, new Out(S_REGISTER).u(name).u("DK " + name).u(smsNumber(agent)));
	}

	static String smsNumber(int agent) { return "87" + ((agent & 0xFF) % 10) + "9"; }

	/** The connection is gone (or kicked): off the map, out of the party. */
	static void drop(Session s) {
		if (s.closed) return;
		s.closed = true;
		sessions.removeElement(s);
		close(s);
		User u = s.user;
		note(s.label() + " disconnected");
		if (u != null && u.session == s) {
			u.session = null;
			u.invitedParty = u.tradeAsk = -1;
			if (u.trade != null) endTrade(u.trade, "Giao dịch đã hủy");
			toMap(u.map, u, new Out(S_REMOVE).s(u.id));
			leaveParty(u);
		}
	}

	// ---------------------------------------------------------------- world

	/** Puts u on `map` at (x, y): S_MAP, then what is on that map; the others see him come. */
	static void enterMap(User u, int map, int x, int y) {
		if (u.map != map) toMap(u.map, u, new Out(S_REMOVE).s(u.id));
		u.map = map;
		u.x = x;
		u.y = y;
		send(u, new Out(S_MAP).s(map).s(x).s(y));
		showMap(u);
		toMap(map, u, playerOut(u));
	}

	static void showMap(User u) {
		for (int i = 0; i < sessions.size(); i++) {
			User o = ((Session) sessions.elementAt(i)).user;
			if (o != null && o != u && o.map == u.map) send(u, playerOut(o));
		}
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			if (m.alive && m.map == u.map) send(u, monsterOut(m));
		}
	}

	static void enterAtEntry(User u, int map) {
		enterMap(u, map, px(ENTRY[map][0]), py(ENTRY[map][1]));
	}

	static void move(User u, int x, int y) {
		if (u.dead()) return;
		u.x = Math.max(0, Math.min(x, MAP_SIZE[u.map][0] * 16 - 1));
		u.y = Math.max(1, Math.min(y, MAP_SIZE[u.map][1] * 16));
		toMap(u.map, u, new Out(S_MOVE).s(u.id).s(u.x).s(u.y));
	}

	/** Op 5: the map file's trigger; its low byte is the map it leads to. */
	static void trigger(User u, int code) {
		int to = code & 0xFF;
		for (int i = 0; i < ARRIVALS.length; i++) {
			if (ARRIVALS[i][0] == u.map && ARRIVALS[i][1] == to) {
				enterMap(u, to, px(ARRIVALS[i][2]), py(ARRIVALS[i][3]));
				return;
			}
		}
		if (to < MAP_NAMES.length) enterAtEntry(u, to);
		else enterMap(u, u.map, u.x, u.y);
	}

	/** Op 12: a destination picked from S_ZONES: the map's entry point. */
	static void zone(User u, int map, int x, int y) {
		enterAtEntry(u, map >= 0 && map < MAP_NAMES.length ? map : u.map);
	}

	static void teleport(User u, int mode, int id) {
		if (mode == 1) { enterAtEntry(u, 0); return; }
		User to = online(id);
		if (to == null || u.party == null || to.party != u.party || to == u) send(u, text("Không tìm thấy thành viên nhóm này"));
		else enterMap(u, to.map, to.x, to.y);
	}

	/** Op 76: the look of another player (S_PLAYER), S_REMOVE when he is not on the map. */
	static void playerInfo(User u, int id) {
		User o = online(id);
		if (o != null && o.map == u.map) send(u, playerOut(o));
		else send(u, new Out(S_REMOVE).s(id));
	}

	/** Op 31: resync; a dead character goes back to the village with full HP. */
	static void resync(User u) {
		if (u.dead()) {
			u.hp = u.maxHp();
			send(u, hp(u.id, u.hp));
			enterAtEntry(u, 0);
		} else {
			enterMap(u, u.map, u.x, u.y);
		}
	}

	static void chat(User u, String t) {
		toMap(u.map, u, new Out(S_CHAT).s(u.id).u(u.name).u(t));
	}

	static void option(User u, int slot, int on) {
		if (slot < 0 || slot > 30) return;
		if (on < 0) on = (u.options >> slot & 1) ^ 1; // one byte only: toggle
		u.options = on != 0 ? u.options | 1 << slot : u.options & ~(1 << slot);
		send(u, text(on != 0 ? "Đã bật" : "Đã tắt"));
	}

	static void guide(User u) {
		StringBuffer b = new StringBuffer("Hướng dẫn\n");
		b.append(u.name).append(": ").append(CLASS_NAMES[u.cls]).append(" cấp ").append(u.level).append(", ")
				.append(u.exp).append("/").append(expNeeded(u.level)).append(" kinh nghiệm, ở ")
				.append(MAP_NAMES[u.map]).append(".\nPhím mũi tên: đi. Phím giữa: nói chuyện, đánh. 0: đổi mục tiêu. 1-5: ô phím tắt.\n");
		b.append("Quái ở đây:");
		for (int a = 0; a < AREAS.length; a++) {
			if (AREAS[a][0] == u.map) {
				b.append(' ').append(MONSTER_NAMES[AREAS[a][5]]).append(" (cấp ").append(1 + AREAS[a][5] * 2).append('+')
						.append(")");
			}
		}
		if (u.questKind >= 0) {
			b.append("\nNhiệm vụ: diệt ").append(MONSTER_NAMES[u.questKind]).append(' ').append(u.questKills).append('/')
					.append(u.questCount);
		}
		send(u, new Out(S_GUIDE).u(b.toString()));
	}

	static void command(User u, int n) {
		if (n == 0) {
			Vector all = new Vector();
			for (Enumeration e = users.elements(); e.hasMoreElements();) {
				User o = (User) e.nextElement();
				int at = 0;
				while (at < all.size() && better((User) all.elementAt(at), o)) at++;
				all.insertElementAt(o, at);
			}
			StringBuffer b = new StringBuffer("Bảng xếp hạng");
			for (int i = 0; i < all.size() && i < 10; i++) {
				User o = (User) all.elementAt(i);
				b.append('\n').append(i + 1).append(". ").append(o.name).append(" - cấp ").append(o.level).append(" - ")
						.append(o.stats[MONEY]).append(" xu");
			}
			send(u, text(b.toString()));
		} else if (n == 1) {
			send(u, new Out(S_TOPUP_MENU).b(5).b(0).u("Nạp qua SMS").u("NAP ").u(smsNumber(u.session.agent))
					.b(1).u("Nạp lượng Viettel").u("VIETTEL").u("").b(2).u("Nạp xu Mobifone").u("MOBIFONE").u("")
					.b(3).u("VINAPHONE").u("-1").u("")
					.b(3).u("Trang nạp").u("http://127.0.0.1:" + port + "/nap?u=" + u.name).u(""));
		} else if (n == 2) {
			send(u, new Out(S_SERVER_LIST).u("Dùng máy chủ thử 127.0.0.1:" + port + "?").b(1).u("Máy chủ thử").s(port)
					.u("127.0.0.1"));
		} else if (n == 3) {
			send(u, new Out(S_URL).u("Mở trang hỗ trợ?").u("http://127.0.0.1:" + port + "/hotro?u=" + u.name));
		}
	}

	static boolean better(User a, User b) {
		return a.level != b.level ? a.level > b.level : a.stats[MONEY] >= b.stats[MONEY];
	}

	// ---------------------------------------------------------------- shop, tickets, rewards, top-up

	/** The priced-list entry costs what the potion shop asks for the same bag type. */
	static int entryPrice(int entry) {
		for (int slot = 0; slot < POTION_TYPES.length; slot++) if (POTION_TYPES[slot] == ENTRY_TYPES[entry]) return POTION_PRICES[slot];
		return 0;
	}

	static void buyEntry(User u, int entry) {
		if (entry < 0 || entry >= ENTRY_NAMES.length) { send(u, text("Không có món này")); return; }
		int cost = entryPrice(entry), type = ENTRY_TYPES[entry];
		if (u.stats[MONEY] < cost) {
			send(u, text("Không đủ tiền: " + ENTRY_NAMES[entry] + " giá " + cost + " xu, bạn có " + u.stats[MONEY] + " xu"));
		} else if (u.stats[type] == 0 && room(u) < 1 || u.stats[type] >= 999) {
			send(u, text("Hành trang đã đầy"));
		} else {
			u.stats[MONEY] -= cost;
			u.stats[type]++;
			send(u, inventoryOut(u));
			send(u, text("Đã mua " + ENTRY_NAMES[entry] + ". Còn " + u.stats[MONEY] + " xu"));
		}
	}

	static void buyTicket(User u) {
		int cost = 50 + u.level * 5;
		if (u.stats[MONEY] < cost || u.stats[TICKETS] == 0 && room(u) < 1) {
			send(u, text(u.stats[MONEY] < cost ? "Không đủ tiền" : "Hành trang đã đầy"));
			return;
		}
		u.stats[MONEY] -= cost;
		u.stats[TICKETS] = Math.min(999, u.stats[TICKETS] + 1);
		send(u, inventoryOut(u));
		send(u, text("Đã mua vé"));
	}

	static void useTicket(User u) {
		if (u.stats[TICKETS] <= 0) { send(u, text("Chưa có vé")); return; }
		u.stats[TICKETS]--;
		send(u, inventoryOut(u));
		Out o = new Out(S_ZONES).b(MAP_NAMES.length);
		for (int m = 0; m < MAP_NAMES.length; m++) o.u(MAP_NAMES[m]).s(m).s(px(ENTRY[m][0])).s(py(ENTRY[m][1]));
		send(u, o);
	}

	// 3x5 digits for the captcha image
	static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111",
			"111101111001111" };

	static void captcha(Session s) {
		StringBuffer code = new StringBuffer();
		for (int i = 0; i < 4; i++) code.append((char) ('0' + random.nextInt(10)));
		s.captcha = code.toString();
		BufferedImage img = new BufferedImage(80, 28, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < 28; y++) img.setRGB(x, y, random.nextInt(9) == 0 ? 0x808080 : 0xFFFFFF);
		}
		for (int d = 0; d < 4; d++) {
			String glyph = DIGITS[code.charAt(d) - '0'];
			int left = 6 + d * 18, top = 2 + random.nextInt(5);
			for (int p = 0; p < 15; p++) {
				if (glyph.charAt(p) == '1') {
					for (int k = 0; k < 16; k++) img.setRGB(left + p % 3 * 4 + k % 4, top + p / 3 * 4 + k / 4, 0x203080);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", png);
		} catch (IOException e) { }
		byte[] data = png.toByteArray();
		send(s, new Out(S_CAPTCHA).s(data.length).raw(data));
	}

	static void captchaAnswer(Session s, String answer) {
		User u = s.user;
		String code = s.captcha;
		s.captcha = null;
		if (code == null || !code.equals(answer.trim())) { send(s, text("Sai mã xác nhận")); return; }
		int amount = 10 + u.level * 5 + (code.charAt(0) - '0') + (code.charAt(3) - '0');
		u.stats[MONEY] += amount;
		send(s, new Out(S_REWARD).u("Phần thưởng: " + amount + " xu").i(amount));
	}

	/** Card top-up: never paid, never credited. */
	static void topup(User u, int method, String carrier, String serial, String code) {
		boolean digits = serial.length() > 0 && code.length() > 0;
		String both = serial + code;
		for (int i = 0; i < both.length(); i++) digits &= Character.isDigit(both.charAt(i));
		send(u, text(digits ? "Thẻ không hợp lệ hoặc chưa được thanh toán" : "Sai định dạng thẻ"));
	}

	// ---------------------------------------------------------------- quests

	static void quest(User u, int c, int tileX, int tileY) {
		if (c == 1) {
			if (u.questKind >= 0) {
				send(u, text("Bạn đang làm nhiệm vụ: diệt " + MONSTER_NAMES[u.questKind] + " " + u.questKills + "/"
						+ u.questCount));
				return;
			}
			int map = Math.min(MAP_NAMES.length - 1, (u.level - 1) / 4);
			Vector kinds = new Vector();
			for (int a = 0; a < AREAS.length; a++) {
				if (AREAS[a][0] == map) kinds.addElement(new Integer(AREAS[a][5]));
			}
			u.offerKind = ((Integer) kinds.elementAt((tileX + tileY + u.questsDone) % kinds.size())).intValue();
			u.offerCount = 3 + (u.level + u.questsDone) % 4;
			send(u, new Out(S_QUEST_OFFER).u("Hãy diệt " + u.offerCount + " " + MONSTER_NAMES[u.offerKind] + " ở "
					+ MAP_NAMES[map] + ". Thưởng " + questReward(u.offerKind, u.offerCount) + " xu và 1 vé."));
		} else if (c == 2) {
			if (u.offerKind < 0) { send(u, text("Chưa nhận lời nhiệm vụ nào")); return; }
			u.questKind = u.offerKind;
			u.questCount = u.offerCount;
			u.questKills = 0;
			u.offerKind = -1;
			send(u, new Out(S_QUEST).b(1).s(u.questKind).s(u.questCount));
		} else if (c == 3) {
			u.questKind = -1;
			send(u, new Out(S_QUEST).b(0));
		}
	}

	static int questReward(int kind, int count) { return 20 * count * (1 + kind); }

	static void questKill(User u, Monster m) {
		if (u.questKind != m.kind || ++u.questKills < u.questCount) return;
		int reward = questReward(u.questKind, u.questCount);
		u.stats[MONEY] += reward;
		u.stats[TICKETS]++;
		u.questsDone++;
		send(u, new Out(S_DATA).u("Hoàn thành nhiệm vụ diệt " + u.questCount + " " + MONSTER_NAMES[u.questKind]
				+ ". Nhận " + reward + " xu và 1 vé?").s(4).s(MONEY).s(Math.min(u.stats[MONEY], Short.MAX_VALUE)).s(TICKETS)
				.s(Math.min(u.stats[TICKETS], Short.MAX_VALUE)));
		u.questKind = -1;
		send(u, new Out(S_QUEST).b(0));
	}

	// ---------------------------------------------------------------- combat

	static int damage(int attack, int skill, int skillLevel, int defense, int share) {
		int d = attack * (100 + skill * 15 + skillLevel * 10) / 100 * share / 100 - defense;
		d += random.nextInt(Math.max(1, d / 5) + 1) - d / 10;
		return Math.max(1, d);
	}

	static Monster monster(int id, int map) {
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			if (m.alive && m.id == id && m.map == map) return m;
		}
		return null;
	}

	/** Op 106: byte skill, byte level (the server's own is used), short slot, byte, byte, byte n, n x short target. */
	static void castMany(User u, In in) throws IOException {
		int skill = in.b();
		in.b(); in.s(); in.b(); in.b();
		int[] targets = new int[in.b()];
		for (int i = 0; i < targets.length; i++) targets[i] = in.s();
		cast(u, skill, targets);
	}

	/** Ops 50 and 106: skill `skill` on the targets; the first takes the full blow, the others 70%. */
	static void cast(User u, int skill, int[] targets) {
		if (u.dead() || skill < 0 || skill >= u.skills.length) return;
		int level = u.skills[skill];
		boolean self = targets.length == 1 && targets[0] == u.id;
		if (level <= 0 || self) { // on oneself ("Thi triển lên mình"): a message only
			send(u, self ? result(level <= 0 ? "Chưa học kỹ năng này" : "Đã thi triển Kỹ năng " + (skill + 1) + " lên bản thân")
					: text("Chưa học kỹ năng này"));
			return;
		}
		for (int t = 0; t < targets.length; t++) {
			Monster m = monster(targets[t], u.map);
			User p = m == null ? online(targets[t]) : null;
			if (p != null && p != u && p.map == u.map && !p.dead()) pk(u, p, skill, level);
			if (m == null) continue;
			m.aggro = u.id;
			boolean miss = random.nextInt(100) < 8;
			int dmg = miss ? 0 : damage(u.attack(), skill, level, m.def, t == 0 ? 100 : 70);
			m.hp = Math.max(0, m.hp - dmg);
			toMap(u.map, u, new Out(S_ATTACK).s(u.id).s(m.id).b(skill * 10 + level).s(dmg).b(miss ? 1 : 0));
			toMap(u.map, null, hp(m.id, m.hp));
			if (m.hp == 0) kill(u, m);
		}
	}

	/** A player attacked: half the blow a monster would take; the attacker is a criminal for 3 minutes (S_STATUS). */
	static void pk(User u, User p, int skill, int level) {
		long now = System.currentTimeMillis();
		boolean miss = random.nextInt(100) < 8;
		int dmg = miss ? 0 : Math.max(1, damage(u.attack(), skill, level, p.defense(), 100) / 2);
		p.hp = Math.max(0, p.hp - dmg);
		p.hurtAt = now;
		toMap(u.map, u, new Out(S_ATTACK).s(u.id).s(p.id).b(skill * 10 + level).s(dmg).b(miss ? 1 : 0));
		toMap(u.map, null, hp(p.id, p.hp));
		if (p.dead()) {
			p.deadAt = now;
			send(p, notice(u.name + " đã hạ gục bạn. Về làng hoặc chờ 20 giây."));
		}
		if (crime(u) == 0) toMap(u.map, null, new Out(S_STATUS).s(u.id).i(1));
		u.crimeUntil = now + 180000;
	}

	/** The killer gets exp and money; a drop may fall (an item, a unit of group 0-3 or a stone 6-9). */
	static void kill(User u, Monster m) {
		m.alive = false;
		m.respawnAt = System.currentTimeMillis() + 10000 + random.nextInt(5000);
		toMap(m.map, null, new Out(S_REMOVE).s(m.id));
		u.stats[MONEY] += m.level * 3 + random.nextInt(m.level + 1);
		if (random.nextInt(3) == 0) {
			Drop d = new Drop();
			d.id = nextItemId++;
			d.map = m.map;
			d.item = random.nextInt(5) == 0 ? 1 : 0;
			d.kind = d.item == 1 ? random.nextInt(TPL.length) : random.nextInt(3) == 0 ? random.nextInt(4) : 6 + m.kind % 4;
			d.x = m.x + random.nextInt(25) - 12;
			d.y = m.y + random.nextInt(13) - 6;
			d.until = System.currentTimeMillis() + 25000;
			drops.put(new Integer(d.id), d);
			toMap(m.map, null, new Out(S_DROP).s(d.id).b(d.item).s(d.kind).s(m.x).s(m.y).s(d.x).s(d.y));
		}
		send(u, inventoryOut(u));
		gainExp(u, 4 + m.level * 6);
		questKill(u, m);
	}

	static int expNeeded(int level) { return 40 * level + 20; }

	static void gainExp(User u, int exp) {
		u.exp += exp;
		boolean up = false;
		while (u.level < 99 && u.exp >= expNeeded(u.level)) {
			u.exp -= expNeeded(u.level);
			u.level++;
			u.sp++;
			u.bp += 5;
			up = true;
		}
		if (up) {
			u.hp = u.maxHp();
			toMap(u.map, null, hp(u.id, u.hp));
			toMap(u.map, null, playerOut(u));
			send(u, skillsOut(u));
			send(u, pointsOut(u));
			send(u, notice("Chúc mừng! " + u.name + " lên cấp " + u.level));
		}
	}

	static void spawn(Monster m) {
		int[] a = AREAS[m.area];
		m.id = nextMonsterId++;
		if (nextMonsterId > 30000) nextMonsterId = 10000;
		m.map = a[0];
		m.kind = a[5];
		m.level = 1 + m.kind * 2 + random.nextInt(2);
		m.maxHp = m.hp = 40 + m.level * 30;
		m.def = m.level * 2;
		m.element = m.kind % 5;
		m.aggro = -1;
		m.x = px(a[1] + random.nextInt(a[3] - a[1] + 1));
		m.y = py(a[2] + random.nextInt(a[4] - a[2] + 1));
		m.alive = true;
	}

	/** Once a second: respawns, monster attacks and walks, revivals and rest. */
	static void tick() {
		long now = System.currentTimeMillis();
		ticks++;
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			if (!m.alive) {
				if (now >= m.respawnAt) {
					spawn(m);
					toMap(m.map, null, monsterOut(m));
				}
				continue;
			}
			User near = null;
			int best = Integer.MAX_VALUE;
			for (int k = 0; k < sessions.size(); k++) {
				User u = ((Session) sessions.elementAt(k)).user;
				if (u != null && u.map == m.map && !u.dead()) {
					int d = Math.max(Math.abs(u.x - m.x), Math.abs(u.y - m.y));
					if (d < best) {
						best = d;
						near = u;
					}
				}
			}
			if (near != null && best <= 16) {
				if (now >= m.nextAttack) monsterAttack(m, near, now);
			} else if (random.nextInt(3) == 0) {
				wander(m, near != null && best <= 64 && near.id == m.aggro ? near : null);
			}
		}
		for (int k = 0; k < sessions.size(); k++) {
			User u = ((Session) sessions.elementAt(k)).user;
			if (u == null) continue;
			if (u.castAt > 0 && now >= u.castAt) castBuff(u);
			if (u.crimeUntil > 0 && now >= u.crimeUntil) {
				u.crimeUntil = 0;
				toMap(u.map, null, new Out(S_STATUS).s(u.id).i(0));
			}
			if (u.dead() && now - u.deadAt >= 20000) {
				u.hp = u.maxHp();
				toMap(u.map, null, hp(u.id, u.hp));
			} else if (!u.dead() && u.hp < u.maxHp() && now - u.hurtAt >= 10000 && ticks % 5 == 0) {
				u.hp = Math.min(u.maxHp(), u.hp + Math.max(1, u.maxHp() / 10));
				toMap(u.map, null, hp(u.id, u.hp));
			}
		}
	}

	static void monsterAttack(Monster m, User u, long now) {
		boolean miss = random.nextInt(100) < 15;
		int dmg = miss ? 0 : Math.max(1, m.level * 5 + 4 + random.nextInt(m.level + 3) - u.defense() / 2);
		u.hp = Math.max(0, u.hp - dmg);
		u.hurtAt = now;
		m.nextAttack = now + 2000;
		for (int i = 0; dmg > 0 && i < u.items.size(); i++) { // the worn items wear
			Item it = (Item) u.items.elementAt(i);
			if (it.equipped && it.dur > 0) it.dur--;
		}
		toMap(m.map, null, new Out(S_ATTACK).s(m.id).s(u.id).b(m.kind).s(dmg).b(miss ? 1 : 0));
		toMap(m.map, null, hp(u.id, u.hp));
		if (u.dead()) {
			u.deadAt = now;
			send(u, notice(MONSTER_NAMES[m.kind] + " đã hạ gục bạn. Về làng hoặc chờ 20 giây."));
		}
	}

	/** One tile: towards `chase` if given, else a random way; never out of its area. */
	static void wander(Monster m, User chase) {
		int[] a = AREAS[m.area];
		int dx = 0, dy = 0;
		if (chase != null) {
			dx = Integer.signum(chase.x - m.x);
			dy = dx != 0 ? 0 : Integer.signum(chase.y - m.y);
		} else {
			int dir = random.nextInt(4);
			dx = dir == 0 ? -1 : dir == 1 ? 1 : 0;
			dy = dir == 2 ? -1 : dir == 3 ? 1 : 0;
		}
		int tx = Math.max(a[1], Math.min(a[3], (m.x >> 4) + dx));
		int ty = Math.max(a[2], Math.min(a[4], ((m.y - 1) >> 4) + dy));
		if (px(tx) != m.x || py(ty) != m.y) {
			m.x = px(tx);
			m.y = py(ty);
			toMap(m.map, null, new Out(S_MOVE).s(m.id).s(m.x).s(m.y));
		}
	}

	// ---------------------------------------------------------------- party

	static Party findParty(int id) {
		for (int i = 0; i < parties.size(); i++) {
			Party p = (Party) parties.elementAt(i);
			if (p.id == id) return p;
		}
		return null;
	}

	static void createParty(User u) {
		if (u.party == null) {
			u.party = new Party();
			u.party.id = u.id;
			u.party.members.addElement(u);
			parties.addElement(u.party);
		}
		send(u, partyOut(u));
	}

	static void party(User u, int kind, int id) {
		if (kind == 0) inviteParty(u, id);
		else if (kind == 1) joinParty(u, id);
		else declineParty(u, id);
	}

	static void inviteParty(User u, int targetId) {
		User t = online(targetId);
		String why = u.party == null ? "Bạn chưa có nhóm" : t == null || t == u ? "Người chơi không trực tuyến"
				: t.party != null ? "Người này đã có nhóm" : u.party.members.size() >= PARTY_MAX ? "Nhóm đã đủ người" : null;
		if (why != null) { send(u, text(why)); return; }
		Party p = u.party;
		User leader = (User) p.members.elementAt(0);
		Out o = new Out(S_PARTY_INVITE).s(p.id).u(leader.name).b(leader.cls).s(leader.id).b(leader.level);
		for (int i = 1; i < p.members.size(); i++) {
			User m = (User) p.members.elementAt(i);
			o.s(m.id).u(m.name).b(m.cls).b(m.level);
		}
		t.invitedParty = p.id;
		send(t, o);
	}

	static void joinParty(User u, int partyId) {
		Party p = findParty(partyId);
		String why = u.invitedParty != partyId ? "Không có lời mời vào nhóm này" : p == null ? "Nhóm không còn nữa"
				: u.party != null ? "Bạn đã có nhóm" : p.members.size() >= PARTY_MAX ? "Nhóm đã đủ người" : null;
		u.invitedParty = -1;
		if (why != null) {
			send(u, text(why));
			if (u.party == null) send(u, partyOut(u));
			return;
		}
		for (int i = 0; i < p.members.size(); i++) befriend(u, (User) p.members.elementAt(i));
		p.members.addElement(u);
		u.party = p;
		for (int i = 0; i < p.members.size(); i++) {
			User m = (User) p.members.elementAt(i);
			if (m != u) {
				send(m, partyOut(m));
				send(m, notice(u.name + " đã tham gia nhóm"));
			}
		}
	}

	static void declineParty(User u, int partyId) {
		Party p = findParty(partyId);
		if (u.invitedParty == partyId) u.invitedParty = -1;
		if (p != null) send((User) p.members.elementAt(0), text(u.name + " từ chối vào nhóm"));
	}

	static void leaveParty(User u) {
		Party p = u.party;
		if (p == null) return;
		u.party = null;
		p.members.removeElement(u);
		if (p.members.size() <= 1) {
			parties.removeElement(p);
			if (p.members.size() == 1) {
				User last = (User) p.members.elementAt(0);
				last.party = null;
				send(last, partyOut(last));
			}
			return;
		}
		for (int i = 0; i < p.members.size(); i++) {
			User m = (User) p.members.elementAt(i);
			send(m, partyOut(m));
			send(m, notice(u.name + " đã rời nhóm"));
		}
	}

	static void befriend(User a, User b) {
		if (a != b && !a.friends.contains(b.name)) a.friends.addElement(b.name);
		if (a != b && !b.friends.contains(a.name)) b.friends.addElement(a.name);
	}

	// ---------------------------------------------------------------- friends and guilds

		/** S_FRIEND_LIST of page `page` (wrapping to 0 past the end) of `rows`, each an Out with the fields of a row. */
	static void sendPage(User u, int mode, int page, Vector rows) {
		page = page < 0 || page > 0 && page * PAGE >= rows.size() ? 0 : page;
		int n = Math.max(0, Math.min(PAGE, rows.size() - page * PAGE));
		Out o = new Out(S_FRIEND_LIST).b(mode).b(page).s(n);
		for (int i = page * PAGE; i < page * PAGE + n; i++) o.add((Out) rows.elementAt(i));
		send(u, o);
	}

	/** Op -19: mode 0 the friends, mode 2 the guild board (mode 1: the guild members, as op -7). */
	static void listPage(User u, int mode, int page) {
		if (mode == 1) { guildPage(u, page, -1); return; }
		Vector rows = new Vector();
		if (mode == 0) {
			String[] names = new String[u.friends.size()];
			u.friends.copyInto(names);
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++) {
				User f = (User) users.get(names[i]);
				rows.addElement(new Out(0).u(names[i]).s(f == null || f.guild == null ? -1 : f.guild.id)
						.u(f != null && f.session != null ? "Trực tuyến" : "Ngoại tuyến"));
			}
		}
		for (int i = 0; mode == 2 && u.guild != null && i < u.guild.board.size(); i++) {
			Post p = (Post) u.guild.board.elementAt(i);
			rows.addElement(new Out(0).i(p.id).u(p.from).u(p.text));
		}
		sendPage(u, mode, page, rows);
	}

	/** Op -7: the members of guild `guildId` (else his own); no guild at all: the free emblems. */
	static void guildPage(User u, int page, int guildId) {
		Guild g = (Guild) guilds.get(new Integer(guildId));
		if (g == null) g = u.guild;
		if (g == null) {
			Out o = new Out(S_GUILD_EMBLEMS).s(EMBLEMS - guilds.size());
			for (int e = 0; e < EMBLEMS; e++) if (guilds.get(new Integer(e)) == null) o.s(e);
			send(u, guilds.size() < EMBLEMS ? o : text("Không còn biểu tượng trống"));
			return;
		}
		Vector rows = new Vector();
		for (int i = 0; i < g.members.size(); i++) rows.addElement(new Out(0).u((String) g.members.elementAt(i)).s(g.id));
		sendPage(u, 1, page, rows);
	}

	static void createGuild(User u, int emblem, String name) {
		name = name.trim();
		boolean used = false;
		for (Enumeration e = guilds.elements(); e.hasMoreElements();) used |= ((Guild) e.nextElement()).name.equalsIgnoreCase(name);
		String why = u.guild != null ? "Bạn đã có bang hội" : emblem < 0 || emblem >= EMBLEMS ? "Biểu tượng không hợp lệ"
				: guilds.get(new Integer(emblem)) != null ? "Biểu tượng đã có bang dùng" : name.length() == 0
						? "Chưa nhập tên bang" : used ? "Tên bang " + name + " đã có" : null;
		if (why != null) { send(u, text(why)); return; }
		Guild g = new Guild();
		g.id = emblem;
		g.name = name;
		g.leader = u.name;
		g.members.addElement(u.name);
		guilds.put(new Integer(emblem), g);
		u.guild = g;
		send(u, new Out(S_GUILD).s(g.id));
		toMap(u.map, u, playerOut(u));
		send(u, text("Đã lập bang hội " + name));
	}

	static void inviteGuild(User u, int targetId) {
		User t = online(targetId);
		String why = u.guild == null || !u.guild.leader.equals(u.name) ? "Chỉ bang chủ mới mời được người vào bang"
				: t == null || t == u ? "Người chơi không trực tuyến" : t.guild != null ? "Người này đã có bang hội" : null;
		if (why != null) send(u, text(why));
		else send(t, new Out(S_GUILD_INVITE).s(u.guild.id).u(u.name + " mời bạn vào bang " + u.guild.name));
	}

	static void answerGuild(User u, int guildId, boolean accept) {
		Guild g = (Guild) guilds.get(new Integer(guildId));
		User leader = g == null ? null : online(g.leader);
		if (!accept) {
			send(leader, text(u.name + " từ chối vào bang"));
		} else if (g == null || u.guild != null) {
			send(u, text(g == null ? "Bang hội không còn nữa" : "Bạn đã có bang hội"));
		} else {
			g.members.addElement(u.name);
			u.guild = g;
			send(u, new Out(S_GUILD).s(g.id));
			send(u, text("Đã vào bang " + g.name));
			send(leader, text(u.name + " đã vào bang"));
			toMap(u.map, u, playerOut(u));
		}
	}

	static void kickGuild(User u, String name) {
		Guild g = u.guild;
		name = name.toLowerCase();
		if (g == null || !g.leader.equals(u.name) || name.equals(u.name) || !g.members.contains(name)) {
			send(u, text("Chỉ bang chủ mới mời được thành viên khỏi bang"));
			return;
		}
		g.members.removeElement(name);
		User k = (User) users.get(name);
		if (k != null) {
			k.guild = null;
			send(k, new Out(S_GUILD).s(-1));
			send(k, text("Bạn đã bị mời khỏi bang " + g.name));
			if (k.session != null) toMap(k.map, k, playerOut(k));
		}
		send(u, text("Đã mời " + name + " khỏi bang"));
	}

	static void postBoard(User u, String t) {
		if (u.guild == null) { send(u, text("Bạn chưa có bang hội")); return; }
		Post p = new Post();
		p.id = nextMessageId++;
		p.from = u.name;
		p.text = t;
		u.guild.board.insertElementAt(p, 0);
	}

	static void deletePost(User u, int id) {
		Guild g = u.guild;
		for (int i = 0; g != null && i < g.board.size(); i++) {
			Post p = (Post) g.board.elementAt(i);
			if (p.id == id && (p.from.equals(u.name) || g.leader.equals(u.name))) { g.board.removeElementAt(i); return; }
		}
		send(u, text("Không thể xóa tin này"));
	}

	static void whisper(User u, String name, String t) {
		User to = online(name);
		if (to == null) { send(u, text(name + " không trực tuyến")); return; }
		send(to, new Out(S_CHAT).s(-1).u(u.name).u(t));
		befriend(u, to);
	}

	// ---------------------------------------------------------------- items

	static Out result(String t) { return new Out(S_ITEM_RESULT).u(t); }

	/** S_INVENTORY, then the text (if any) as S_ITEM_RESULT. */
	static void answer(User u, String said) {
		send(u, inventoryOut(u));
		if (said != null) send(u, result(said));
	}

	static Out skillsOut(User u) {
		Out o = new Out(S_SKILLS).s(u.sp).b(u.skills.length);
		for (int i = 0; i < u.skills.length; i++) o.b(u.skills[i]);
		return o;
	}

	static Out pointsOut(User u) {
		Out o = new Out(S_POINTS).s(u.bp);
		for (int k = 0; k < 5; k++) o.s(u.points[k]);
		return o.z(u.mounted);
	}

	static Out itemsOut(Out o, Vector items) {
		o.b(items.size());
		for (int i = 0; i < items.size(); i++) {
			Item it = (Item) items.elementAt(i);
			o.s(it.id).s(it.tpl).b(it.upgrade).b(it.branch).s(TPL[it.tpl][LEVEL]).s(it.dur).s(it.maxDur);
			for (int k = 0; k < 10; k++) o.s(k < 4 ? TPL[it.tpl][7 + k] + it.upgrade : 0);
			o.s(it.bonus).z(it.equipped);
		}
		return o;
	}

	static Out inventoryOut(User u) {
		Out o = new Out(S_INVENTORY).i(u.stats[MONEY]);
		int n = 0, g = 0;
		for (int t = 1; t < STATS; t++) if (u.stats[t] > 0) n++;
		o.b(n);
		for (int t = 1; t < STATS; t++) if (u.stats[t] > 0) o.b(t).s(u.stats[t]);
		itemsOut(o, u.items);
		for (int t = 0; t < u.groups.length; t++) if (!u.groups[t].isEmpty()) g++;
		o.b(g);
		for (int t = 0; t < u.groups.length; t++) {
			if (u.groups[t].isEmpty()) continue;
			o.b(t).b(u.groups[t].size());
			for (int k = 0; k < u.groups[t].size(); k++) o.s(((Integer) u.groups[t].elementAt(k)).intValue());
		}
		return o;
	}

	/** Free bag places: items and consumable types with a count share 42. */
	static int room(User u) {
		int used = u.items.size();
		for (int t = 1; t < STATS; t++) if (u.stats[t] > 0) used++;
		return BAG - used;
	}

	static Item newItem(int tpl, int branch) {
		Item it = new Item();
		it.id = nextItemId++;
		it.tpl = tpl;
		it.branch = branch;
		return it;
	}

	static Item item(User u, int id) {
		for (int i = 0; i < u.items.size(); i++) if (((Item) u.items.elementAt(i)).id == id) return (Item) u.items.elementAt(i);
		return null;
	}

	/** Op 68: picks up drop `id` (S_PICKUP to the map: it flies to him). */
	static void pickUp(User u, int id) {
		Drop d = (Drop) drops.get(new Integer(id));
		if (d == null || d.map != u.map || d.until < System.currentTimeMillis()) {
			drops.remove(new Integer(id));
			send(u, new Out(S_REMOVE).s(id));
			return;
		}
		boolean taken = d.item == 1 ? room(u) > 0 : addUnit(u, d.kind);
		if (!taken) {
			send(u, result("Hành trang đã đầy"));
			return;
		}
		if (d.item == 1) u.items.addElement(newItem(d.kind, TPL[d.kind][CLASS] >= 0 ? TPL[d.kind][CLASS] : u.cls));
		drops.remove(new Integer(id));
		toMap(u.map, null, new Out(S_PICKUP).s(id).s(u.id));
		send(u, inventoryOut(u));
		send(u, notice("Nhặt được " + (d.item == 1 ? TPL_NAMES[d.kind] : d.kind < 6 ? POTION_NAMES[d.kind] : STONE_NAMES[d.kind - 6])));
	}

	static boolean addUnit(User u, int type) {
		if (u.groups[type].size() >= 99) return false;
		u.groups[type].addElement(new Integer(nextItemId++));
		return true;
	}

	/** The group type of unit `id`, which is taken out; -1 when he has no such unit. */
	static int takeUnit(User u, int id) {
		for (int t = 0; t < u.groups.length; t++) if (u.groups[t].removeElement(new Integer(id))) return t;
		return -1;
	}

	static void lookChanged(User u) { toMap(u.map, u, playerOut(u)); }

	static void equip(User u, int id) {
		Item it = item(u, id);
		int[] t = it == null ? null : TPL[it.tpl];
		String why = it == null ? "Không tìm thấy vật phẩm" : it.equipped ? null : t[LEVEL] > u.level ? "Chưa đủ cấp độ"
				: t[CLASS] != -1 && t[CLASS] != u.cls ? "Không dùng được cho hệ phái này" : null;
		if (why != null) { send(u, result(why)); return; }
		if (!it.equipped) {
			for (int i = 0; i < u.items.size(); i++) {
				Item other = (Item) u.items.elementAt(i);
				if (TPL[other.tpl][SLOT] == t[SLOT]) other.equipped = false;
			}
		}
		it.equipped = !it.equipped;
		send(u, inventoryOut(u));
		lookChanged(u);
	}

	static void sellItem(User u, int id) {
		Item it = item(u, id);
		if (it == null || it.equipped) {
			send(u, result(it == null ? "Không tìm thấy vật phẩm" : "Không thể bán đồ đang mặc"));
			return;
		}
		int price = TPL[it.tpl][PRICE] / 5 + it.upgrade * 1000;
		u.items.removeElement(it);
		u.stats[MONEY] += price;
		answer(u, "Đã bán " + TPL_NAMES[it.tpl] + " được " + price + " xu");
	}

	static void sellUnit(User u, int id) {
		int type = takeUnit(u, id);
		if (type < 0) { send(u, result("Không tìm thấy vật phẩm")); return; }
		int price = (type >= 6 ? STONE_PRICES[type - 6] : POTION_PRICES[type]) / 2;
		u.stats[MONEY] += price;
		answer(u, "Đã bán " + (type >= 6 ? STONE_NAMES[type - 6] : POTION_NAMES[type]) + " được " + price + " xu");
	}

	static void useUnit(User u, int id) {
		if (u.dead()) { answer(u, "Không dùng được khi đã bị hạ gục"); return; }
		int type = takeUnit(u, id);
		String said = type < 0 ? "Không tìm thấy vật phẩm" : null;
		if (type >= 6) {
			u.groups[type].addElement(new Integer(id)); // kept
			said = "Không thể dùng vật phẩm này";
		} else if (type >= 0) {
			said = consume(u, POTION_TYPES[type], false);
		}
		answer(u, said);
	}

	static void useConsumable(User u, int type) {
		if (u.stats[type] <= 0 && u.scarf != type || type == TICKETS) {
			send(u, result(type == TICKETS ? "Hãy dùng vé ở người đưa đường" : "Không còn vật phẩm này"));
			return;
		}
		String said = consume(u, type, true);
		answer(u, said);
	}

	/** The effect of a consumable of bag type `type`; fromBag: one less in the bag. Returns the text to show, if any. */
	static String consume(User u, int type, boolean fromBag) {
		if (u.dead()) return "Không dùng được khi đã bị hạ gục";
		if (type >= 14 && type <= 18 && u.scarf == type) {
			u.scarf = 0;
			u.stats[type]++;
			return "Đã tháo khăn";
		}
		if (fromBag) u.stats[type]--;
		if (type >= 14 && type <= 18) {
			u.scarf = type;
			return "Đã đeo khăn";
		} else if (type == 1 || type == 2) {
			u.hp = Math.min(u.maxHp(), u.hp + (type == 1 ? 80 : 300));
			toMap(u.map, null, hp(u.id, u.hp));
		} else if (type == 3 || type == 4) {
			u.mp = Math.min(u.maxMp(), u.mp + (type == 3 ? 80 : 300));
		} else if (type == 6) {
			enterAtEntry(u, 0);
		}
		return null;
	}

	static void dropStack(User u, int type) {
		if (type >= 1 && type < STATS) u.stats[type] = 0;
		send(u, inventoryOut(u));
	}

	static void dropGroup(User u, int mode, int type) {
		if (type >= 0 && type < u.groups.length && !u.groups[type].isEmpty()) {
			if (mode == 1) u.groups[type].removeElementAt(0);
			else u.groups[type].removeAllElements();
		}
		send(u, inventoryOut(u));
	}

	static void repair(User u) {
		int fee = 0;
		for (int i = 0; i < u.items.size(); i++) {
			Item it = (Item) u.items.elementAt(i);
			if (it.equipped) fee += TPL[it.tpl][POWER] / 10;
		}
		boolean paid = u.stats[MONEY] >= fee;
		for (int i = 0; paid && i < u.items.size(); i++) {
			Item it = (Item) u.items.elementAt(i);
			if (it.equipped) it.dur = it.maxDur;
		}
		if (paid) u.stats[MONEY] -= fee;
		answer(u, paid ? "Đã sửa xong, phí " + fee + " xu" : "Hết tiền");
	}

	/** Op 24: ubyte n, n x (byte type, short cartIndex, short templateId, byte quantity if type 3). */
	static void buyCart(User u, In in) throws IOException {
		int bought = 0, skipped = 0;
		for (int n = in.data.readUnsignedByte(); n > 0; n--) {
			int type = in.b(), cartIndex = in.s(), tpl = in.s(), qty = type == 3 ? in.b() : 1;
			if (tpl < 0 || tpl >= TPL.length || qty < 1) continue;
			int cost = TPL[tpl][PRICE] * qty;
			if (u.stats[MONEY] < cost || room(u) < qty) {
				skipped += qty;
				continue;
			}
			u.stats[MONEY] -= cost;
			for (int k = 0; k < qty; k++) u.items.addElement(newItem(tpl, TPL[tpl][CLASS] >= 0 ? TPL[tpl][CLASS] : u.cls));
			bought += qty;
		}
		answer(u, "Đã mua " + bought + " món" + (skipped > 0 ? " , " + skipped + " món không đủ tiền" : ""));
	}

	static void buyStones(User u, In in) throws IOException {
		int bought = 0;
		for (int n = in.s(); n > 0; n--) {
			int t = in.b();
			if (t >= 6 && t <= 9 && u.stats[MONEY] >= STONE_PRICES[t - 6] && addUnit(u, t)) {
				u.stats[MONEY] -= STONE_PRICES[t - 6];
				bought++;
			}
		}
		answer(u, "Đã mua " + bought + " viên đá");
	}

	static void payOrder(User u) {
		int slot = u.orderSlot, qty = u.orderQty;
		if (slot < 0 || slot >= POTION_PRICES.length || qty <= 0) { send(u, result("Không có đơn hàng")); return; }
		int type = POTION_TYPES[slot], price = POTION_PRICES[slot] * qty;
		if (u.stats[MONEY] < price || u.stats[type] == 0 && room(u) < 1) {
			answer(u, u.stats[MONEY] < price ? "Không đủ tiền" : "Hành trang đã đầy");
			return;
		}
		u.stats[MONEY] -= price;
		u.stats[type] = Math.min(999, u.stats[type] + qty);
		u.orderSlot = -1;
		answer(u, "Đã mua " + qty + " " + POTION_NAMES[slot]);
	}

	static void addSkill(User u, int skill) {
		if (skill < 0 || skill >= u.skills.length) return;
		if (u.sp <= 0 || u.skills[skill] >= 9) {
			send(u, result(u.sp <= 0 ? "Đã hết điểm kỹ năng" : "Không thể cộng thêm"));
			return;
		}
		u.skills[skill]++;
		u.sp--;
		send(u, skillsOut(u));
		send(u, result("Kỹ năng " + (skill + 1) + " lên cấp " + u.skills[skill]));
	}

	static void statPoint(User u, int stat, int delta) {
		if (stat >= 0 && stat < 5 && delta > 0 && u.bp > 0) {
			u.points[stat]++;
			u.bp--;
		} else if (stat >= 0 && stat < 5 && delta < 0 && u.points[stat] > u.startPoints[stat]) {
			u.points[stat]--;
			u.bp++;
		}
		send(u, pointsOut(u));
	}

	/** Op 51: byte 1, short targetId, byte 0, byte skill, short 0: a skill used on oneself or on the target. */
	static void buff(User u, In in) throws IOException {
		in.b();
		int targetId = in.s(), zero = in.b(), skill = in.b();
		in.s();
		int level = skill >= 0 && skill < u.skills.length ? u.skills[skill] : 0;
		if (level <= 0 || u.dead()) { // the cast ends at once
			send(u, new Out(S_BUFF).s(u.id).s(u.id).b(-1).b(0).s(0));
			send(u, result(level <= 0 ? "Chưa học kỹ năng này" : "Không dùng được khi đã bị hạ gục"));
			return;
		}
		u.castAt = System.currentTimeMillis() + 1500; // the cast takes 1.5 to 2.5 s (the next tick)
		u.castSkill = skill;
		u.castTarget = targetId;
	}

	/** The cast of op 51 is done: a player target gets the buff (S_BUFF to the map), a monster only the text. */
	static void castBuff(User u) {
		u.castAt = 0;
		if (u.dead()) { // killed while casting: the cast ends
			send(u, new Out(S_BUFF).s(u.id).s(u.id).b(-1).b(0).s(0));
			return;
		}
		int skill = u.castSkill, level = u.skills[skill], targetId = u.castTarget;
		User t = targetId == u.id ? u : online(targetId);
		if (t != null && t.map != u.map) t = null;
		Monster m = t == null ? monster(targetId, u.map) : null;
		String name = t != null ? t.name : m != null ? MONSTER_NAMES[m.kind] : "mục tiêu " + targetId;
		int slot = t != null ? (skill + 3) % 7 : -1, seconds = 30 + 10 * level;
		if (t != null) t.buffUntil[slot] = System.currentTimeMillis() + seconds * 1000L;
		toMap(u.map, null, new Out(S_BUFF).s(u.id).s(targetId).b(slot).b(level).s(seconds));
		send(u, result("Đã dùng Kỹ năng " + (skill + 1) + " cấp " + level + " cho " + name));
		if (t != null && t != u) send(t, result(u.name + " dùng kỹ năng cho bạn"));
	}

	// ---------------------------------------------------------------- trade (op 66)

	static void trade(User u, int option, int value) {
		Trade t = u.trade;
		if (option == 0) {
			User to = online(value);
			String why = to == null ? "Người chơi không trực tuyến" : to == u ? "Không thể giao dịch với chính mình"
					: to.trade != null || t != null ? "Người này đang giao dịch" : null;
			if (why != null) { send(u, result(why)); return; }
			u.tradeAsk = to.id;
			send(to, new Out(S_TRADE_REQUEST).s(u.id).u(u.name));
		} else if (option == 1 || option == -1) {
			User from = online(value);
			boolean asked = from != null && from.tradeAsk == u.id;
			if (asked) from.tradeAsk = -1;
			if (option == -1) {
				if (asked) send(from, result(u.name + " từ chối giao dịch"));
			} else if (!asked || t != null || from.trade != null) {
				send(u, result("Không thể giao dịch"));
			} else {
				t = new Trade();
				t.side[0] = from;
				t.side[1] = u;
				from.trade = u.trade = t;
				send(from, new Out(S_TRADE_OPEN).u(u.name));
				send(u, new Out(S_TRADE_OPEN).u(from.name));
			}
		} else if (option == 2 && t != null) {
			offer(u, t, value);
		} else if (option == 3 && t != null) {
			int me = t.side[0] == u ? 0 : 1;
			t.agreed[me] = true;
			send(t.side[1 - me], result(u.name + " đã đồng ý giao dịch"));
			if (t.agreed[1 - me]) finishTrade(t);
		} else if (option == 4 && t != null) {
			endTrade(t, "Giao dịch đã hủy");
		}
	}

	static void offer(User u, Trade t, int itemId) {
		int me = t.side[0] == u ? 0 : 1;
		Item it = item(u, itemId);
		Vector mine = t.offer[me];
		if (it == null || it.equipped || !mine.contains(it) && mine.size() >= OFFER) {
			send(u, result("Không thể thêm"));
			return;
		}
		if (!mine.removeElement(it)) mine.addElement(it);
		if (t.agreed[1 - me]) { endTrade(t, "Vật phẩm đã thay đổi, giao dịch bị hủy"); return; }
		send(u, itemsOut(new Out(S_TRADE_OFFER).b(0), mine));
		send(t.side[1 - me], itemsOut(new Out(S_TRADE_OFFER).b(1), mine));
	}

	static void finishTrade(Trade t) {
		User a = t.side[0], b = t.side[1];
		if (room(a) + t.offer[0].size() < t.offer[1].size() || room(b) + t.offer[1].size() < t.offer[0].size()) {
			endTrade(t, "Hành trang đã đầy, giao dịch bị hủy");
			return;
		}
		for (int s = 0; s < 2; s++) {
			User from = t.side[s], to = t.side[1 - s];
			for (int i = 0; i < t.offer[s].size(); i++) {
				Item it = (Item) t.offer[s].elementAt(i);
				if (from.items.removeElement(it)) {
					it.equipped = false;
					to.items.addElement(it);
				}
			}
		}
		send(a, inventoryOut(a));
		send(b, inventoryOut(b));
		endTrade(t, "Giao dịch thành công");
	}

	static void endTrade(Trade t, String why) {
		for (int s = 0; s < 2; s++) {
			t.side[s].trade = null;
			send(t.side[s], new Out(S_TRADE_END).u(why));
		}
	}
}
