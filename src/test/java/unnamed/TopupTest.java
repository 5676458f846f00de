/*
 * Exercises the top-up flows by playing the server. Picking the main-menu entry sends request 104
 * with byte 1, and the test answers with a one-entry menu whose kind byte selects the SMS,
 * card-form or link behaviour. It then checks what the client sends back (107 for a card, -28 for
 * a captcha answer), prints or shows. Captcha, reward and data messages built with Game.message()
 * are also fed in, and the popup and player stats they change are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J42 SMS top-up (and its failure notice), J43 card top-up, J44 link top-up, J45 captcha, J34 the server's reward and
 * data prompts (the link top-up's "Có", which ends the game, is LinkTopupTest).
 */
@RunWith(EmulatorRunner.class)
public class TopupTest {

	/** Main menu "Nạp tiền": checks the request 104/1, answers with a menu of one entry and picks it. */
	static void topup(int kind, String label, String a, String b) throws Exception {
		// The answer's leading byte 1 is the entry count, followed by kind, label and the two
		// strings a and b. For SMS, a is the text prefix and b the number; for cards, a is the
		// carrier; for links, a is the URL or "-1".
		Game.press(Game.SOFT_LEFT);
		Game.pick("Nạp tiền");
		assertEquals(1, Game.expect(104).readByte());
		Game.message().b(1).b(kind).utf(label).utf(a).utf(b).send(MessageHandler.S_TOPUP_MENU);
		Game.pick(label);
	}

	/** Waits (the SMS is sent on its own thread) until the message box shows `text`; returns what it shows. */
	private static String waitText(String text) throws Exception {
		// Busy-polls up to 100 times without sleeping. On a timeout it returns whatever is shown,
		// so the caller's assert fails with a mismatch rather than hanging.
		for (int i = 0; i < 100 && !text.equals(Game.shown()); i++) {
		}
		return Game.shown();
	}

	private static String title() throws Exception {
		// Reads the popup's private title by reflection, so the tests can tell which form it
		// shows.
		java.lang.reflect.Field field = PopupDialog.class.getDeclaredField("title");
		field.setAccessible(true);
		return (String) field.get(PopupDialog.getInstance());
	}

