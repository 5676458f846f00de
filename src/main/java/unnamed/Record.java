package unnamed;

/**
 * A simple record entry
 */
public final class Record
{

    /**
     * No defaults: id, kind and amount all start at zero.
     */
    public Record()
    {
    }

    public short id;
    public byte kind;
    public short amount;
}
