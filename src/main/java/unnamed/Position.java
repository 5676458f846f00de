/*
 * Mutable position record with kind, flags, count and id; both constructors default id to -1 and
 * count to 1.
 */
package unnamed;

public final class Position
{

    public Position(int x, int y)
    {
        id = -1;
        count = 1;
        this.x = x;
        this.y = y;
    }

    public Position(int x, int y, int k)
    {
        id = -1;
        count = 1;
        this.x = x;
        this.y = y;
        // The cast keeps only the low 8 bits, so 300 becomes 44.
        kind = (byte)k;
    }

    public int x;
    public int y;
    public byte kind;
    public byte flags;
    public byte count;
    public short id;
}
