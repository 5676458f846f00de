/*
 * Mutable item description with a value range, rarity, options, price and kind; quantity starts at
 * 1, every other field at its default.
 */
package unnamed;

public final class ItemTemplate {

    public short minValue;
    public short maxValue;
    public byte rarity;
    public ItemEntry[] options;
    public short price;
    public byte kind;
    public byte quantity;

    public ItemTemplate() {
        quantity = 1;
    }
}
