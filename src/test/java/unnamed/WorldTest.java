/*
 * Plays the server against a logged-in client on map 0. Helpers send map, player, monster and HP
 * messages, press keys and advance frames; each test then checks the request the client sends,
 * read by id with Game.expect, and the state of Hud.gameScreen. aim() selects an actor with the 0
 * key and entry() picks a zero-based entry of its FIRE menu, so NPC tests first use at() to place
 * the player near that NPC. Several tests open menu entry 12 and read every queued request up to
 * id 31, proving a given id was never sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J8 walking and triggers, J9 priced list and zones, J10 tickets, J11 NPC talk, J12 options and requests,
 * J13 minimap, J14 guide, J16 death, J17 quests, J41 chat, J47 menu entries, J48 look requests; other players and
 * monsters on the map, picking targets. (J15 teleport: SocialTest, CharacterTest; J6 exit: ExitGameTest.)
 */
@RunWith(EmulatorRunner.class)
public class WorldTest {

	/**
	 * The player starts at (40, 40) and each step moves 16: UP sends (40, 24), the second UP hits
	 * the wall and is not sent, and LEFT sends (24, 24).
	 */
	@Test
	public void arrowsWalkAStepAtATimeButNotIntoWallsAndSendNothingOnAnOfflineMap() throws Exception {
		Game.login("w-walk");
		step(Game.UP);
		DataInputStream in = Game.expect(4);
		assertEquals(40, in.readShort());
		assertEquals(24, in.readShort());
		step(Game.UP);
		step(Game.LEFT);
		in = Game.expect(4);
		assertEquals("the wall above was not walked into", 24, in.readShort());
		assertEquals(24, in.readShort());
		assertEquals(24, Hud.gameScreen.player.posY);
		// With hasNpcs set, the RIGHT step still moves the player back to x 40 locally but sends
		// no request 4. The finally restores the static flag so later tests see a normal map.
		TileMap.hasNpcs = true;
		try {
			step(Game.RIGHT);
			assertEquals(40, Hud.gameScreen.player.posX);
			Game.menu(12);
		} finally {
			TileMap.hasNpcs = false;
		}
		// Drains the queue up to request 31, failing if a move request went out in between.
		while (Game.read() != 31) {
			assertTrue("no move is sent on an offline map", Game.lastId != 4);
		}
	}

	@Test
	public void aTriggerTileAsksForItsMapAndTheAnswerLoadsIt() throws Exception {
		Game.login("w-gate");
		// At (296, 128), one RIGHT step lands on the trigger tile, which asks for map 1 with
		// request 5 and shows a wait notice.
		at(296, 128);
		step(Game.RIGHT);
		assertEquals(1, Game.expect(5).readShort());
		assertEquals("Xin chờ..", Game.shown());
		// The map answer (id 1, x 24, y 128) loads map 1, closes the notice, re-adds the player to
		// the entities and brings NPC types 2 and 4.
		Game.message().s(1).s(24).s(128).send(MessageHandler.S_MAP);
		assertEquals(1, TileMap.currentMapId);
		assertNull(Hud.activeDialog);
		assertEquals(24, Hud.gameScreen.player.posX);
		assertTrue(Hud.gameScreen.entities.contains(Hud.gameScreen.player));
		assertTrue(npc(2) != null && npc(4) != null);
	}

	@Test
	public void anotherPlayerAppearsWalksAsksForHisLookAndLeaves() throws Exception {
		Game.login("w-other");
		// player() places bo at (40, 72) with -1 as his look, and the move to (72, 72) is walked
		// out within 15 frames.
		player(20, "bo", -1);
		Player bo = (Player) Hud.gameScreen.findActor(20);
		assertEquals("bo", bo.name);
		Game.message().s(20).s(72).s(72).send(MessageHandler.S_MOVE);
		Game.frames(15);
		assertEquals(72, bo.posX);
		aim(bo);
		// Waits a real 10 seconds, after which the client asks for the missing look of the
		// targeted player with request 76.
		Thread.sleep(10000);
		assertEquals("his missing look is asked for after 10 s", 20, Game.expect(76).readShort());
		// Removing the targeted player also clears GameScreen.target.
		Game.message().s(20).send(MessageHandler.S_REMOVE);
		assertFalse(Hud.gameScreen.entities.contains(bo));
		assertNull(Hud.gameScreen.target);
	}

