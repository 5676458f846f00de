/*
 * Each test logs in, then builds a social situation by sending server messages (another player, a
 * party, an invitation or a friends or guild list page). It walks the menus with Game.press and
 * Game.menu, then checks the request the client sends and the state left on Player, the party and
 * the FriendList screen. Lists are opened through the helpers friends and members, which also
 * check the request that opens them. Player.party is static, so a new login must start it empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J15 teleport to a party member, J35 party, J36 friends, J37 private message, J38 guild board, J39 pages, J40 guild. */
@RunWith(EmulatorRunner.class)
public class SocialTest {

	@Test
	public void invitingWithoutAPartyCreatesOneThenInvitesTheTarget() throws Exception {
		// other() places player 20 on the own character and makes it the target. Fire opens the
		// target menu, and fire again picks its first entry.
		Game.login("soc-invite");
		other(20, "bo", 0);
		Game.press(Game.FIRE);
		assertTrue(Hud.menu.active);
		Game.press(Game.FIRE);
		// Without a party the client first sends 48 with its own id. Only after the server's party
		// answer does it invite the target with 49, carrying the byte 0 and the target's id 20.
		assertEquals(7, Game.expect(48).readInt());
		Game.message().s(7).s(7).b(0).send(MessageHandler.S_PARTY);
		DataInputStream in = Game.expect(49);
		assertEquals(0, in.readByte());
		assertEquals(20, in.readShort());
		assertEquals(7, Hud.gameScreen.player.partyLeaderId);
	}

	@Test
	public void aPlayerFightingOrInCrimeIsNotInvited() throws Exception {
		Game.login("soc-crime");
		// The status 1 passed to other() marks the player as fighting or a criminal.
		other(21, "xu", 1);
		Game.press(Game.FIRE);
		Game.press(Game.FIRE);
		assertEquals("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội", Game.shown());
		Game.press(Game.FIRE);
		Game.menu(1);
		// Opening the friends list sends -19, which serves as an end marker: no 48 or 49 may come
		// before it.
		while (Game.read() != -19) {
			assertTrue("no invitation is sent", Game.lastId != 48 && Game.lastId != 49);
		}
	}

	@Test
	public void acceptingAnInvitationFillsThePartyAndSaysSo() throws Exception {
		Game.login("soc-accept");
		// The invitation is from player 30 "Lan" and lists members 30 (level 9) and 31 "Mai", so
		// accepting fills a party of two led by 30.
		Game.message().s(30).utf("Lan").b(1).s(30).b(9).s(31).utf("Mai").b(2).b(4).send(MessageHandler.S_PARTY_INVITE);
		assertEquals("Lan mời bạn vào nhóm", Game.shown());
		Game.press(Game.SOFT_LEFT);
		DataInputStream in = Game.expect(49);
		// Accepting answers 49 with the byte 1 and the inviter id 30, while declining sends 2.
		assertEquals(1, in.readByte());
		assertEquals(30, in.readShort());
		assertNull(Hud.activeDialog);
		assertEquals(2, Player.party.size());
		assertEquals("Lan", ((PartyMemberEntry) Player.party.elementAt(0)).name);
		assertEquals(9, ((PartyMemberEntry) Player.party.elementAt(0)).level);
		assertEquals(31, ((PartyMemberEntry) Player.party.elementAt(1)).playerId);
		assertEquals(30, Hud.gameScreen.player.partyLeaderId);
		Vector chat = (Vector) Game.field(Hud.gameScreen, "chat");
		assertEquals("Đã tham gia nhóm", ((ChatMessage) chat.lastElement()).text);
	}

	@Test
	public void decliningAnInvitationAnswersAndJoinsNothing() throws Exception {
		Game.login("soc-decline");
		Game.message().s(30).utf("Lan").b(1).s(30).b(9).send(MessageHandler.S_PARTY_INVITE);
		Game.press(Game.SOFT_RIGHT);
		DataInputStream in = Game.expect(49);
		assertEquals(2, in.readByte());
		assertEquals(30, in.readShort());
		assertNull(Hud.activeDialog);
		// Declining leaves the party empty and the leader id at -1.
		assertEquals(0, Player.party.size());
		assertEquals(-1, Hud.gameScreen.player.partyLeaderId);
	}

	@Test
	public void aNewLoginForgetsThePartyOfTheLastOne() throws Exception {
		Game.login("soc-party");
		Game.message().s(30).s(30).b(1).s(30).utf("Lan").b(1).b(9).send(MessageHandler.S_PARTY);
		assertEquals(1, Player.party.size());
		// The second login must start with an empty party, although Player.party is static.
		Game.login("soc-party2");
		assertEquals(0, Player.party.size());
	}

