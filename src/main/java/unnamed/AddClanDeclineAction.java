package unnamed;

public final class AddClanDeclineAction implements Command {

    private final short itemId;

    AddClanDeclineAction(MessageHandler owner, short itemId) {
        this.itemId = itemId;
    }

    public final void perform() {
        ServerSender.getInstance().sendAddClan(itemId, (byte) 1, false);
        Hud.closeDialog();
    }
}
