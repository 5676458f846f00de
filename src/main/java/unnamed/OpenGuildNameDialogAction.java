/*
 * Shows the shared text-input dialog for a guild name. Its submit action keeps ids and index so
 * that the chosen id reaches the request.
 */
package unnamed;

/**
 * Opens the guild-name input dialog for creating a new guild.
 */
public final class OpenGuildNameDialogAction implements Command {

  private final short[] ids;
  private final int index;
  final GameScreen owner;

  OpenGuildNameDialogAction(GameScreen owner, short[] ids, int index) {
    this.owner = owner;
    this.ids = ids;
    this.index = index;
  }

  public final void perform() {
    Hud.inputDialog.open("Tên bang hội của bạn", new SubmitGuildNameAction(this, ids, index), 0, 25, true);
    // Makes the prepared input dialog the active one.
    Hud.activeDialog = Hud.inputDialog;
  }
}
