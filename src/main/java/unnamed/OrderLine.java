package unnamed;

/**
 * One line of the shop order (op 24, ServerSender.sendItemList): the kind of
 * line, its place in the cart and the item template id.
 */
public final class OrderLine {
	public byte type;
	public short slot;
	public short itemId;

	public OrderLine(int type, int slot, int itemId) {
		// Narrowed when stored: a type beyond a byte, or a slot or id beyond a short, wraps.
		this.type = (byte) type;
		this.slot = (short) slot;
		this.itemId = (short) itemId;
	}
}
