/*
 * Holds an item's level, ten stats, durability and tier, read by ItemInfo.loadFrom.
 */
package unnamed;

public final class ItemData {

	  public short level;
		  public short[] stats = new short[10];
		  public short durability;
		  public byte tier;
	}
