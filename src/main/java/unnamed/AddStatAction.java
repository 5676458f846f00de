package unnamed;

public final class AddStatAction implements Command {

    private final int amount;

    AddStatAction(MessageHandler owner, int amount) {
        this.amount = amount;
    }

    public final void perform() {
        Hud.gameScreen.player.stats[0] += amount;
        Hud.closeDialog();
    }
}
