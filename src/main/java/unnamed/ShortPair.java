/*
 * Mutable holder for a short type and a short amount.
 */
package unnamed;

/**
 * A 2-short container pair.
 */
public final class ShortPair
{

    public ShortPair(short k, short a)
    {
        type = k;
        amount = a;
    }

    public short type;
    public short amount;
}
