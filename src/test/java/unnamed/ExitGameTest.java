package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J6: the main menu's exit asks first; "Có" ends the game (the test ends this game); another player's idling does
 * not.
 */
@RunWith(EmulatorRunner.class)
public class ExitGameTest {

	@Test
	public void exitAsksFirstThenEndsTheGame() throws Exception {
		Game.login("w-exit");
		// Player 20 is added, and its last move is set back 600001 ms, just past ten minutes.
		Game.message().s(20).utf("bo").b(1).b(3).s(40).s(72).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(-1).s(-1)
				.s(-1).send(MessageHandler.S_PLAYER);
		((Player) Hud.gameScreen.findActor(20)).lastMoveTime -= 600001;
		assertFalse("another player idle for ten minutes ends nothing", Game.ended());
		// Answer 0 presses the right soft key and must leave the game running. Answer 1 presses
		// "Có" and must end it. That order cannot be swapped, because an ended game takes no more
		// keys.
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
