package unnamed;

/**
 * Sends the slot index with value 1 and closes the dialog.
 */
public final class SetSlotOnAction implements Command {

  private final int slot;
  private GameScreen owner;

  SetSlotOnAction(GameScreen owner, int slot) {
    this.owner = owner;
    this.slot = slot;
  }

  public final void perform() {
    // Value 1 for the slot, then the dialog is closed via closeDialog.
    owner.sender.sendByteValues(slot, 1);
    Hud.closeDialog();
  }
}
