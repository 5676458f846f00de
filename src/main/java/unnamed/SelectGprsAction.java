package unnamed;

public final class SelectGprsAction implements Command {
    SelectGprsAction(final NetworkTypeMenuAction networkTypeMenuAction) {
        super();
    }

    public final void perform() {
        MainCanvas.useWifi = false;
        Settings.saveInt("wifi", 0);
    }
}
