package unnamed;

public final class PriceList
{

    public PriceList()
    {
    }

    public int xs[];
    public int ys[];
    public int ws[];
    public int hs[];
}