	@Test
	public void partyTabTeleportsToTheChosenMember() throws Exception {
		Game.login("soc-teleport");
		Game.message().s(30).s(30).b(1).s(30).utf("Lan").b(1).b(9).send(MessageHandler.S_PARTY);
		Game.menu(0);
		// The tab is private and boxed as an Integer. Up to 12 right presses cycle through the
		// tabs until the party tab is showing.
		for (int i = 0; i < 12 && ((Integer) Game.field(Hud.mainMenu, "tab")).intValue() != SkillMenu.TAB_PARTY; i++) {
			Game.press(Game.RIGHT);
		}
		Game.press(Game.FIRE);
		Game.press(Game.FIRE);
		DataInputStream in = Game.expect(13);
		// The teleport request 13 carries the byte 0 and the member's id 30 as an int.
		assertEquals(0, in.readByte());
		assertEquals(30, in.readInt());
	}

	@Test
	public void friendsListDeletesTheChosenFriend() throws Exception {
		Game.login("soc-friends");
		// The page starts with list type 0, page 0 and a count of 2, then gives each friend's
		// name, a short and a status text.
		friends(Game.message().b(0).b(0).s(2).utf("an").s(-1).utf("Trực tuyến").utf("bo").s(3).utf("Ngoại tuyến"));
		assertEquals("Chọn", Game.softKey(1));
		// DOWN selects the second friend, bo, and menu entry 1 is delete.
		Game.press(Game.DOWN);
		Game.menu(1);
		assertEquals("Bạn có muốn xóa người này không ?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals("bo", Game.expect(-6).readUTF());
		assertEquals("Đã xóa bạn", Game.shown());
		// After the deletion both the friend list and its labels shrink to one entry.
		assertEquals(1, list().friends.size());
		assertEquals("an", ((Player) list().friends.elementAt(0)).name);
		assertEquals(1, list().labels.size());
	}

	@Test
	public void anEmptyListSaysSoAndHasNothingToChoose() throws Exception {
		Game.login("soc-empty");
		friends(Game.message().b(0).b(0).s(0));
		// An empty list offers no centre soft key, and its menu answers with a message instead of
		// acting.
		assertNull(Game.softKey(1));
		Game.menu(0);
		assertEquals("Danh sách trống", Game.shown());
	}

	@Test
	public void aChosenFriendGetsAPrivateMessage() throws Exception {
		Game.login("soc-whisper");
		friends(Game.message().b(0).b(0).s(1).utf("bo").s(-1).utf("Trực tuyến"));
		// Fire on a friend opens the input dialog, and the right soft key sends message -5 with
		// the name and the text.
		Game.press(Game.FIRE);
		assertSame(Hud.inputDialog, Hud.activeDialog);
		assertEquals("Nhắn tin cho bo", Game.field(Hud.inputDialog, "text"));
		Game.type("chao");
		Game.press(Game.SOFT_RIGHT);
		DataInputStream in = Game.expect(-5);
		assertEquals("bo", in.readUTF());
		assertEquals("chao", in.readUTF());
		assertNull(Hud.activeDialog);
		assertSame(list(), Hud.currentScreen);
	}

	@Test
	public void guildBoardDeletesAMessageAndPostsOnlyANonEmptyOne() throws Exception {
		Game.login("soc-board");
		Game.menu(3);
		DataInputStream in = Game.expect(-19);
		// Menu entry 3 asks for the guild board (-19 with type 2). The answer carries one message,
		// id 77, which menu entry 1 deletes by sending -17 with 2 and 77.
		assertEquals(2, in.readByte());
		Game.message().b(2).b(0).s(1).i(77).utf("Lan").utf("hello").send(MessageHandler.S_FRIEND_LIST);
		Game.menu(1);
		in = Game.expect(-17);
		assertEquals(2, in.readByte());
		assertEquals(77, in.readInt());
		assertEquals(0, list().friends.size());
		Game.menu(0);
		Game.press(Game.SOFT_RIGHT);
		// An empty post is refused and keeps the input dialog open; "hi" is then sent as -17 with
		// the byte 0.
		assertSame("an empty message is not sent", Hud.inputDialog, Hud.activeDialog);
		Game.type("hi");
		Game.press(Game.SOFT_RIGHT);
		in = Game.expect(-17);
		assertEquals(0, in.readByte());
		assertEquals("hi", in.readUTF());
		assertEquals("Đã gửi tin", Game.shown());
	}

	@Test
	public void nextPageAsksForTheFollowingPageOfTheShownList() throws Exception {
		Game.login("soc-pages");
		friends(Game.message().b(0).b(0).s(1).utf("an").s(-1).utf("Trực tuyến"));
		Game.menu(2);
		DataInputStream in = Game.expect(-19);
		// Next page requests the same list type 0 with page 1, and the shown list then holds page
		// 1's entries.
		assertEquals(0, in.readByte());
		assertEquals(1, in.readByte());
		Game.message().b(0).b(1).s(1).utf("bo").s(-1).utf("Trực tuyến").send(MessageHandler.S_FRIEND_LIST);
		assertEquals(1, list().page);
		assertEquals("bo", ((Player) list().friends.elementAt(0)).name);
		Game.press(Game.SOFT_RIGHT);
		assertSame(Hud.gameScreen, Hud.currentScreen);
		members();
		Game.menu(2);
		in = Game.expect(-7);
		assertEquals(1, in.readByte());
		assertEquals(5, in.readShort());
	}

	@Test
	public void guildIsCreatedFromAnEmblemAndANonEmptyName() throws Exception {
		Game.login("soc-guild");
		Game.menu(2);
		Game.expect(-7);
		// The first short, 3, is the count, followed by the emblems 4, 9 and 12. One RIGHT from
		// the first moves to 9, which the create message -10 carries.
		Game.message().s(3).s(4).s(9).s(12).send(MessageHandler.S_GUILD_EMBLEMS);
		assertSame(ItemGridPanel.getInstance(), Hud.currentScreen);
		Game.press(Game.RIGHT);
		Game.press(Game.FIRE);
		assertEquals("Tên bang hội của bạn", Game.field(Hud.inputDialog, "text"));
		Game.press(Game.SOFT_RIGHT);
		assertSame("an empty name is ignored", Hud.inputDialog, Hud.activeDialog);
		Game.type("Rong");
		Game.press(Game.SOFT_RIGHT);
		DataInputStream in = Game.expect(-10);
		assertEquals(9, in.readShort());
		assertEquals("Rong", in.readUTF());
		assertNull(Hud.activeDialog);
		assertSame(Hud.gameScreen, Hud.currentScreen);
		Game.message().s(9).send(MessageHandler.S_GUILD);
		assertEquals(9, Hud.gameScreen.player.emblemId);
	}

	@Test
	public void guildInvitationIsAcceptedOrDeclined() throws Exception {
		Game.login("soc-clan");
		for (int i = 0; i < 2; i++) {
			// The same invitation is answered twice: the left soft key accepts and sends true, the
			// right one declines and sends false, both in -11 with 1 and guild 9.
			Game.message().s(9).utf("Lan mời bạn vào bang Rong").send(MessageHandler.S_GUILD_INVITE);
			assertEquals("Lan mời bạn vào bang Rong", Game.shown());
			Game.press(i == 0 ? Game.SOFT_LEFT : Game.SOFT_RIGHT);
			DataInputStream in = Game.expect(-11);
			assertEquals(1, in.readByte());
			assertEquals(9, in.readShort());
			assertEquals(i == 0, in.readBoolean());
			assertNull(Hud.activeDialog);
		}
	}

	@Test
	public void guildMemberIsKickedAfterTheQuestion() throws Exception {
		Game.login("soc-kick");
		members();
		// DOWN selects bo, the second member, before kick is chosen from the menu.
		Game.press(Game.DOWN);
		Game.menu(1);
		assertEquals("Bạn có chắc muốn mời bo khỏi bang không ?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals("bo", Game.expect(-13).readUTF());
		assertEquals(1, list().friends.size());
		assertNull(Hud.activeDialog);
	}

	/** Another player standing on the own character, targeted with key 0. */
	private static void other(int id, String name, int status) throws Exception {
		// The new player stands at (40, 40) like the own character. The int after the first -1 is
		// the status.
		Game.message().s(id).utf(name).b(1).b(3).s(40).s(40).i(100).s(100).b(0).s(5).s(-1).i(status).s(-1).s(-1)
				.s(-1).s(-1).send(MessageHandler.S_PLAYER);
		// Key '0' cycles through nearby actors, so it is pressed up to ten times until the target
		// is this player.
		for (int i = 0; i < 10 && (Hud.gameScreen.target == null || Hud.gameScreen.target.id != id); i++) {
			Game.press('0');
		}
		assertEquals(id, Hud.gameScreen.target.id);
	}

	/** Opens the friends list and answers with `page`. */
	private static void friends(Game.Payload page) throws Exception {
		Game.menu(1);
		DataInputStream in = Game.expect(-19);
		// Opening the friends list always asks for list type 0, page 0.
		assertEquals(0, in.readByte());
		assertEquals(0, in.readByte());
		page.send(MessageHandler.S_FRIEND_LIST);
		assertSame(list(), Hud.currentScreen);
	}

	/** Opens the own guild's members (own emblem -1), answered with an and bo of guild 5. */
	private static void members() throws Exception {
		Game.menu(2);
		DataInputStream in = Game.expect(-7);
		assertEquals(0, in.readByte());
		// The own character has no guild, so the request carries emblem -1.
		assertEquals(-1, in.readShort());
		Game.message().b(1).b(0).s(2).utf("an").s(5).utf("bo").s(5).send(MessageHandler.S_FRIEND_LIST);
	}

	private static FriendList list() {
		// This only works while a FriendList is the current screen; any other screen throws a
		// ClassCastException.
		return (FriendList) Hud.currentScreen;
	}
}
