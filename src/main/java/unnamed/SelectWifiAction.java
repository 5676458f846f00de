/*
 * Chooses Wifi by setting Hud.useWifi and saving 1 under the key wifi.
 */
package unnamed;

public final class SelectWifiAction implements Command {
    SelectWifiAction(final NetworkTypeMenuAction networkTypeMenuAction) {
        super();
    }

    public final void perform() {
        Hud.useWifi = true;
        StoredValues.saveInt("wifi", 1);
    }
}
