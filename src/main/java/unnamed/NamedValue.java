package unnamed;

public final class NamedValue
{

    public NamedValue()
    {
    }

    public String text;
    public int count;
}
