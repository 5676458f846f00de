package unnamed;

import game.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Test helper: drives the running game with keys, waits for its frames, and
 * plays the server on a loopback socket whose other end the test reads.
 */
final class Game {
	/**
	 * Negative codes are the special keys. type() sends printable characters as their own positive
	 * codes.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;
	private static ServerSocket listener;
	private static Socket socket;
	private static DataInputStream in;
	private static DataOutputStream out;
	static int lastId;
	static DataInputStream last;
	/** The canvas (GameMidlet.screen). */
	private static Hud hud;

	/** Waits for the loading to end and leaves the login screen with nothing open over it. */
	static void reset() throws Exception {
		// Waits up to 200 × 50 ms = 10 s for loading to finish and a screen to be set.
		for (int i = 0; i < 200 && (Hud.loading || Hud.currentScreen == null); i++) {
			Thread.sleep(50);
		}
		if (hud == null) {
			// The field is private to GameMidlet. It is read by reflection once, and the canvas is
			// cached.
			java.lang.reflect.Field screen = GameMidlet.class.getDeclaredField("screen");
			screen.setAccessible(true);
			hud = (Hud) screen.get(null);
		}
		SessionManager.getInstance().reset();
		((java.util.Vector) field(MessageHandler.getInstance(), "pending")).removeAllElements();
		close();
		Hud.menu.active = false;
		Hud.closeDialog();
		Minimap.instance.visible = false;
		Hud.loginScreen.usernameField.setText("");
		Hud.loginScreen.passwordField.setText("");
		Hud.loginScreen.onEnter();
		frames(2);
		// Brings focus back to the username field, which fillForm types into first.
		if (Hud.loginScreen.focusIndex != 0) {
			press(UP);
		}
	}

	static void frames(int count) throws InterruptedException {
		// Waits at most 400 × 10 ms = 4 s and returns quietly on timeout, for example when the
		// game loop has stopped.
		int end = Hud.tick + count;
		for (int i = 0; i < 400 && Hud.tick < end; i++) {
			Thread.sleep(10);
		}
	}

	/** A key pressed and released on the phone, then two frames. */
	static void press(int keyCode) throws InterruptedException {
		hud.keyPressed(keyCode);
		hud.keyReleased(keyCode);
		frames(2);
	}

