/*
 * Each test logs a character in through Game, plays the server by sending messages built with
 * Game.message(), reads what the client sends back from the loopback socket, and checks both the
 * bytes and the game's state (target, player state, projectiles, floating texts, dialogs). The
 * later tests call Player.computeAttack directly on Player and BasicMonster objects that are never
 * added to the game. Damage varies from blow to blow, so they check that every draw falls inside a
 * range. Static state a test changes, such as Player.party and Player.skillLevels, is restored in
 * a finally block, and clearSlots empties the hotkey slots after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Combat: J18 attack and skills, J19 buffs and the cast time-out, J20 the scarf, J33 casting from the hotkey
 * slots; the damage rules of Player.computeAttack. The own character (Game.login) is id 7, class 0, at (40, 40),
 * skills 0 and 1 learnt; the test plays the server.
 */
@RunWith(EmulatorRunner.class)
public class CombatTest {

	/**
	 * Runs after each test because the hotkey slots live in static ItemStore state that the next
	 * test class in this shared game would see. The save call comes after the reset loop so that
	 * it sees the emptied slots.
	 */
	@After
	public void clearSlots() {
		// Only the five slots of the current shortcut page are reset; other pages are left as they
		// are.
		for (int slot = 0; slot < 5; slot++) {
			ItemStore.buttonSlots[MathUtil.shortcutPage][slot].reset();
		}
		StoredValues.save();
	}

	@Test
	public void fireAttacksTheTargetAndAKilledMonsterDiesBeforeItGoes() throws Exception {
		login("cb-attack");
		// The monster stands on the own character's position (40, 40), so key '0' picks it as the
		// target.
		Monster monster = monster(300, 40, 40);
		Game.press('0');
		assertSame(monster, Hud.gameScreen.target);
		Game.press(Game.FIRE);
		// expect skips every other message until id 50; its payload is a byte 0 followed by the
		// target's id.
		DataInputStream in = Game.expect(50);
		assertEquals(0, in.readByte());
		assertEquals(300, in.readShort());
		Player player = Hud.gameScreen.player;
		assertEquals(2, player.state);
		assertTrue(player.skill instanceof HitEffect);
		// The floating text may appear a few frames after the blow, so the loop polls for up to 20
		// frames.
		String text = "-" + player.lastDamage;
		for (int i = 0; i < 20 && !shows(text); i++) {
			Game.frames(1);
		}
		assertTrue("the damage shows", shows(text));
		Game.message().s(300).i(0).send(MessageHandler.S_HP);
		// The removal does not take the monster out of entities at once; it stays until its death
		// (state 5) has played out.
		Game.message().s(300).send(MessageHandler.S_REMOVE);
		assertTrue(Hud.gameScreen.entities.contains(monster));
		for (int i = 0; i < 30 && monster.state != 5; i++) {
			Game.frames(1);
		}
		assertEquals("it dies", 5, monster.state);
		// The monster can take up to 60 more frames to leave entities, and once it is gone the
		// screen's target is cleared as well.
		for (int i = 0; i < 60 && Hud.gameScreen.entities.contains(monster); i++) {
			Game.frames(1);
		}
		assertFalse(Hud.gameScreen.entities.contains(monster));
		assertNull(Hud.gameScreen.target);
	}

