package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J6: the main menu's exit asks first; "Có" ends the game (the test ends this game). */
@RunWith(EmulatorRunner.class)
public class ExitGameTest {

	@Test
	public void exitAsksFirstThenEndsTheGame() throws Exception {
		Game.login("w-exit");
		for (int answer = 0; answer < 2; answer++) {
			Game.press(Game.SOFT_LEFT);
			Game.pick("Thoát");
			assertEquals("Có", Game.softKey(0));
			Game.press(answer == 0 ? Game.SOFT_RIGHT : Game.SOFT_LEFT);
			assertNull(Hud.activeDialog);
			assertEquals("only Có ends it", answer == 1, Game.ended());
		}
	}
}
