/*
 * The tests drive the login screen against Game's loopback server socket: they type into the
 * fields, press soft keys, read the messages the client sends as an id byte, a length and a
 * payload, and answer as the server. They then check the screen, the message box and
 * SessionManager after each answer, refusal or dropped socket. Every test starts from Game.reset
 * or Game.login because all tests share one running game. The server-list test also writes the
 * stored record "nqshIP" and overwrites it before logging in again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J3 log in, J4 register, J5 server list and reset, J7 open a URL; refused and lost connections. */
@RunWith(EmulatorRunner.class)
public class NetworkTest {

	/** Types a user and password on the login screen, against a fresh loopback server. */
	private static void fillForm(String user) throws Exception {
		// reset leaves the focus on the first field, so DOWN moves from the user name to the
		// password.
		Game.reset();
		Game.listen();
		Game.type(user);
		Game.press(Game.DOWN);
		Game.type("pw");
	}

	@Test
	public void logInSendsTheAccountAndOpensTheGameScreen() throws Exception {
		fillForm("Lan");
		Game.press(Game.SOFT_LEFT);
		assertEquals("Đang kết nối", Game.shown());
		Game.accept();
		// Before the login message the client sends id -1 with the byte 2.
		assertEquals(-1, Game.read());
		assertEquals(2, Game.last.readByte());
		DataInputStream login = Game.expect(1);
		// The user name typed as "Lan" is sent in lower case.
		assertEquals("lan", login.readUTF());
		assertEquals("pw", login.readUTF());
		assertEquals(GameMidlet.version, login.readUTF());
		// One further string is read but not checked.
		login.readUTF();
		assertEquals(0, login.readByte());
		assertEquals(GameMidlet.agent, login.readByte());
		Game.character(7, "Lan").send(MessageHandler.S_LOGIN_OK);
		Game.frames(3);
		assertSame(Hud.gameScreen, Hud.currentScreen);
		assertNull(Hud.activeDialog);
		assertEquals("Lan", Hud.gameScreen.player.name);
		assertEquals(40, Hud.gameScreen.player.posX);
		assertEquals(1000, Hud.gameScreen.player.stats[0]);
		assertTrue(Hud.gameScreen.entities.contains(Hud.gameScreen.player));
	}

	@Test
	public void wrongPasswordShowsTheServersTextOnTheLoginScreen() throws Exception {
		fillForm("lan");
		Game.press(Game.SOFT_LEFT);
		Game.accept();
		Game.expect(1);
		Game.message().utf("Sai mật khẩu").send(MessageHandler.S_LOGIN_FAIL);
		assertSame(Hud.loginScreen, Hud.currentScreen);
		assertEquals("Sai mật khẩu", Game.shown());
		assertFalse(SessionManager.getInstance().connected);
	}

	@Test
	public void refusedAndLostConnectionsAreReported() throws Exception {
		fillForm("lan");
		// Closing the listener before pressing log in makes the connection attempt fail.
		Game.close();
		Game.press(Game.SOFT_LEFT);
		Game.frames(20);
		assertSame(Hud.loginScreen, Hud.currentScreen);
		assertEquals("Không kết nối được máy chủ.", Game.shown());
		Game.login("lan");
		// Closing the sockets after a successful login makes the game report a lost connection
		// instead.
		Game.close();
		Game.frames(20);
		assertSame(Hud.loginScreen, Hud.currentScreen);
		assertEquals("Mất kết nối với máy chủ.", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertNull(Hud.activeDialog);
		assertNull("OK resets the server list", ServerList.hosts);
	}

	@Test
	public void registerConnectsFirstThenSendsTheSmsTheServerAsks() throws Exception {
		fillForm("Minh");
		// The right soft key followed by fire opens registration, whose dialog cannot be
		// cancelled.
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.FIRE);
		assertFalse(Hud.dialog.cancelable);
		Game.press(Game.SOFT_LEFT);
		assertEquals("Đang kết nối", Game.shown());
		Game.accept();
		DataInputStream register = Game.expect(39);
		assertEquals("minh", register.readUTF());
		assertEquals(0, register.readByte());
		assertEquals(GameMidlet.agent, register.readByte());
		Game.message().utf("minh").utf("DK minh").utf("8709").send(MessageHandler.S_REGISTER);
		Game.frames(10);
		// The confirmation repeats the account name and the password "pw" typed into the form.
		assertEquals("Tài khoản minh với M.Khẩu: pw đã được đăng ký.Vui lòng thoát game và chờ trong ít phút.", Game.shown());
		Hud.closeDialog();
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_LEFT);
		// The second registration goes out over the already open socket: there is no Game.accept
		// here, and message 39 still arrives.
		assertEquals("connected: no second connection", "Đang đăng ký", Game.shown());
		Game.expect(39);
	}

	@Test
	public void serverListIsSavedAndAKickResetsIt() throws Exception {
		Game.login("lan");
		// A second loopback socket stands in for the server named in the new list.
		ServerSocket next = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		next.setSoTimeout(5000);
		int port = next.getLocalPort();
		// The payload holds the prompt, a count of 1, then the name, the port and the host of that
		// one entry.
		Game.message().utf("Cập nhật máy chủ?").b(1).utf("Mới").s(port).utf("127.0.0.1").send(MessageHandler.S_SERVER_LIST);
		Game.press(Game.SOFT_LEFT);
		assertArrayEquals(new String[] { "Mới" }, ServerList.names);
		assertFalse(SessionManager.getInstance().connected);
		assertSame("back on the login screen", Hud.loginScreen, Hud.currentScreen);
		assertNull(Hud.activeDialog);
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(StoredValues.load("nqshIP")));
		assertEquals(1, saved.readByte());
		assertEquals("Mới", saved.readUTF());
		// The port is masked with 0xFFFF because it was written as a signed short, and a
		// system-chosen port can be above 32767.
		assertEquals(port, saved.readShort() & 0xFFFF);
		assertEquals("127.0.0.1", saved.readUTF());
		Game.press(Game.SOFT_LEFT);
		// Accepting and closing at once makes the client see its new connection drop.
		next.accept().close();
		next.close();
		Game.frames(20);
		assertEquals("Mất kết nối với máy chủ.", Game.shown());
		ServerList.getInstance().reset();
		ServerList.getInstance().load();
		assertEquals(port, ServerList.ports[0] & 0xFFFF);
		// A single zero byte becomes the stored count read first, as in the check on saved above.
		StoredValues.save("nqshIP", new byte[] { 0 });
		Game.login("lan");
		Game.message().utf("Tài khoản đăng nhập nơi khác").send(MessageHandler.S_KICK);
		assertSame(Hud.loginScreen, Hud.currentScreen);
		Game.press(Game.FIRE);
		assertNull(Hud.activeDialog);
		// After the kick the server list is reset, so its names are null.
		assertNull(ServerList.names);
	}
}
