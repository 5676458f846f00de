/*
 * Adds the stored amount to player.stats[0] locally, sending no packet, then closes the dialog.
 */
package unnamed;

public final class ClaimRewardAction implements Command {

    private final int amount;

    ClaimRewardAction(MessageHandler owner, int amount) {
        this.amount = amount;
    }

    public final void perform() {
        Hud.gameScreen.player.stats[0] += amount;
        Hud.closeDialog();
    }
}