	@Test
	public void hotkeysCastOnTheTargetAndItsNeighboursAndWaitForTheirCooldown() throws Exception {
		login("cb-keys");
		monster(301, 40, 40);
		// The second monster is 16 pixels from the first, close enough that the cast on 301 also
		// lists 302 as a neighbour in message 106.
		monster(302, 56, 40);
		new ButtonSlot0Action(Hud.mainMenu, 1, false).perform();
		new ButtonSlot2Action(Hud.mainMenu, 2, false).perform();
		new ButtonSlot4Action(Hud.mainMenu, 1).perform();
		Game.press('0');
		Game.press('1');
		DataInputStream in = Game.expect(106);
		assertEquals(1, in.readByte());
		assertEquals(1, in.readByte());
		in.readShort();
		in.readShort();
		assertEquals(2, in.readByte());
		assertEquals(301, in.readShort());
		assertEquals(302, in.readShort());
		// Captured while the skill is still cooling, so that the image can later be compared with
		// the slot's look after the cooldown.
		Image cooling = slot(0);
		// Waits for up to 40 frames until the player is idle (state 0) before the next presses.
		for (int i = 0; i < 40 && Hud.gameScreen.player.state != 0; i++) {
			Game.frames(1);
		}
		Game.press('1');
		Game.press('#');
		Game.press('#');
		Game.press('7');
		assertEquals("Chưa học kỹ năng này", Game.shown());
		Game.press(Game.FIRE);
		// Message 31 acts as an end marker: anything the presses above sent goes out before it, so
		// next(21) proves that the first message other than 88 is the single item use and no cast.
		Hud.gameScreen.sender.sendRequestInfo();
		assertEquals("one potion, no cast during the cooldowns", 1, next(21).readShort());
		next(31);
		// skillCooldowns[1] is used as a sleep length in milliseconds, and the slot painted
		// afterwards must differ pixel by pixel from the one captured during the cooldown.
		Thread.sleep(Hud.gameScreen.player.skillCooldowns[1]);
		assertFalse("the slot shows the cooldown", same(cooling, slot(0)));
	}

	@Test
	public void aLevelNineWaveShotLeavesEightShotsFacingUpOrDown() throws Exception {
		login("cb-wave");
		monster(303, 200, 40);
		Game.message().s(20).utf("bo").b(2).b(30).s(40).s(72).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(-1).s(-1)
				.s(-1).send(MessageHandler.S_PLAYER);
		Player caster = (Player) Hud.gameScreen.findActor(20);
		// The reflected Vector is the live list itself, so its size changes as frames run.
		Vector shots = (Vector) Game.field(Hud.gameScreen, "projectiles");
		for (int facing = 0; facing < 2; facing++) {
			caster.facing = (short) facing;
			// Skill 29 from player 20 at monster 303 makes the caster's skill a MultiWaveShot; the
			// same attack is sent once for facing 0 and once for facing 1.
			Game.message().s(20).s(303).b(29).s(80).b(0).send(MessageHandler.S_ATTACK);
			assertTrue(caster.skill instanceof MultiWaveShot);
			for (int i = 0; i < 30 && shots.isEmpty(); i++) {
				Game.frames(1);
			}
			assertEquals(8, shots.size());
			// Waits until every shot is gone and the caster is idle again, so that the second
			// facing's count of 8 is not mixed with leftover shots.
			for (int i = 0; i < 100 && (!shots.isEmpty() || caster.state != 0); i++) {
				Game.frames(1);
			}
		}
	}

	@Test
	public void aMissedArrowShowsTheMissOverTheTargetAndDoesNotMakeItFlinch() throws Exception {
		login("cb-arrow");
		Monster monster = monster(304, 120, 40);
		Game.message().s(21).utf("cung").b(4).b(5).s(40).s(40).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(-1).s(-1)
				.s(-1).send(MessageHandler.S_PLAYER);
		// Clears the floating texts first, so that a miss text left by an earlier test cannot make
		// shows() pass.
		java.util.Arrays.fill((String[]) Game.field(Hud.gameScreen, "floatTexts"), null);
		Vector shots = (Vector) Game.field(Hud.gameScreen, "projectiles");
		Game.message().s(21).s(304).b(1).s(0).b(1).send(MessageHandler.S_ATTACK);
		assertTrue(((Player) Hud.gameScreen.findActor(21)).skill instanceof SingleShot);
		boolean flew = false;
		// flew records that a projectile existed at some point, and the loop only stops early once
		// the arrow has flown and vanished. The flinch check runs on every frame, including those
		// before the shot starts.
		for (int i = 0; i < 80 && !(flew && shots.isEmpty()); i++) {
			Game.frames(1);
			flew |= !shots.isEmpty();
			assertTrue("no flinch (the idle bob stays above -3)", monster.flinch > -3);
		}
		assertTrue(flew && shots.isEmpty());
		assertTrue("the miss shows", shows("Hụt"));
	}

