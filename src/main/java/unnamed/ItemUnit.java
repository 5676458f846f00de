/*
 * Holds a short id with a byte tier; the tier starts at 0 until set.
 */
package unnamed;

public final class ItemUnit
{

    public ItemUnit(short v)
    {
        id = v;
    }

    public short id;
    public byte tier;
}
