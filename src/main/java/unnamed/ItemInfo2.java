/*
 * Holds an item's title, description, level bounds and score, with no logic.
 */
package unnamed;

public final class ItemInfo2 {
	public String title = "";
	public String description = "";
	public byte minLevel = -1;
	public byte maxLevel = -1;
	public int score = 0;

	public ItemInfo2() {
		super();
	}
}
