/*
 * Plain item stat record; a new instance starts with rarity 1 and slot -1, and every other field
 * at zero.
 */
package unnamed;

public final class ItemStats
{

    public ItemStats()
    {
        rarity = 1;
        slot = -1;
    }

    public short attack;
    public short defense;
    public short speed;
    public int gold;
    public byte level;
    public byte type;
    public byte rarity;
    public byte slot;
}