	static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			press(text.charAt(i));
		}
	}

	/** Label of soft key `slot` (0 left, 1 centre, 2 right) of the open dialog or screen. */
	static String softKey(int slot) {
		// An open dialog takes precedence over the screen beneath it.
		SoftKeyBar bar = Hud.activeDialog != null ? (SoftKeyBar) Hud.activeDialog : Hud.currentScreen;
		Element key = slot == 0 ? bar.leftCommand : slot == 1 ? bar.centerCommand : bar.rightCommand;
		return key == null ? null : key.label;
	}

	/** Points the game at a fresh loopback server socket. */
	static void listen() throws IOException {
		close();
		// Port 0 picks a free port. The socket is bound to loopback only.
		listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// accept() throws SocketTimeoutException after 5 s instead of hanging the build.
		listener.setSoTimeout(5000);
		GameMidlet.port = listener.getLocalPort();
		ServerList.getInstance().reset();
	}

	static void accept() throws IOException {
		socket = listener.accept();
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
	}

	/** Reads the next message the game sent; `last` holds its payload. */
	static int read() throws IOException {
		// Frame layout, mirrored by Payload.send: a signed id byte, an unsigned 16-bit length,
		// then that many payload bytes.
		lastId = in.readByte();
		byte[] payload = new byte[in.readUnsignedShort()];
		in.readFully(payload);
		last = new DataInputStream(new java.io.ByteArrayInputStream(payload));
		return lastId;
	}

	/** Reads messages until one with `id` comes. */
	static DataInputStream expect(int id) throws IOException {
		// Messages with other ids are discarded. Reading fails after 5 s of silence from the game.
		while (read() != id) {
		}
		return last;
	}

	/** Moves down the open pop-up menu to the entry `label` and fires it. */
	static void pick(String label) throws Exception {
		org.junit.Assert.assertTrue(Hud.menu.active);
		java.util.Vector items = (java.util.Vector) field(Hud.menu, "items");
		int at = 0;
		// Takes the first entry whose label matches. The assert below fails with the label as its
		// message if none does.
		while (at < items.size() && !((Element) items.elementAt(at)).label.equals(label)) {
			at++;
		}
		org.junit.Assert.assertTrue(label, at < items.size());
		for (int i = 0; i < at; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** Opens the screen's menu (left soft key) and fires entry `index`. */
	static void menu(int index) throws Exception {
		press(SOFT_LEFT);
		for (int i = 0; i < index; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** Waits up to 9 s for the game loop to stop counting frames: the game has ended. */
	static boolean ended() throws InterruptedException {
		// Counts as ended as soon as Hud.tick stays still for 300 ms. It gives up after 30 tries,
		// which is 9 s.
		for (int i = 0; i < 30; i++) {
			int tick = Hud.tick;
			Thread.sleep(300);
			if (tick == Hud.tick) {
				return true;
			}
		}
		return false;
	}

	/** The text of the shared message box (Hud.dialog), or null when it is not open. */
	static String shown() throws Exception {
		frames(1);
		// Any other open dialog also gives null.
		if (Hud.activeDialog != Hud.dialog) {
			return null;
		}
		return join((String[]) field(Hud.dialog, "lines"));
	}

	/** Wrapped lines as one text. */
	static String join(String[] lines) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			text.append(i > 0 ? " " : "").append(lines[i]);
		}
		return text.toString();
	}

	/** A field the screen keeps to itself (what it shows). */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static Payload message() {
		return new Payload();
	}

	static void close() throws IOException {
		if (socket != null) {
			// Fields are set to null, so calling close twice does nothing extra.
			socket.close();
			socket = null;
		}
		if (listener != null) {
			listener.close();
			listener = null;
		}
	}

	/** Logs `user` in through the login screen and answers as the server with a character of class 0. */
	static void login(String user) throws Exception {
		reset();
		listen();
		Hud.loginScreen.usernameField.setText(user);
		Hud.loginScreen.passwordField.setText("pw");
		press(SOFT_LEFT);
		accept();
		// Message 1 is the login. Anything sent before it is skipped.
		expect(1);
		character(7, user).send(MessageHandler.S_LOGIN_OK);
		// Waits up to 100 frames for the game screen. Missing it is not reported here.
		for (int i = 0; i < 100 && Hud.currentScreen != Hud.gameScreen; i++) {
			frames(1);
		}
		frames(2);
	}

	/** S_LOGIN_OK of a level 5 character of class 0 with 1000 xu at (40, 40) on map 0. */
	static Payload character(int id, String name) throws IOException {
		// Fields are written in exactly the order the S_LOGIN_OK handler reads them. Any change
		// shifts every later field.
		Payload p = message().s(id).utf(name).b(0).b(5).b(0).i(100).s(100).i(50).i(100).s(5).i(30).b(4)
				.bool(false).s(-1).i(0).b(0).s(-1);
		for (int i = 0; i < 7; i++) {
			p.b(-1).s(0);
		}
		p.s(3).s(2).b(8);
		for (int i = 0; i < 8; i++) {
			p.b(i < 2 ? 1 : 0);
		}
		// 25 stats follow the count byte. stats[0] = 1000 (the xu checked in NetworkTest), stat 20
		// = 1, and all others are 0.
		p.s(-1).s(-1).b(25).i(1000);
		for (int i = 1; i < 25; i++) {
			p.i(i == 20 ? 1 : 0);
		}
		// Map 0, then position x = 40, y = 40.
		return p.s(0).s(40).s(40);
	}

	/** A server message being written. */
	static final class Payload {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream data = new DataOutputStream(bytes);

		Payload b(int v) throws IOException {
			data.writeByte(v);
			return this;
		}

		Payload s(int v) throws IOException {
			data.writeShort(v);
			return this;
		}

		Payload i(int v) throws IOException {
			data.writeInt(v);
			return this;
		}

		Payload bool(boolean v) throws IOException {
			data.writeBoolean(v);
			return this;
		}

		Payload utf(String v) throws IOException {
			data.writeUTF(v);
			return this;
		}

		/** Sends it with `id` and waits until the game has run it. */
		void send(int id) throws Exception {
			byte[] payload = bytes.toByteArray();
			out.writeByte(id);
			// writeShort keeps only the low 16 bits, so payloads must stay under 65536 bytes.
			out.writeShort(payload.length);
			out.write(payload);
			out.flush();
			// Three frames for the game loop to handle the message. If it needs more, the next
			// assert reads old state.
			frames(3);
		}
	}
}
