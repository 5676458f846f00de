package unnamed;

// a map tile that leads somewhere: code is the 16-bit value of the map file,
// destX and destY the two bytes after it
public final class Trigger {
	public short code;
	public int destX;
	public int destY;

	/**
	 * The constructor only stores the three values, and the fields stay public and writable.
	 */
	public Trigger(short code, int destX, int destY) {
		this.code = code;
		this.destX = destX;
		this.destY = destY;
	}
}
