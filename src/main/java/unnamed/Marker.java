package unnamed;

// a one-shot effect sprite
public final class Marker extends AnimSprite {

	public Marker(int x, int y, int type) {
		super(x, y, type);
	}
}
