/*
 * Each name maps to a record store with a single record at id 1; save overwrites it when present
 * and adds it otherwise. load returns null whenever opening or reading fails, and callers here
 * take that as nothing stored. Ints are kept as four big-endian bytes, and hotkey slots as four
 * bytes per slot in page-then-slot order, which save() and loadSlots() both walk, so the two loops
 * must stay in step.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept in the phone's record stores: one record a name. save()
 * keeps the hotkey slots of ItemStore.buttonSlots.
 */
public final class StoredValues {

	static {
		Static.regClass(47);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void save(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			// The first addRecord in a new store gets record id 1, which is why both update and
			// load use 1.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// Failures are only printed, and the caller is not told the data was not kept.
			e.printStackTrace();
		}
	}

	public static byte[] load(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveInt(String name, int value) {
		// Example: 258 is stored as 0, 0, 1, 2.
		save(name, new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value });
	}

	public static int loadInt(String name, int defaultValue) {
		byte[] data = load(name);
		// A missing record or one shorter than 4 bytes gives the default.
		if (data == null || data.length < 4) {
			return defaultValue;
		}
		// The top byte is left unmasked because shifting it by 24 puts its sign in bit 31: -2 (FF
		// FF FF FE) comes back as -2.
		return (data[0] << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
	}

	/** Keeps every hotkey slot: its state, skill and item. */
	public static void save() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (int page = 0; page < ItemStore.buttonSlots.length; page++) {
				for (int slot = 0; slot < ItemStore.buttonSlots[page].length; slot++) {
					HotkeySlot button = ItemStore.buttonSlots[page][slot];
					out.writeByte(button.state);
					out.writeByte(button.getSkill());
					out.writeByte(button.getItem());
					out.writeBoolean(button.passive);
				}
			}
		} catch (Exception e) {
		}
		// Anything written before an exception is still stored, since the catch only ends the
		// loop.
		save("slots", bytes.toByteArray());
	}

	/** Puts back the hotkey slots that save() kept. */
	public static void loadSlots() {
		byte[] data = load("slots");
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			for (int page = 0; page < ItemStore.buttonSlots.length; page++) {
				for (int slot = 0; slot < ItemStore.buttonSlots[page].length; slot++) {
					HotkeySlot button = ItemStore.buttonSlots[page][slot];
					// A record shorter than the current slot table throws at its end, and the
					// catch leaves the later slots unchanged.
					byte state = in.readByte();
					byte index = in.readByte();
					byte level = in.readByte();
					boolean flag = in.readBoolean();
					// State 1 restores a skill with its flag and state 2 an item; any other state
					// leaves the button as it was rather than clearing it.
					if (state == 1) {
						button.setSkill(index, flag);
					} else if (state == 2) {
						button.setItem(level);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void clears() {
	}
}
