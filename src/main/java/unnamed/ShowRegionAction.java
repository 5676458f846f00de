package unnamed;

/**
 * Opens the region, passing the last two bytes of the data as arguments.
 */
public final class ShowRegionAction implements Command {

  private final int regionId;
  private final byte[] coords;
  private GameScreen owner;

  ShowRegionAction(GameScreen owner, int regionId, byte[] coords) {
    this.owner = owner;
    this.regionId = regionId;
    this.coords = coords;
  }

  public final void perform() {
    // Needs two or more bytes; the last goes first, so {5, 7} passes 7 then 5.
    owner.openRegion(regionId, this.coords[this.coords.length - 1], this.coords[this.coords.length - 2]);
  }
}
