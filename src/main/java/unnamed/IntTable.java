package unnamed;

public final class IntTable
{

    public IntTable()
    {
    }

    public int xs[];
    public int ys[];
    public int ws[];
    public int hs[];
}
