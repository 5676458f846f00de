/*
 * Hands the short array kept from construction to the game screen's applyData, then closes the
 * dialog.
 */
package unnamed;

public final class ApplyDataAction implements Command {

    private final short[] data;

    ApplyDataAction(MessageHandler owner, short[] data) {
        this.data = data;
    }

    public final void perform() {
        Hud.gameScreen.applyData(data);
        Hud.closeDialog();
    }
}
