/*
 * Each test calls start to log in and feed item templates and a bag. It then moves through tabs
 * and rows with simulated key presses and checks each packet the client sends with Game.expect.
 * Server replies are played with Game.message() chains ending in send. The helpers share the
 * static Hud.mainMenu and read its private tab and rowLabels fields through Game.field, so
 * positions carry over between the steps of one test.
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
 * The character window (SkillMenu): J21 use, J22 drop a stack, J23 discard grouped items, J24 equip, J25 sell,
 * J26 shop cart, J27 potions, J28 repair, J29 details, J30 trade, J31 stat points, J32 skills; hotkey slots,
 * teleport home. Rows and pop-up entries are picked with keys; the test plays the server.
 */
@RunWith(EmulatorRunner.class)
public class CharacterTest {

	@Test
	public void usingAPotionOrAStoneSendsItAndTheBagShowsTheAnswer() throws Exception {
		start("it-use", SkillMenu.TAB_BAG);
		use("Bình HP nhỏ", "Dùng");
		// The first short is the potion type 1 from bag(); the reply then lists 4 instead of 5,
		// and the row label follows the new count.
		assertEquals(1, Game.expect(21).readShort());
		bag(1000, 4, false, 0);
		assertEquals("Bình HP nhỏ x4", label());
		use("Đá đỏ", "Dùng");
		// 71 is a unit of stone group 7 in bag(), sent as opcode 86.
		assertEquals(71, Game.expect(86).readShort());
	}

	@Test
	public void droppingAStackAsksFirstThenZeroesIt() throws Exception {
		start("it-drop", SkillMenu.TAB_BAG);
		use("Bình HP nhỏ", "Bỏ");
		assertEquals("Bạn muốn bỏ vật phẩm này không ?", Game.shown());
		// stats[1] reads 5, the potion count from bag(), until the confirm; afterwards it reads 0
		// with no server reply in between.
		assertEquals(5, Hud.gameScreen.player.stats[1]);
		Game.press(Game.SOFT_LEFT);
		assertEquals(1, Game.expect(-21).readShort());
		assertEquals(0, Hud.gameScreen.player.stats[1]);
		assertNull(Hud.activeDialog);
		assertFalse(label().startsWith("Bình HP nhỏ"));
	}

