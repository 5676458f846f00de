package unnamed;

public final class SendArrayAction implements Command {

    private final short[] data;

    SendArrayAction(MessageHandler owner, short[] data) {
        this.data = data;
    }

    public final void perform() {
        Hud.gameScreen.applyData(data);
        Hud.closeDialog();
    }
}
