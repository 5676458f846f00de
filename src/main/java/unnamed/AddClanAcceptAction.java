/*
 * Sends an add-clan reply of type 1 with true for the stored id, then closes the open dialog.
 */
package unnamed;

public final class AddClanAcceptAction implements Command {

    private final short guildId;

    AddClanAcceptAction(MessageHandler owner, short itemId) {
        this.guildId = itemId;
    }

    public final void perform() {
        ServerSender.getInstance().sendAddClan(guildId, (byte) 1, true);
        Hud.closeDialog();
    }
}
