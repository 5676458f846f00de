/*
 * Group of item units for one item type, looked up in ItemStore's group list.
 */
package unnamed;

import java.util.Vector;

public final class ItemGroup {
	private int count;
	public Vector entries;
	public byte itemType;

	{
		entries = new Vector();
		count = 0;
	}

	public ItemGroup() {
		++this.count;
	}

	public ItemGroup(int type) {
		this.itemType = (byte) type;
	}

	/**
	 * Appends to the first group in ItemStore.itemGroups with a matching type; returns false and
	 * adds nothing when no group matches.
	 */
	public static boolean addEntry(byte itemType, short itemId) {
		ItemGroup found = null;
		for (int i = 0; i < ItemStore.itemGroups.size(); ++i) {
			final ItemGroup candidate = (ItemGroup) ItemStore.itemGroups
					.elementAt(i);
			if (candidate.itemType == itemType) {
				found = candidate;
				break;
			}
		}
		if (found != null) {
			found.entries.addElement(new ItemUnit(itemId));
			return true;
		}
		return false;
	}
}
