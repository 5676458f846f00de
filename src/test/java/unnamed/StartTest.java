/*
 * Drives the login screen with simulated key presses and checks the resulting static state of Hud,
 * TileMap, GameMidlet and StoredValues, along with the soft-key labels. Screens, menus and dialogs
 * live in static fields shared by every test run under EmulatorRunner, so each test starts from
 * Game.reset() in the @Before method.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.GameMidlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J1 start, J2 connection type, J46 closing dialogs and menus; the login form's own checks. */
@RunWith(EmulatorRunner.class)
public class StartTest {

	@Before
	public void loginScreen() throws Exception {
		// Runs before each test, so that focus, typed text or a menu left open by an earlier test
		// cannot leak into the next one.
		Game.reset();
	}

	@Test
	public void startsOnTheLoginScreenWithMapZeroLoaded() {
		assertFalse(Hud.loading);
		assertSame(Hud.loginScreen, Hud.currentScreen);
		assertEquals(0, TileMap.currentMapId);
		assertTrue(TileMap.mapWidth > 0);
		assertEquals(0, GameMidlet.agent);
		// The label at index 0 goes with SOFT_LEFT and the one at index 2 with SOFT_RIGHT, as the
		// presses in the later tests pair them.
		assertEquals("Đăng nhập", Game.softKey(0));
		assertEquals("Menu", Game.softKey(2));
	}

	@Test
	public void typedKeysFillTheFocusedFieldAndArrowsMoveTheFocus() throws Exception {
		Game.type("an2");
		Game.press(Game.DOWN);
		Game.type("pw");
		// CLEAR removes one character from the focused field only, so "pw" becomes "p" while the
		// username keeps "an2".
		Game.press(Game.CLEAR);
		assertEquals("an2", Hud.loginScreen.usernameField.getText());
		assertEquals("p", Hud.loginScreen.passwordField.getText());
		assertTrue(Hud.loginScreen.passwordField.focused);
	}

	@Test
	public void connectionTypeMenuSavesTheChoice() throws Exception {
		// The second entry of the login menu opens the connection submenu, and its second entry
		// turns Wifi on and stores 1 under "wifi".
		Game.press(Game.SOFT_RIGHT);
		assertTrue(Hud.menu.active);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertTrue("the GPRS/Wifi menu opens", Hud.menu.active);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertTrue(Hud.useWifi);
		// The default passed to loadInt differs from the expected value in both checks, so each
		// assert passes only if the value was really written.
		assertEquals(1, StoredValues.loadInt("wifi", 0));
		// The same path with the submenu's first entry switches back, storing 0.
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		Game.press(Game.FIRE);
		assertFalse(Hud.useWifi);
		assertEquals(0, StoredValues.loadInt("wifi", 1));
	}

	@Test
	public void emptyUserNameIsIgnoredAndEmptyPasswordMovesTheFocus() throws Exception {
		// With both fields empty, the login key opens no dialog; with only a name, it moves the
		// focus to the password field at index 1 instead.
		Game.press(Game.SOFT_LEFT);
		assertNull(Hud.activeDialog);
		Game.type("an");
		Game.press(Game.SOFT_LEFT);
		assertNull(Hud.activeDialog);
		assertTrue(Hud.loginScreen.passwordField.focused);
		assertEquals(1, Hud.loginScreen.focusIndex);
	}

	@Test
	public void registerChecksTheGameIdAndThePassword() throws Exception {
		// The login menu's first entry registers; with an empty game ID it shows Hud.dialog, which
		// FIRE dismisses.
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.FIRE);
		assertSame(Hud.dialog, Hud.activeDialog);
		Game.press(Game.FIRE);
		assertNull(Hud.activeDialog);
		// With a name but no password, the notice shows OK on the middle key, and dismissing it
		// focuses the password.
		Game.type("an");
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.FIRE);
		assertEquals("OK", Game.softKey(1));
		Game.press(Game.FIRE);
		assertNull(Hud.activeDialog);
		assertTrue("its OK moves the focus to the password", Hud.loginScreen.passwordField.focused);
	}

	@Test
	public void dialogsAndMenusClose() throws Exception {
		// Each popup closes with its own key: FIRE for a message, the right soft key for a confirm
		// and a list. Two right presses open and then close the login menu.
		Hud.showMessage("x");
		Game.press(Game.FIRE);
		assertNull(Hud.activeDialog);
		Hud.showConfirm("y", Hud.dialog);
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.SOFT_RIGHT);
		assertFalse(Hud.menu.active);
		ListDialog.getInstance().show("long text", "title");
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
	}
}
