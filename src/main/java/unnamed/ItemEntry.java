/*
 * Plain record of one tier byte and four short values, all public and zero until assigned.
 */
package unnamed;

public final class ItemEntry {

    public byte tier;
    public short valueA;
    public short valueB;
    public short valueC;
    public short valueD;

    public ItemEntry() {}
}