	@Test
	public void aBuffCastsUntilTheServerAppliesItAndTimesOutWithoutAnAnswer() throws Exception {
		login("cb-buff");
		Player player = Hud.gameScreen.player;
		new UseSkillAction(Hud.mainMenu, player, 5).perform();
		// The skill message 51 carries the byte 1, the target id (7, the own character), a byte 0
		// and the skill 5.
		DataInputStream in = Game.expect(51);
		assertEquals(1, in.readByte());
		assertEquals(7, in.readShort());
		assertEquals(0, in.readByte());
		assertEquals(5, in.readByte());
		assertEquals(4, player.state);
		assertTrue(player.casting);
		// The buff answer ends the cast at once: state goes back to 0, casting turns false, and
		// type 20 appears both in slotSkills[1] and as the last TimedEffect.
		Game.message().s(7).s(7).b(1).b(3).s(60).send(MessageHandler.S_BUFF);
		assertEquals(0, player.state);
		assertFalse(player.casting);
		assertEquals(20, player.slotSkills[1]);
		assertEquals(20, ((TimedEffect) player.effects.lastElement()).type);
		assertTrue(SpriteList.active.lastElement() instanceof ParticleBurst);
		Game.message().s(8).utf("ban").b(1).b(3).s(56).s(40).i(90).s(90).b(0).s(2).s(-1).i(0).s(-1).s(-1).s(-1).s(-1)
				.send(MessageHandler.S_PLAYER);
		new UseSkillAction(Hud.mainMenu, Hud.gameScreen.findActor(8), 2).perform();
		in = Game.expect(51);
		in.readByte();
		assertEquals(8, in.readShort());
		// Moves the cast start back by just over 10 s (10001 ms), so that the next frames see the
		// cast as timed out without the test having to wait.
		player.castStartTime -= 10001;
		Game.frames(3);
		assertEquals("Xin chờ..", Game.shown());
		// After the time-out the client sends message 31, and the earlier buff's effect and slot
		// entry must be gone.
		Game.expect(31);
		assertEquals(0, player.effects.size());
		assertEquals(-1, player.slotSkills[1]);
		// A map message closes the waiting dialog and leaves the player idle.
		Game.message().s(0).s(40).s(40).send(MessageHandler.S_MAP);
		assertNull(Hud.activeDialog);
		assertEquals(0, player.state);
	}

	@Test
	public void noScarfForACriminalAndItComesOffOnlyThreeMinutesAfterPuttingItOn() throws Exception {
		login("cb-scarf");
		Player player = Hud.gameScreen.player;
		// Status 1 on the own id marks the character as a criminal, and putting on the scarf (item
		// 14) is refused with a dialog.
		Game.message().s(7).i(1).send(MessageHandler.S_STATUS);
		new UseConsumableAction(Hud.mainMenu, 14).perform();
		assertEquals("Không thể đeo khăn khi đang phạm tội.", Game.shown());
		Game.press(Game.FIRE);
		Game.message().s(7).i(0).send(MessageHandler.S_STATUS);
		new UseConsumableAction(Hud.mainMenu, 14).perform();
		assertEquals(14, Game.expect(21).readShort());
		assertEquals(14, player.scarfType);
		new RemoveScarfAction(Hud.mainMenu).perform();
		assertEquals("Sau 3 phút tính từ thời điểm đeo khăn mới được tháo khăn.", Game.shown());
		Game.press(Game.FIRE);
		// Ages the wear by 180000 ms, which is three minutes, so that taking the scarf off is now
		// allowed.
		player.scarfTime -= 180000;
		new UseConsumableAction(Hud.mainMenu, 14).perform();
		assertNull("wearing the worn one again takes it off", Hud.activeDialog);
		// next skips message 88 because the client may send it by itself in between.
		assertEquals(14, next(21).readShort());
		assertEquals(0, player.scarfType);
	}

