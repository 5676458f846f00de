package unnamed;

public final class AddClanAcceptAction implements Command {

    private final short itemId;

    AddClanAcceptAction(MessageHandler owner, short itemId) {
        this.itemId = itemId;
    }

    public final void perform() {
        ServerSender.getInstance().sendAddClan(itemId, (byte) 1, true);
        Hud.closeDialog();
    }
}
