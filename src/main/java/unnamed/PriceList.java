/*
 * Holds four int arrays for a priced list; nothing here creates or sizes them.
 */
package unnamed;

public final class PriceList
{

    public PriceList()
    {
    }

    public int ids[];
    public int ys[];
    public int ws[];
    public int prices[];
}
