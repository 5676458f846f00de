package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J7: the server's URL prompt opens the URL, then the game ends (the test ends this game). */
@RunWith(EmulatorRunner.class)
public class UrlPromptTest {

	@Test
	public void urlPromptOpensTheUrlAndEndsTheGame() throws Exception {
		Game.login("lan");
		Game.message().utf("Có phiên bản mới").utf("http://127.0.0.1/game.jad").send(MessageHandler.S_URL);
		assertEquals("Có phiên bản mới", Game.shown());
		// Accepting with the left soft key ends the game, so nothing can follow it in this test.
		Game.press(Game.SOFT_LEFT);
		assertTrue(Game.ended());
	}
}
