package unnamed;

public final class SelectWifiAction implements Command {
    SelectWifiAction(final NetworkTypeMenuAction networkTypeMenuAction) {
        super();
    }

    public final void perform() {
        MainCanvas.useWifi = true;
        Settings.saveInt("wifi", 1);
    }
}