	@Test
	public void smsTopUpSendsPrefixAndNameToTheNumber() throws Exception {
		Game.login("sms1");
		// Saves the current System.out and restores it in finally, so the capture ends with this
		// test even if an assert fails.
		PrintStream out = (PrintStream) System.class.getField("out").get(null);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			topup(0, "Nạp qua SMS", "NAP ", "8709");
			assertEquals("Đã gửi tin. Xin chờ trong chốc lát để nhận tin nhắn phản hồi.",
					waitText("Đã gửi tin. Xin chờ trong chốc lát để nhận tin nhắn phản hồi."));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().indexOf("SMS to sms://8709: NAP sms1") >= 0);
	}

	@Test
	public void failedSmsShowsTheErrorNotice() throws Exception {
		Game.login("sms2");
		// An empty number b makes the send fail, so the error notice appears instead of the sent
		// notice.
		topup(0, "Nạp qua SMS", "NAP ", "");
		assertEquals("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại", waitText("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại"));
	}

	@Test
	public void cardTopUpFormTakesDigitsSwitchesFieldsAndSends107() throws Exception {
		Game.login("card1");
		topup(1, "Nạp lượng Viettel", "VIETTEL", "");
		assertSame(PopupDialog.getInstance(), Hud.currentScreen);
		assertEquals("NAP LƯỢNG", title());
		assertEquals("Gửi", Game.softKey(1));
		// Digits go to the focused field: "12" into the first, DOWN then "59" into the second,
		// SOFT_RIGHT deletes the 9 before "8" is added, and UP returns to the first for "5". That
		// gives "125" and "58".
		Game.type("12");
		Game.press(Game.DOWN);
		Game.type("59");
		Game.press(Game.SOFT_RIGHT);
		Game.type("8");
		Game.press(Game.UP);
		Game.type("5");
		assertSame("digits 2, 5 and 8 are typed, not taken as arrows or fire", PopupDialog.getInstance(), Hud.currentScreen);
		Game.press(Game.FIRE);
		DataInputStream sent = Game.expect(107);
		// Menu kind 1 goes out as byte 0, and kind 2 below goes out as byte 1.
		assertEquals(0, sent.readByte());
		assertEquals("VIETTEL", sent.readUTF());
		assertEquals("125", sent.readUTF());
		assertEquals("58", sent.readUTF());
		assertEquals("Đã gửi thông tin nạp", Game.shown());
		// FIRE closes the sent notice and the left soft key leaves the form.
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_LEFT);
		assertSame(Hud.gameScreen, Hud.currentScreen);

		topup(2, "Nạp xu Mobifone", "MOBIFONE", "");
		assertEquals("NẠP XU", title());
		// The code is sent as "7", so the spaces do not reach it, and the untouched second field
		// goes out empty.
		Game.type(" 7 ");
		Game.press(Game.FIRE);
		sent = Game.expect(107);
		assertEquals(1, sent.readByte());
		assertEquals("MOBIFONE", sent.readUTF());
		assertEquals("7", sent.readUTF());
		assertEquals("", sent.readUTF());
	}

	@Test
	public void linkTopUpOpensTheCardFormForMinusOneAndNoKeepsTheGame() throws Exception {
		Game.login("link1");
		// A link of "-1" opens the card form, titled with the label and sent with kind 0.
		topup(3, "VINAPHONE", "-1", "");
		assertSame(PopupDialog.getInstance(), Hud.currentScreen);
		assertEquals("VINAPHONE", title());
		Game.type("3");
		Game.press(Game.FIRE);
		DataInputStream sent = Game.expect(107);
		assertEquals(0, sent.readByte());
		assertEquals("VINAPHONE", sent.readUTF());
		assertEquals("3", sent.readUTF());
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_LEFT);

		// A real URL shows the exit warning instead; the right soft key declines it, and the
		// advancing tick shows the game keeps running on the game screen.
		topup(3, "Trang nạp", "http://127.0.0.1/nap", "");
		assertEquals("Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.", Game.shown());
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
		int tick = Hud.tick;
		Game.frames(2);
		assertTrue(Hud.tick > tick);
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void captchaShowsTheImageAndSendsTheAnswer() throws Exception {
		Game.login("cap1");
		// Copies the PNG resource byte by byte; the captcha message is its length as a short
		// followed by the raw bytes.
		InputStream in = TopupTest.class.getResourceAsStream("/alert.png");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		for (int c = in.read(); c >= 0; c = in.read()) {
			png.write(c);
		}
		Game.Payload captcha = Game.message().s(png.size());
		byte[] bytes = png.toByteArray();
		for (int i = 0; i < bytes.length; i++) {
			captcha.b(bytes[i]);
		}
		captcha.send(MessageHandler.S_CAPTCHA);
		assertSame(PopupDialog.getInstance(), Hud.currentScreen);
		assertTrue(PopupDialog.getInstance().content instanceof CaptchaView);
		Game.type("58a");
		Game.press(Game.FIRE);
		// The typed answer goes out as message -28, and the popup closes back to the game screen.
		assertEquals("58a", Game.expect(-28).readUTF());
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void rewardAndDataPromptsChangeTheStats() throws Exception {
		Game.login("prompt1");
		// Accepting adds the int to stats[0]: 1028 minus the 28 means it held 1000 before.
		Game.message().utf("Phần thưởng: 28 xu").i(28).send(MessageHandler.S_REWARD);
		assertEquals("Nhận", Game.softKey(0));
		Game.press(Game.SOFT_LEFT);
		assertNull(Hud.activeDialog);
		assertEquals(1028, Hud.gameScreen.player.stats[0]);

		// After the text comes a count of shorts and then index/value pairs, here (0, 1108) and
		// (20, 2); declining applies neither.
		Game.message().utf("Nhận 80 xu?").s(4).s(0).s(1108).s(20).s(2).send(MessageHandler.S_DATA);
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
		assertEquals("no keeps the stats", 1028, Hud.gameScreen.player.stats[0]);
		// Pairs (0, 1108), (99, 5) and (20, 2): accepting sets stats[0] to 1108 rather than adding
		// to it, skips index 99 and sets stats[20] to 2.
		Game.message().utf("Nhận 80 xu và 1 vé?").s(6).s(0).s(1108).s(99).s(5).s(20).s(2).send(MessageHandler.S_DATA);
		Game.press(Game.SOFT_LEFT);
		assertNull(Hud.activeDialog);
		assertEquals(1108, Hud.gameScreen.player.stats[0]);
		assertEquals("an index out of the stats is skipped", 2, Hud.gameScreen.player.stats[20]);
	}
}