	// ------------------------------------------------------------ Player.computeAttack: attack 100, skill 1 (120%)

	@Test
	public void theElementWheelRaisesTheBlowOnTheNextButOneAndLowersItOnTheOneAfter() throws Exception {
		Game.login("cb-wheel");
		Player attacker = fighter(1, 100);
		// With attack 100 and skill 10 (120%) the base blow is 120. Element 1 gives 132..136,
		// element 2 raises it to 164..169, and element 3 gives 124..129. Player targets (kind 0)
		// with defence 90 drop to 44..46 and 7..9.
		assertBlow(132, 136, attacker, target(1, 1, 0), 10);
		assertBlow(164, 169, attacker, target(1, 2, 0), 10);
		assertBlow(124, 129, attacker, target(1, 3, 0), 10);
		assertBlow(44, 46, attacker, target(0, 2, 90), 10);
		assertBlow(7, 9, attacker, target(0, 3, 90), 10);
	}

	@Test
	public void fiveClassesInThePartyAddAFifthAgainstMonstersAndPlayersTakeHalfAtLeastFive() throws Exception {
		Game.login("cb-party");
		Vector saved = Player.party;
		try {
			// The attacker's class 1 together with members of classes 1 to 4 makes five classes.
			// Against a monster the 132..136 of the plain blow becomes about a fifth more,
			// 158..163 (132 × 6 / 5 ≈ 158).
			Player.party = members(new int[] { 1, 2, 3, 4 });
			assertBlow(158, 163, fighter(1, 100), target(1, 1, 0), 10);
			// A player target gets 66..68, which is half of the plain 132..136, so the party bonus
			// does not show there.
			assertBlow(66, 68, fighter(1, 100), target(0, 1, 0), 10);
			// Classes 1, 2, 3 and 3 leave only three distinct classes, so there is no bonus and
			// the blow stays at 132..136.
			Player.party = members(new int[] { 1, 2, 3, 3 });
			assertBlow(132, 136, fighter(1, 100), target(1, 1, 0), 10);
			// Attack 10 against defence 100 still yields exactly 6 on every draw, a floor instead
			// of zero.
			assertBlow(6, 6, fighter(1, 10), target(1, 1, 100), 10);
		} finally {
			Player.party = saved;
		}
	}

	@Test
	public void onlyTheBasicAttackMissesAndTheDodgeSkillIgnoresDefence() throws Exception {
		Game.login("cb-miss");
		Monster elusive = target(1, 1, 0);
		elusive.dodgeChance = 700;
		// Code 0 is the basic attack. With dodgeChance 700 this single draw must come back as a
		// miss with 0 damage.
		AttackResult missed = fighter(1, 100).computeAttack(elusive, (byte) 0);
		assertEquals(1, missed.missFlag);
		assertEquals(0, missed.damage);
		// The same target never dodges skill 10 in 20 draws.
		assertBlow(132, 136, fighter(1, 100), elusive, 10);
		byte[] saved = Player.skillLevels;
		// Only index 4 is raised, to level 9. The swordsman's blow is then either exactly 120 (100
		// × 120% with the defence of 50 ignored) or 66..70 with the defence applied.
		Player.skillLevels = new byte[] { 1, 1, 0, 0, 9, 0, 0, 0 };
		try {
			Player swordsman = fighter(0, 100);
			boolean plain = false;
			boolean piercing = false;
			for (int i = 0; i < 200; i++) {
				int damage = swordsman.computeAttack(target(1, 1, 50), (byte) 10).damage;
				assertTrue(String.valueOf(damage), damage == 120 || damage >= 66 && damage <= 70);
				plain |= damage != 120;
				piercing |= damage == 120;
				Thread.sleep(1);
			}
			// Both outcomes must occur within the 200 draws.
			assertTrue(plain && piercing);
		} finally {
			Player.skillLevels = saved;
		}
	}

