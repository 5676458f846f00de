/*
 * Shared static storage: two pages of five hotkey slots and the vectors the bag's item groups go
 * into. cinitclone builds it, clears drops it, and cinitclone must run again before reuse.
 */
package unnamed;

import java.util.Vector;

/**
 * The player's hotkey slots (pages of 5), the grouped bag items and the
 * party list's entry point.
 */
public final class ItemStore {
	public static HotkeySlot[][] buttonSlots;
	public static Vector itemGroups;
	public static Vector singleItems;
	public static Vector stackItems;
	public static Vector equips;
	public static Vector extras;
	public static Vector items;

	static {
		Static.regClass(6);
		cinitclone();
	}

	public static void cinitclone() {
		// Every slot starts empty (state -1) until a skill or item is set.
		buttonSlots = new HotkeySlot[2][5];
		for (int page = 0; page < buttonSlots.length; page++) {
			for (int slot = 0; slot < buttonSlots[page].length; slot++) {
				buttonSlots[page][slot] = new HotkeySlot();
			}
		}
		itemGroups = new Vector();
		singleItems = new Vector();
		stackItems = new Vector();
		equips = new Vector();
		extras = new Vector();
		items = new Vector();
	}

	public static void addPartyMember(PartyMemberEntry member) {
		// The party list itself lives in Player.party.
		Player.party.addElement(member);
	}

	public static void clears() {
		buttonSlots = null;
		itemGroups = null;
		singleItems = null;
		stackItems = null;
		equips = null;
		extras = null;
		items = null;
	}
}