	@Test
	public void monstersAppearMoveAndDieBeforeTheyLeave() throws Exception {
		Game.login("w-monster");
		monster(500, 56, 104);
		Actor beast = Hud.gameScreen.findActor(500);
		assertTrue(beast instanceof Monster);
		Game.message().s(500).s(72).s(104).send(MessageHandler.S_MOVE);
		assertEquals(72, beast.posX);
		// Zero HP sets the monster dying, so the remove message does not drop it at once. The loop
		// allows up to 200 frames for it to leave, ending in state 5.
		Game.message().s(500).i(0).send(MessageHandler.S_HP);
		Game.message().s(500).send(MessageHandler.S_REMOVE);
		assertTrue("it is still dying", Hud.gameScreen.entities.contains(beast));
		for (int i = 0; i < 40 && Hud.gameScreen.entities.contains(beast); i++) {
			Game.frames(5);
		}
		assertFalse(Hud.gameScreen.entities.contains(beast));
		assertEquals(5, beast.state);
	}

	@Test
	public void theTargetKeyReachesEveryActorNearbyEvenTwoAtTheSamePlace() throws Exception {
		Game.login("w-target");
		monster(501, 56, 104);
		monster(502, 56, 104);
		Vector seen = new Vector();
		// Eight presses of 0 must reach both monsters on the same tile and NPC types 3 and 0, but
		// never the own player.
		for (int i = 0; i < 8; i++) {
			Game.press('0');
			if (!seen.contains(Hud.gameScreen.target)) {
				seen.addElement(Hud.gameScreen.target);
			}
		}
		assertTrue(seen.contains(Hud.gameScreen.findActor(501)));
		assertTrue(seen.contains(Hud.gameScreen.findActor(502)));
		assertTrue(seen.contains(npc(3)));
		assertTrue("past the two, the chief", seen.contains(npc(0)));
		assertFalse(seen.contains(Hud.gameScreen.player));
		// After one more press, menu entry 13 clears the target.
		Game.press('0');
		Game.menu(13);
		assertNull("Làm mới drops the target", Hud.gameScreen.target);
	}

	@Test
	public void talkingShowsTheGreetingOfTheNpcOverIt() throws Exception {
		Game.login("w-talk");
		// Type 3 is on map 0; for type 4 the player is first moved to map 1 at (152, 112). FIRE
		// twice takes entry 0, and its last balloon's lines must join to that type's greeting.
		for (int type = 3; type <= 4; type++) {
			if (type == 4) {
				Game.message().s(1).s(152).s(112).send(MessageHandler.S_MAP);
			}
			aim(npc(type));
			Game.press(Game.FIRE);
			Game.press(Game.FIRE);
			Vector balloons = (Vector) Game.field(Hud.gameScreen, "balloons");
			String[] text = (String[]) Game.field(balloons.lastElement(), "msg");
			assertEquals(Assets.getGreeting(type), Game.join(text));
		}
	}

	@Test
	public void pricedListBuysAnEntryOnlyWithEnoughMoney() throws Exception {
		Game.login("w-buy");
		// Two entries, each an id short and an int price: id 0 for 50 and id 5 for 5000.
		Game.message().b(2).s(0).i(50).s(5).i(5000).send(MessageHandler.S_PRICES);
		at(200, 144);
		aim(npc(1));
		// Entry 1 of NPC type 1 opens the priced list, and FIRE buys its first row, sent as
		// request 75 with id 0.
		entry(1);
		Game.press(Game.FIRE);
		assertEquals(0, Game.expect(75).readShort());
		assertEquals("Xin chờ..", Game.shown());
		Game.message().utf("Đã mua").send(MessageHandler.S_TEXT);
		Game.press(Game.FIRE);
		// DOWN selects the 5000 row, which is refused locally with a notice.
		entry(1);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals("Không còn đủ tiền", Game.shown());
		Game.press(Game.FIRE);
		Game.menu(12);
		while (Game.read() != 31) {
			assertTrue("nothing is bought without the money", Game.lastId != 75);
		}
		at(200, 144);
		aim(npc(1));
		// Entry 2 of the same NPC switches to the main menu on its shop tab.
		entry(2);
		assertSame("Cửa hàng opens the shop tab", Hud.mainMenu, Hud.currentScreen);
		assertEquals(SkillMenu.TAB_SHOP, ((Integer) Game.field(Hud.mainMenu, "tab")).intValue());
	}

