package unnamed;

public final class CloseListener implements Command {
	CloseListener(GuildPanel panel) {
	}

	public final void perform() {
		Hud.closeDialog();
	}
}
