package unnamed;

public final class ShortHolder
{

    public ShortHolder(short v)
    {
        id = v;
    }

    public short id;
    public byte tier;
}
