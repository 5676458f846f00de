/*
 * Sends an add-clan reply of type 1 with false for the stored id, then closes the open dialog.
 */
package unnamed;

public final class AddClanDeclineAction implements Command {

    private final short guildId;

    AddClanDeclineAction(MessageHandler owner, short itemId) {
        this.guildId = itemId;
    }

    public final void perform() {
        ServerSender.getInstance().sendAddClan(guildId, (byte) 1, false);
        Hud.closeDialog();
    }
}
