/*
 * Chooses GPRS by clearing Hud.useWifi and saving 0 under the key wifi.
 */
package unnamed;

public final class SelectGprsAction implements Command {
    SelectGprsAction(final NetworkTypeMenuAction networkTypeMenuAction) {
        super();
    }

    public final void perform() {
        Hud.useWifi = false;
        StoredValues.saveInt("wifi", 0);
    }
}
