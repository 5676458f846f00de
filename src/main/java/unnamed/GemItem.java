/*
 * Data holder for a gem item; the constructor starts the text empty and the level and price at
 * zero.
 */
package unnamed;

public final class GemItem {
    public byte type;
    public String name;
    public String description;
    public byte level;
    public byte slot;
    public int price;

    public GemItem() {
        name = "";
        description = "";
        level = 0;
        price = 0;
    }
}
