/*
 * coords is a flat table of three shorts per entry, and index picks one entry. After the three
 * values are sent, the resource cache is cleared, assets are reloaded and the entry's name is
 * stored as the server name.
 */
package unnamed;

/**
 * Sends the selected entry's three values, reloads resources and stores its name.
 */
public final class SelectZoneAction implements Command {

  private final short[] coords;
  private final int index;
  private final String[] names;

  SelectZoneAction(GameScreen screen, short[] coords, int index, String[] names) {
    this.coords = coords;
    this.index = index;
    this.names = names;
  }

  public final void perform() {
    // Entry i uses coords[3i] to coords[3i+2], so index 2 reads coords[6], [7] and [8].
    ServerSender.getInstance().sendSelectZone(this.coords[this.index * 3], this.coords[this.index * 3 + 1], this.coords[this.index * 3 + 2]);
    ResourceCache.getInstance().clear();
    Assets.reloadAll();
    GameScreen.serverName = this.names[this.index];
  }
}