	@Test
	public void ticketsAreBoughtThenUsedOnlyWhenThereIsOneForAZoneChange() throws Exception {
		Game.login("w-ticket");
		// From (280, 112), NPC type 5's entry 1 buys a ticket with request 81, and entry 2 uses
		// one with request 82, then awaits a zone list.
		at(280, 112);
		aim(npc(5));
		entry(1);
		Game.expect(81);
		assertEquals("xin chờ", Game.shown());
		Game.message().utf("Đã mua vé").send(MessageHandler.S_TEXT);
		Game.press(Game.FIRE);
		entry(2);
		Game.expect(82);
		assertNull(Hud.activeDialog);
		// A count, then for each zone a name, map id, x and y. Picking the second sends request 12
		// with (2, 40, 144) and sets serverName to "Tiên Du".
		Game.message().b(2).utf("Sơn Nam").s(0).s(56).s(128).utf("Tiên Du").s(2).s(40).s(144)
				.send(MessageHandler.S_ZONES);
		assertTrue(Hud.menu.active);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		DataInputStream in = Game.expect(12);
		assertEquals(2, in.readShort());
		assertEquals(40, in.readShort());
		assertEquals(144, in.readShort());
		assertEquals("Tiên Du", GameScreen.serverName);
		// The inventory message here leaves no ticket, so entry 2 shows a notice and sends no 82.
		Game.message().i(1000).b(0).b(0).b(0).send(MessageHandler.S_INVENTORY);
		entry(2);
		assertEquals("Chưa có vé", Game.shown());
		Game.press(Game.FIRE);
		Game.menu(12);
		while (Game.read() != 31) {
			assertTrue("no ticket, nothing used", Game.lastId != 82);
		}
	}

	@Test
	public void optionsOfAnNpcAreSwitchedOnAndOff() throws Exception {
		Game.login("w-option");
		aim(npc(3));
		// Runs with on = 1, then 0: the prompt's left soft key sends option 0 switched on and the
		// right one switched off, both as request 23.
		for (int on = 1; on >= 0; on--) {
			entry(2);
			assertEquals("Chế độ PK", Game.shown());
			Game.press(on == 1 ? Game.SOFT_LEFT : Game.SOFT_RIGHT);
			DataInputStream in = Game.expect(23);
			assertEquals(0, in.readByte());
			assertEquals(on, in.readByte());
			assertNull(Hud.activeDialog);
		}
	}