	@Test
	public void discardingOneOrAllGroupedItemsAsksFirst() throws Exception {
		start("it-discard", SkillMenu.TAB_BAG);
		use("Đá xanh", "Bỏ");
		assertEquals("Bạn có muốn bỏ vật phẩm này không ?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		DataInputStream in = Game.expect(-23);
		// A single discard sends 1 and group 6, whose only unit is 60; the discard-all below sends
		// 0 and group 7.
		assertEquals(1, in.readByte());
		assertEquals(6, in.readByte());
		assertEquals(0, ItemStore.singleItems.size());
		use("Đá đỏ", "Bỏ hết");
		assertEquals("Bạn có muốn bỏ hết vật phẩm này không ?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		in = Game.expect(-23);
		assertEquals(0, in.readByte());
		assertEquals(7, in.readByte());
		assertEquals(0, ItemStore.stackItems.size());
	}

	@Test
	public void wearingAndTakingOffChangesTheRowAndTheOwnLook() throws Exception {
		start("it-equip", SkillMenu.TAB_BAG);
		use("Kiếm", "Mặc");
		assertEquals(1, Game.expect(61).readShort());
		bag(1000, 5, true, 0);
		assertEquals("Kiếm [E]", label());
		// weaponId takes the template's look 3 once the bag reports the sword worn.
		assertEquals(3, Hud.gameScreen.player.weaponId);
		use("Kiếm", "Tháo");
		assertEquals(1, Game.expect(61).readShort());
		bag(1000, 5, false, 0);
		assertEquals("Kiếm", label());
		assertEquals("the weapon taken off is no longer drawn", -1, Hud.gameScreen.player.weaponId);
		// Template 0 is resent with slot 3 as Gậy; the worn item then sets equipKind to 3, and
		// taking it off resets it to -1.
		Game.Payload p = Game.message().s(2);
		template(p, "Gậy", 100, 3, 3, 100);
		template(p, "Giáp", 1500, 1, 4, 300).send(MessageHandler.S_ITEM_TABLE);
		bag(1000, 5, true, 0);
		assertEquals(3, Hud.gameScreen.player.equipKind);
		bag(1000, 5, false, 0);
		assertEquals("the staff taken off is no longer drawn", -1, Hud.gameScreen.player.equipKind);
	}

	@Test
	public void sellingAsksThePriceWaitsAndShowsTheAnswer() throws Exception {
		start("it-sell", SkillMenu.TAB_BAG);
		use("Kiếm", "Bán");
		// The quoted 20 xu is shown before anything is sent; opcode 28 follows only the confirm.
		assertEquals("Bán Kiếm được 20 xu?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals(1, Game.expect(28).readShort());
		assertEquals("Đang bán..", Game.shown());
		Game.message().utf("Đã bán Kiếm được 20 xu").send(MessageHandler.S_ITEM_RESULT);
		assertEquals("Đã bán Kiếm được 20 xu", Game.shown());
		Game.press(Game.FIRE);
		use("Đá đỏ", "Bán");
		// Stones sell by unit: unit 71 of group 7 goes out as opcode 78.
		assertEquals("Bán 1 Đá đỏ?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals(71, Game.expect(78).readShort());
	}

	@Test
	public void theCartIsPaidWhenTheWindowCloses() throws Exception {
		start("it-cart", -1);
		// This S_SHOP message lists stone group 6 for the gems tab before shop() sends the item
		// stock.
		Game.message().b(1).bool(false).b(1).b(6).utf("Đá xanh").utf("Bậc 1").b(1).i(100).send(MessageHandler.S_SHOP);
		shop();
		use("Giáp", "Mua");
		// Giáp costs 1500 against 1000 xu, so the purchase is refused.
		assertEquals("Không đủ tiền", Game.shown());
		Game.press(Game.FIRE);
		use("Kiếm", "Mua");
		assertEquals("Đã mua. Món đồ đang ở trong hành trang.", Game.shown());
		Game.press(Game.FIRE);
		tab(SkillMenu.TAB_GEMS);
		use("Đá xanh", "Mua");
		Game.press(Game.FIRE);
		use("Đá xanh", "Mua");
		Game.press(Game.FIRE);
		// Kiếm (100) and two Đá xanh (100 each) leave 1000 - 300 = 700; returning one stone gives
		// 800.
		assertEquals(700, Hud.gameScreen.player.stats[0]);
		tab(SkillMenu.TAB_CART);
		use("Đá xanh", "Trả lại");
		assertEquals(800, Hud.gameScreen.player.stats[0]);
		// Closing with the right soft key pays the cart: opcode 24 for the item and 74 for the
		// stone, then the map screen is current again.
		Game.press(Game.SOFT_RIGHT);
		DataInputStream in = Game.expect(24);
		assertEquals(1, in.readUnsignedByte());
		assertEquals(3, in.readByte());
		assertEquals(0, in.readShort());
		assertEquals(0, in.readShort());
		assertEquals(1, in.readByte());
		in = Game.expect(74);
		assertEquals(1, in.readShort());
		assertEquals(6, in.readByte());
		assertSame(Hud.gameScreen, Hud.currentScreen);
	}

	@Test
	public void cartMoneyStaysSpentUntilPaidAndTheShopClosesWithTheWindow() throws Exception {
		start("it-cart2", -1);
		shop();
		use("Kiếm", "Mua");
		Game.press(Game.FIRE);
		bag(1000, 5, false, 0);
		assertEquals("an answer during shopping keeps the cart's money aside", 900, Hud.gameScreen.player.stats[0]);
		tab(SkillMenu.TAB_CART);
		// Cancelling the cart gives back the 100 xu held aside.
		use("Kiếm", "Hủy giỏ hàng");
		assertEquals(1000, Hud.gameScreen.player.stats[0]);
		Game.press(Game.SOFT_RIGHT);
		open(SkillMenu.TAB_BAG);
		// Eight right presses pass over the tabs, and none is the shop or cart once the merchant
		// window has closed.
		for (int i = 0; i < 8; i++) {
			Game.press(Game.RIGHT);
			assertTrue("no shop tab away from the merchant", tab() != SkillMenu.TAB_SHOP && tab() != SkillMenu.TAB_CART);
		}
	}

	@Test
	public void potionsAskTheAmountThenOrderAndPay() throws Exception {
		start("it-potion", -1);
		Game.message().b(2).bool(true).b(2).b(0).b(1).send(MessageHandler.S_SHOP);
		// This S_SHOP message alone opens the window on the potions tab.
		assertEquals(SkillMenu.TAB_POTIONS, tab());
		use("Bình HP nhỏ", "Mua");
		assertSame(Hud.inputDialog, Hud.activeDialog);
		Game.type("x");
		Game.press(Game.SOFT_RIGHT);
		// A non-digit amount is refused before anything is sent.
		assertEquals("Vui lòng chỉ nhập số.", Game.shown());
		Game.press(Game.FIRE);
		use("Bình HP nhỏ", "Mua");
		Game.type("3");
		Game.press(Game.SOFT_RIGHT);
		// Opcode 109 asks the price for the row's byte 0 and amount 3; the confirm shows 150 xu,
		// and opcode 77 orders, leaving 1000 - 150 = 850.
		DataInputStream in = Game.expect(109);
		assertEquals(0, in.readByte());
		assertEquals(3, in.readByte());
		assertEquals("Mua 3 Bình HP nhỏ giá 150 xu?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals(1, Game.expect(77).readByte());
		assertEquals(850, Hud.gameScreen.player.stats[0]);
		assertNull(Hud.activeDialog);
		use("Bình HP lớn", "Mua");
		Game.type("5");
		Game.press(Game.SOFT_RIGHT);
		Game.press(Game.SOFT_LEFT);
		// The confirm for five large potions is refused with the no-money message, and the money
		// stays 850.
		assertEquals("Không đủ tiền", Game.shown());
		assertEquals(850, Hud.gameScreen.player.stats[0]);
	}

	@Test
	public void repairAsksTheFeeAndPaysItOrSaysThereIsNoMoney() throws Exception {
		start("it-repair", SkillMenu.TAB_EQUIP);
		bag(1000, 5, true, 0);
		// The label shows the durability 50/100 that item() writes.
		assertEquals("Kiếm (50/100)", label());
		use("Kiếm", "Sửa tất cả");
		// The fee is shown before opcode 72 is sent; paying leaves 1000 - 40 = 960.
		assertEquals("Phí sửa chữa là 40 xu", Game.shown());
		Game.press(Game.SOFT_LEFT);
		assertEquals(2, Game.expect(72).readByte());
		assertEquals(960, Hud.gameScreen.player.stats[0]);
		bag(30, 5, true, 0);
		use("Kiếm", "Sửa tất cả");
		// With 30 xu the fee is not met, and the no-money message shows instead.
		assertEquals("Hết tiền", Game.shown());
	}

	@Test
	public void detailsShowTheItemInALongTextBox() throws Exception {
		start("it-detail", SkillMenu.TAB_BAG);
		use("Kiếm", "Chi tiết");
		assertSame(ListDialog.getInstance(), Hud.activeDialog);
		// title and lines are private fields of the list dialog, read through Game.field.
		assertEquals("Kiếm", Game.field(ListDialog.getInstance(), "title"));
		String text = Game.join((String[]) Game.field(ListDialog.getInstance(), "lines"));
		assertTrue(text, text.indexOf("Giá bán lại: 20$") >= 0 && text.indexOf("Độ bền: 50") >= 0);
		Game.press(Game.SOFT_RIGHT);
		assertNull(Hud.activeDialog);
	}

	@Test
	public void tradeIsAskedAnsweredFilledAndAgreed() throws Exception {
		start("it-trade", -1);
		// This S_PLAYER message places player 20, named bo, on the map; key 0 is pressed until bo
		// becomes the target, at most ten times.
		Game.message().s(20).utf("bo").b(1).b(3).s(40).s(40).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(-1)
				.s(-1).s(-1).send(MessageHandler.S_PLAYER);
		for (int i = 0; i < 10 && (Hud.gameScreen.target == null || Hud.gameScreen.target.id != 20); i++) {
			Game.press('0');
		}
		Game.press(Game.FIRE);
		Game.pick("Giao dịch");
		DataInputStream in = Game.expect(66);
		assertEquals(0, in.readByte());
		assertEquals(20, in.readShort());
		Game.message().s(20).utf("bo").send(MessageHandler.S_TRADE_REQUEST);
		assertEquals("bo muốn giao dịch với bạn.", Game.shown());
		Game.press(Game.SOFT_RIGHT);
		in = Game.expect(66);
		// Declining sends sub-code -1 and accepting sends 1, each with the other player's id 20.
		assertEquals(-1, in.readByte());
		assertEquals(20, in.readShort());
		Game.message().s(20).utf("bo").send(MessageHandler.S_TRADE_REQUEST);
		Game.press(Game.SOFT_LEFT);
		in = Game.expect(66);
		assertEquals(1, in.readByte());
		assertEquals(20, in.readShort());
		Game.message().utf("bo").send(MessageHandler.S_TRADE_OPEN);
		// S_TRADE_OPEN switches to the menu screen on the trade tab.
		assertSame(Hud.mainMenu, Hud.currentScreen);
		assertEquals(SkillMenu.TAB_TRADE, tab());
		use("[ ] Kiếm", "Đưa ra");
		in = Game.expect(66);
		assertEquals(2, in.readByte());
		assertEquals(1, in.readShort());
		// Two S_TRADE_OFFER messages, with first byte 0 and then 1, carry one item each; after
		// them the row reads [x] Kiếm.
		item(Game.message().b(0).b(1), 1, 0, false).send(MessageHandler.S_TRADE_OFFER);
		item(Game.message().b(1).b(1), 30, 1, false).send(MessageHandler.S_TRADE_OFFER);
		assertEquals("[x] Kiếm", label());
		use("Giáp", "Đồng ý giao dịch");
		in = Game.expect(66);
		// Agreeing sends sub-code 3 with id 7 and clears the trading flag before the server ends
		// the trade, which returns to the bag tab.
		assertEquals(3, in.readByte());
		assertEquals(7, in.readShort());
		assertFalse(Hud.gameScreen.player.trading);
		Game.message().utf("Giao dịch thành công").send(MessageHandler.S_TRADE_END);
		assertEquals("Giao dịch thành công", Game.shown());
		assertEquals(SkillMenu.TAB_BAG, tab());
	}

	@Test
	public void aThirteenthTradeItemIsRefusedAndClosingCancelsTheTrade() throws Exception {
		start("it-trade12", -1);
		// extra 12 adds swords with ids 10 to 21, and the offer below lists twelve items, so the
		// next offer hits the limit.
		bag(1000, 5, false, 12);
		Game.message().utf("bo").send(MessageHandler.S_TRADE_OPEN);
		Game.Payload offer = Game.message().b(0).b(12);
		for (int i = 0; i < 12; i++) {
			item(offer, 10 + i, 0, false);
		}
		offer.send(MessageHandler.S_TRADE_OFFER);
		use("[ ] Kiếm", "Đưa ra");
		assertEquals("Không thể thêm.", Game.shown());
		Game.press(Game.FIRE);
		Game.press(Game.SOFT_RIGHT);
		DataInputStream in = Game.expect(66);
		// Closing the window cancels the trade with sub-code 4 and id 7.
		assertEquals("nothing is offered past 12: the next op 66 is the cancel", 4, in.readByte());
		assertEquals(7, in.readShort());
		assertFalse(Hud.gameScreen.player.trading);
	}

	@Test
	public void statPointsGoUpAndDownAndTheHorseIsMounted() throws Exception {
		start("it-points", SkillMenu.TAB_CHARACTER);
		use("Sức mạnh", "Cộng điểm");
		DataInputStream in = Game.expect(101);
		// Opcode 101 carries stat 0 and +1; the S_POINTS reply with 6 updates the label, and
		// removing a point sends -1.
		assertEquals(0, in.readShort());
		assertEquals(1, in.readByte());
		Game.message().s(1).s(6).s(5).s(5).s(5).s(5).bool(false).send(MessageHandler.S_POINTS);
		assertEquals("Sức mạnh: 6", label());
		use("Sức mạnh", "Trừ điểm");
		in = Game.expect(101);
		assertEquals(0, in.readShort());
		assertEquals(-1, in.readByte());
		use("Ngựa", "Lên ngựa");
		assertEquals("Lên ngựa?", Game.shown());
		Game.press(Game.SOFT_LEFT);
		// Confirming the mount question sends opcode 85 with byte 1.
		assertEquals(1, Game.expect(85).readByte());
	}

	@Test
	public void skillUpgradeWaitsForTheAnswerAndChecksPointsLevelAndTop() throws Exception {
		start("it-skill", SkillMenu.TAB_SKILLS);
		row(0);
		use(null, "Cộng điểm");
		// Opcode 36 carries row 0, and the wait message stays until the S_SKILLS and result
		// replies arrive.
		assertEquals(0, Game.expect(36).readByte());
		assertEquals("Xin chờ..", Game.shown());
		Game.message().s(2).b(8).b(2).b(1).b(0).b(0).b(0).b(0).b(0).b(0).send(MessageHandler.S_SKILLS);
		Game.message().utf("Kỹ năng 1 lên cấp 2").send(MessageHandler.S_ITEM_RESULT);
		assertEquals("Kỹ năng 1 lên cấp 2", Game.shown());
		assertTrue(label().endsWith(" Lv2"));
		Game.press(Game.FIRE);
		row(3);
		use(null, "Cộng điểm");
		// Row 3 is refused with the level message, and no packet is expected.
		assertEquals("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.", Game.shown());
		Game.press(Game.FIRE);
		Game.message().s(7).utf("it-skill").b(0).b(30).s(40).s(40).i(100).s(100).b(0).s(5).s(-1).i(0).s(-1).s(-1)
				.s(-1).s(-1).send(MessageHandler.S_PLAYER);
		// A new S_PLAYER and an S_SKILLS message with 9 in place of 2 make row 0 refuse with the
		// cannot-add message.
		Game.message().s(2).b(8).b(9).b(1).b(0).b(0).b(0).b(0).b(0).b(0).send(MessageHandler.S_SKILLS);
		row(0);
		use(null, "Cộng điểm");
		assertEquals("Không thể cộng thêm", Game.shown());
		Game.press(Game.FIRE);
		// With the first short 0 instead of 2, row 1 is refused for lack of skill points.
		Game.message().s(0).b(8).b(9).b(1).b(0).b(0).b(0).b(0).b(0).b(0).send(MessageHandler.S_SKILLS);
		row(1);
		use(null, "Cộng điểm");
		assertEquals("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.", Game.shown());
		Game.press(Game.FIRE);
		row(2);
		use(null, "Thi triển lên mình");
		DataInputStream in = Game.expect(50);
		assertEquals(2, in.readByte());
		// Casting on oneself sends opcode 50 with skill 2 and id 7.
		assertEquals(7, in.readShort());
	}

	@Test
	public void hotkeySlotsAreAssignedAndClearedAndThePartyTabTeleportsHome() throws Exception {
		start("it-hotkey", SkillMenu.TAB_BAG);
		// slots is the page chosen by MathUtil.shortcutPage; the key-9 entry fills slot 3 and the
		// key-3 entry fills slot 1.
		HotkeySlot[] slots = ItemStore.buttonSlots[MathUtil.shortcutPage];
		use("Bình HP nhỏ", "Gán phím 9");
		// State 2 is an item slot and 1 a skill slot, the values StoredValues.loadSlots restores;
		// clearing sets -1.
		assertEquals(2, slots[3].state);
		assertEquals(1, slots[3].getItem());
		tab(SkillMenu.TAB_SKILLS);
		row(2);
		use(null, "Gán phím tắt");
		assertEquals("Chưa học kỹ năng này", Game.shown());
		Game.press(Game.FIRE);
		row(1);
		use(null, "Gán phím tắt");
		Game.pick("Phím 3");
		assertEquals(1, slots[1].state);
		assertEquals(1, slots[1].getSkill());
		tab(SkillMenu.TAB_HOTKEYS);
		// slot takes 1 and then 3, clearing both assigned slots.
		for (int slot = 1; slot <= 3; slot += 2) {
			row(slot);
			use(null, "Xóa phím");
			assertEquals(-1, slots[slot].state);
		}
		tab(SkillMenu.TAB_PARTY);
		use(null, "Về làng");
		// Going home sends opcode 13 with byte 1 and int 0.
		DataInputStream in = Game.expect(13);
		assertEquals(1, in.readByte());
		assertEquals(0, in.readInt());
	}

	@Test
	public void theStarKeySwitchesTheHotkeyPageTheBarAndTheTabUse() throws Exception {
		start("it-page", -1);
		HotkeySlot first = ItemStore.buttonSlots[0][3];
		int state = first.state;
		int level = first.getItem();
		// The star key moves to page 2, so the assignment lands in buttonSlots[1][3] while page
		// 0's slot 3 keeps its earlier state and item.
		Game.press('*');
		open(SkillMenu.TAB_BAG);
		use("Bình HP nhỏ", "Gán phím 9");
		tab(SkillMenu.TAB_HOTKEYS);
		assertEquals("Trang 2", Game.field(Hud.mainMenu, "footer"));
		Game.press(Game.SOFT_RIGHT);
		// Key 9 on the map uses the page-2 slot and sends opcode 21 with type 1; a second star
		// goes back to page 0.
		Game.press('9');
		assertEquals(1, Game.expect(21).readShort());
		assertEquals(2, ItemStore.buttonSlots[1][3].state);
		assertEquals(state, first.state);
		assertEquals(level, first.getItem());
		Game.press('*');
		assertEquals(0, MathUtil.shortcutPage);
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * Logs in (level 5, 1000 xu, 3 skill points), sends two templates (0 Kiếm: weapon, 100 xu, look 3, fee 10;
	 * 1 Giáp: body, 1500 xu, fee 30) and the bag, then opens the window on `tab` (-1: stays on the map).
	 */
	private static void start(String user, int tab) throws Exception {
		Game.login(user);
		// Clearing itemList and gemList drops what an earlier test left in the static menu.
		Hud.mainMenu.itemList.removeAllElements();
		Hud.mainMenu.gemList.removeAllElements();
		Game.Payload p = Game.message().s(2);
		template(p, "Kiếm", 100, 0, 3, 100);
		template(p, "Giáp", 1500, 1, 4, 300).send(MessageHandler.S_ITEM_TABLE);
		bag(1000, 5, false, 0);
		if (tab >= 0) {
			open(tab);
		}
	}

	private static Game.Payload template(Game.Payload p, String name, int price, int slot, int look, int power)
			throws Exception {
		// Writes the name, price, slot, look and power at fixed places between constant values,
		// then ten shorts 1 to 10; every S_ITEM_TABLE message here depends on this order.
		p.utf(name).i(price).b(1).s(1).b(3).b(-1).b(slot).s(look).i(power).b(0).b(0).b(0);
		for (int k = 0; k < 10; k++) {
			p.s(k + 1);
		}
		return p;
	}

	/**
	 * S_INVENTORY: `potions` of type 1, 2 scarves (14); item 1 Kiếm (worn or not), item 2 Giáp worn, `extra` more
	 * Kiếm (ids 10..); stone group 6 with unit 60, group 7 with units 71-73.
	 */
	private static void bag(int money, int potions, boolean worn, int extra) throws Exception {
		// Example: bag(1000, 5, false, 0) sends 1000 xu, type 1 x5, type 14 x2, items 1 and 2, and
		// both stone groups.
		Game.Payload p = Game.message().i(money).b(2).b(1).s(potions).b(14).s(2).b(2 + extra);
		item(p, 1, 0, worn);
		item(p, 2, 1, true);
		for (int i = 0; i < extra; i++) {
			item(p, 10 + i, 0, false);
		}
		p.b(2).b(6).b(1).s(60).b(7).b(3).s(71).s(72).s(73).send(MessageHandler.S_INVENTORY);
	}

	/** ITEM: durability 50 of 100. */
	private static Game.Payload item(Game.Payload p, int id, int template, boolean worn) throws Exception {
		// Each item is its id, template, constants, durability 50 and 100, ten shorts 0 to 9, a
		// short 0 and the worn flag.
		p.s(id).s(template).b(0).b(0).s(1).s(50).s(100);
		for (int k = 0; k < 10; k++) {
			p.s(k);
		}
		return p.s(0).bool(worn);
	}

	/** The merchant's "Cửa hàng" stock (Kiếm, Giáp), opened on its tab. */
	private static void shop() throws Exception {
		// Opens the merchant stock with Kiếm and Giáp at 100 each.
		Game.message().b(0).bool(true).b(2).s(0).b(0).s(100).s(1).b(0).s(100).send(MessageHandler.S_SHOP);
		assertSame(Hud.mainMenu, Hud.currentScreen);
		assertEquals(SkillMenu.TAB_SHOP, tab());
	}

	/** Main menu "Nhân vật", then right until `tab`. */
	private static void open(int tab) throws Exception {
		Game.press(Game.SOFT_LEFT);
		Game.press(Game.FIRE);
		assertSame(Hud.mainMenu, Hud.currentScreen);
		tab(tab);
	}

	private static void tab(int tab) throws Exception {
		// At most 12 right presses; the assert fails if the tab never comes up.
		for (int i = 0; i < 12 && tab() != tab; i++) {
			Game.press(Game.RIGHT);
		}
		assertEquals(tab, tab());
	}

	private static int tab() throws Exception {
		return ((Integer) Game.field(Hud.mainMenu, "tab")).intValue();
	}

	private static void row(int index) throws Exception {
		// At most 20 down presses before the assert.
		for (int i = 0; i < 20 && Hud.mainMenu.selectedIndex != index; i++) {
			Game.press(Game.DOWN);
		}
		assertEquals(index, Hud.mainMenu.selectedIndex);
	}

	/** The selected row's label (the rows are rebuilt every frame: waits for a full list). */
	private static String label() throws Exception {
		Vector rows = (Vector) Game.field(Hud.mainMenu, "rowLabels");
		// If rowLabels is still too short after ten frames, elementAt throws.
		for (int i = 0; i < 10 && (rows == null || rows.size() <= Hud.mainMenu.selectedIndex); i++) {
			Game.frames(1);
			rows = (Vector) Game.field(Hud.mainMenu, "rowLabels");
		}
		return (String) rows.elementAt(Hud.mainMenu.selectedIndex);
	}

	/** Moves to the row starting with `row` (null: the current one), opens its menu and picks `entry`. */
	private static void use(String row, String entry) throws Exception {
		// At most 20 down presses to reach a row with the prefix; then the left soft key opens the
		// pop-up, and pick chooses the entry by its label.
		for (int i = 0; row != null && i < 20 && !label().startsWith(row); i++) {
			Game.press(Game.DOWN);
		}
		assertTrue(row, row == null || label().startsWith(row));
		Game.press(Game.SOFT_LEFT);
		Game.pick(entry);
	}
}
