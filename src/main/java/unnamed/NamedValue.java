/*
 * Mutable pair of a string key and an int value.
 */
package unnamed;

public final class NamedValue
{

    public NamedValue()
    {
    }

    public String key;
    public int value;
}