	@Test
	public void menuEntriesAskForRankingTopUpServersSupportAndTheReward() throws Exception {
		Game.login("w-tabs");
		// Main-menu entries 6 to 9 send request 104 with their offset, 0 to 3, as the first byte.
		for (int n = 0; n < 4; n++) {
			Game.menu(6 + n);
			assertEquals(n, Game.expect(104).readByte());
		}
		// The chief's entry 2 sends request -25; menu entry 15 then only closes the menu.
		at(136, 112);
		aim(npc(0));
		entry(2);
		Game.expect(-25);
		Game.menu(15);
		assertFalse(Hud.menu.active);
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void minimapShowsTheRegionAndClosesWithItsKeyWithoutWalking() throws Exception {
		Game.login("w-minimap");
		Game.menu(4);
		assertTrue(Minimap.instance.visible);
		assertEquals("Sơn Nam", TileMap.regionName);
		// While the minimap is visible, DOWN does not walk, so y stays at its starting 40.
		step(Game.DOWN);
		assertEquals(40, Hud.gameScreen.player.posY);
		Game.press(Game.SOFT_RIGHT);
		assertFalse(Minimap.instance.visible);
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void guideAsksForItsTextWrapsItInItsFrameAndCloses() throws Exception {
		Game.login("w-guide");
		// Menu entry 5 opens the guide and asks for its text with request -24 and byte 0.
		Game.menu(5);
		assertEquals(0, Game.expect(-24).readByte());
		GuideScreen guide = (GuideScreen) Hud.currentScreen;
		Game.message().utf("Hướng dẫn\nPhím mũi tên: đi. Phím giữa: nói chuyện, đánh. 0: đổi mục tiêu.")
				.send(MessageHandler.S_GUIDE);
		// Each wrapped line must fit the frame width minus 11 in the bold font; the first line is
		// the text up to the newline.
		int room = ((Short) Game.field(guide, "width")).intValue() - 11;
		for (int i = 0; i < guide.lines.length; i++) {
			assertTrue(guide.lines[i], FontRenderer.boldFont.getWidth(guide.lines[i]) <= room);
		}
		assertEquals("Hướng dẫn", guide.lines[0]);
		Game.press(Game.SOFT_RIGHT);
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void dyingAsksToGoBackToTheVillageOrToWait() throws Exception {
		Game.login("w-death");
		// The first question is not cancelable. The right soft key waits, and restoring 100 HP to
		// actor 7 (the own character) lets the player leave state 3 within 100 frames.
		die();
		assertFalse(Hud.dialog.cancelable);
		assertEquals("Chờ", Game.softKey(2));
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
		Game.message().s(7).i(100).send(MessageHandler.S_HP);
		for (int i = 0; i < 20 && Hud.gameScreen.player.state == 3; i++) {
			Game.frames(5);
		}
		// The second time, FIRE takes the middle option, sending request 31 with a wait notice
		// that the HP and map (56, 128) answers close.
		die();
		assertEquals("Về làng", Game.softKey(1));
		Game.press(Game.FIRE);
		Game.expect(31);
		assertEquals("Xin chờ..", Game.shown());
		Game.message().s(7).i(100).send(MessageHandler.S_HP);
		Game.message().s(0).s(56).s(128).send(MessageHandler.S_MAP);
		assertNull(Hud.activeDialog);
		assertEquals(56, Hud.gameScreen.player.posX);
	}

	@Test
	public void questIsAskedForAtTheChiefAcceptedAndDropped() throws Exception {
		Game.login("w-quest");
		at(136, 112);
		aim(npc(0));
		entry(1);
		// Quest request 52 starts with an action byte: 1 asks at the chief, with tile byte 8 and
		// short 5; accepting sends 2 and dropping sends 3.
		DataInputStream in = Game.expect(52);
		assertEquals(1, in.readByte());
		assertEquals("the chief's tile", 8, in.readByte());
		assertEquals(5, in.readShort());
		Game.message().utf("Hãy diệt 4 Thỏ rừng").send(MessageHandler.S_QUEST_OFFER);
		assertEquals("Nhận", Game.softKey(0));
		Game.press(Game.SOFT_LEFT);
		assertEquals(2, Game.expect(52).readByte());
		assertNull("the offer closes", Hud.activeDialog);
		// One quest with progress 0 of 4, shown as "0/4".
		Game.message().b(1).s(0).s(4).send(MessageHandler.S_QUEST);
		assertTrue(Hud.gameScreen.player.hasQuest);
		assertEquals("0/4", Hud.gameScreen.player.statusText);
		// Menu entry 11 opens the character tab at index 1; the presses that follow select the
		// quest and drop it through its confirmation.
		Game.menu(11);
		assertSame(Hud.mainMenu, Hud.currentScreen);
		assertEquals(SkillMenu.TAB_CHARACTER, ((Integer) Game.field(Hud.mainMenu, "tab")).intValue());
		assertEquals(1, Hud.mainMenu.selectedIndex);
		for (int i = 1; i < 11; i++) {
			Game.press(Game.DOWN);
		}
		Game.press(Game.SOFT_LEFT);
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_LEFT);
		in = Game.expect(52);
		assertEquals(3, in.readByte());
		assertFalse(Hud.gameScreen.player.hasQuest);
	}

	@Test
	public void chatIsSentShownOverTheSpeakerAndHeardFromOthers() throws Exception {
		Game.login("w-chat");
		// The right soft key opens chat input, and pressing it again sends the typed text as
		// request 27 with a balloon over actor 7.
		Game.press(Game.SOFT_RIGHT);
		Game.type("hi");
		Game.press(Game.SOFT_RIGHT);
		assertEquals("hi", Game.expect(27).readUTF());
		Vector balloons = (Vector) Game.field(Hud.gameScreen, "balloons");
		assertEquals(7, ((TextBalloon) balloons.lastElement()).actorId);
		player(20, "bo", 1);
		// Chat from actor 20 adds his balloon and a chat line with the sender and the text.
		Game.message().s(20).utf("bo").utf("chào").send(MessageHandler.S_CHAT);
		assertEquals(20, ((TextBalloon) balloons.lastElement()).actorId);
		ChatMessage line = (ChatMessage) ((Vector) Game.field(Hud.gameScreen, "chat")).lastElement();
		assertEquals("bo", line.from);
		assertEquals("chào", line.text);
	}

	/** A key, then the frames a step takes. */
	private static void step(int key) throws Exception {
		// The eight frames let the step finish, so positions read afterwards are final.
		Game.press(key);
		Game.frames(8);
	}

	/** Puts the own character at (x, y) on map 0, as the server does. */
	private static void at(int x, int y) throws Exception {
		// Reloads map 0 with the player at (x, y) through the map message, which also closes a
		// pending wait notice.
		Game.message().s(0).s(x).s(y).send(MessageHandler.S_MAP);
	}

	/** Another player at (40, 72); look: his weapon and body (-1 none). */
	private static void player(int id, String name, int look) throws Exception {
		// Only the id, name and the two look shorts vary; position (40, 72) and the other fields
		// are fixed.
		Game.message().s(id).utf(name).b(1).b(3).s(40).s(72).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(look).s(look)
				.s(-1).send(MessageHandler.S_PLAYER);
	}

	private static void monster(int id, int x, int y) throws Exception {
		// Places the monster at (x, y) with 50 of 50 HP; the other fields are fixed.
		Game.message().s(id).b(0).s(x).s(y).i(50).i(50).b(1).b(0).s(2).send(MessageHandler.S_MONSTER);
	}

	/**
	 * Returns the first NPC of that type among the entities, or null if none is on the map.
	 */
	private static Npc npc(int type) {
		Vector all = Hud.gameScreen.entities;
		for (int i = 0; i < all.size(); i++) {
			if (all.elementAt(i) instanceof Npc && ((Npc) all.elementAt(i)).type == type) {
				return (Npc) all.elementAt(i);
			}
		}
		return null;
	}

	/** Presses 0 until `actor` is the target. */
	private static void aim(Actor actor) throws Exception {
		// Tries at most 12 presses; if the actor is never selected, the assert fails.
		for (int i = 0; i < 12 && Hud.gameScreen.target != actor; i++) {
			Game.press('0');
		}
		assertSame(actor, Hud.gameScreen.target);
	}

	/** Entry `index` of the target's menu (fire opens it). */
	private static void entry(int index) throws Exception {
		// The first FIRE opens the target's menu at entry 0, so entry(1) presses DOWN once and
		// picks the second entry.
		Game.press(Game.FIRE);
		assertTrue(Hud.menu.active);
		for (int i = 0; i < index; i++) {
			Game.press(Game.DOWN);
		}
		Game.press(Game.FIRE);
	}

	/** The own character loses all HP; the question comes 40 frames later. */
	private static void die() throws Exception {
		// Zero HP for actor 7 puts the own player into state 3 at once. The loop allows up to 100
		// frames for the question, which comes after 40.
		Game.message().s(7).i(0).send(MessageHandler.S_HP);
		assertEquals(3, Hud.gameScreen.player.state);
		for (int i = 0; i < 20 && Hud.activeDialog == null; i++) {
			Game.frames(5);
		}
		assertEquals("Bạn đã bị thương và mất một số điểm kinh nghiệm.", Game.shown());
	}
}
