package unnamed;

public final class ShortHolder
{

    public ShortHolder(short v)
    {
        value = v;
    }

    public short value;
    public byte kind;
}
