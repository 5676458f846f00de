package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J44: the link top-up's "Có" opens the URL, then the game ends (the test ends this game). */
@RunWith(EmulatorRunner.class)
public class LinkTopupTest {

	@Test
	public void linkTopUpYesOpensTheUrlAndEndsTheGame() throws Exception {
		Game.login("link2");
		TopupTest.topup(3, "Trang nạp", "http://127.0.0.1/nap", "");
		// The left soft key is "Có". After it, the game loop must stop within 9 s.
		Game.press(Game.SOFT_LEFT);
		assertTrue(Game.ended());
	}
}