	// ------------------------------------------------------------------ helpers

	private static void login(String user) throws Exception {
		Game.login(user);
		// Clears the scarf and the first ten use and item timers that a previous login in the same
		// running game may have left.
		Hud.gameScreen.player.scarfType = 0;
		for (int i = 0; i < 10; i++) {
			Hud.gameScreen.player.lastUsedTimes[i] = 0;
			Hud.gameScreen.player.itemUseTimes[i] = 0;
		}
	}

	/** S_MONSTER: kind 0, 100 HP, level 1, element 0, defence 2. */
	private static Monster monster(int id, int x, int y) throws Exception {
		// The two int fields are both 100, giving a monster at full HP.
		Game.message().s(id).b(0).s(x).s(y).i(100).i(100).b(1).b(0).s(2).send(MessageHandler.S_MONSTER);
		return (Monster) Hud.gameScreen.findActor(id);
	}

	private static Player fighter(int classIndex, int attack) {
		// The player is never added to the game screen; it only serves computeAttack.
		Player player = new Player();
		player.classIndex = (byte) classIndex;
		player.attackPower = attack;
		return player;
	}

	/** kind 1 a monster, 0 a player. */
	private static Monster target(int kind, int element, int defense) {
		// BasicMonster is used as the concrete Monster; only kind, element and defence are set.
		Monster target = new BasicMonster();
		target.kind = (byte) kind;
		target.element = (byte) element;
		target.defense = defense;
		return target;
	}

	private static Vector members(int[] classes) {
		Vector party = new Vector();
		for (int i = 0; i < classes.length; i++) {
			// Member ids start at 20 and names run m0, m1 and so on, each at level 1.
			party.addElement(new PartyMemberEntry((short) (20 + i), "m" + i, classes[i], (byte) 1));
		}
		return party;
	}

	/** Every blow of 20 stays in [low, high]. */
	private static void assertBlow(int low, int high, Player attacker, Combatant target, int code) {
		// Twenty draws per call give the random spread a chance to leave the range.
		for (int i = 0; i < 20; i++) {
			int damage = attacker.computeAttack(target, (byte) code).damage;
			assertTrue(damage + " not in " + low + ".." + high, damage >= low && damage <= high);
		}
	}

	/** The next message but the look requests (op 88) the client sends by itself; it must be `id`. */
	private static DataInputStream next(int id) throws Exception {
		// The loop body is empty on purpose: read() consumes each message, and the loop stops at
		// the first id other than 88.
		while (Game.read() == 88) {
		}
		assertEquals(id, Game.lastId);
		return Game.last;
	}

	/** A floating text of the game screen says `text`. */
	private static boolean shows(String text) throws Exception {
		Field f = GameScreen.class.getDeclaredField("floatTexts");
		f.setAccessible(true);
		// floatTexts is private to GameScreen, so it is read through reflection each time and
		// always reflects the current entries.
		String[] texts = (String[]) f.get(Hud.gameScreen);
		for (int i = 0; i < texts.length; i++) {
			if (text.equals(texts[i])) {
				return true;
			}
		}
		return false;
	}

	private static Image slot(int slot) {
		Image image = Image.createImage(24, 24);
		// Paints the slot into a fresh 24 × 24 image at (2, 2), the same spot every call, so that
		// two captures can be compared pixel by pixel.
		ItemStore.buttonSlots[MathUtil.shortcutPage][slot].paint(image.getGraphics(), 2, 2);
		return image;
	}

	private static boolean same(Image a, Image b) {
		int[] pa = new int[24 * 24];
		int[] pb = new int[24 * 24];
		a.getRGB(pa, 0, 24, 0, 0, 24, 24);
		b.getRGB(pb, 0, 24, 0, 0, 24, 24);
		// Any single differing pixel makes the images different.
		for (int i = 0; i < pa.length; i++) {
			if (pa[i] != pb[i]) {
				return false;
			}
		}
		return true;
	}
}
