package unnamed;

/**
 * Sends the slot index with value 0 and closes the dialog.
 */
public final class SetSlotOffAction implements Command {

  private final int slot;
  private GameScreen owner;

  SetSlotOffAction(GameScreen owner, int slot) {
    this.owner = owner;
    this.slot = slot;
  }

  public final void perform() {
    // Value 0 for the slot; SetSlotOnAction sends 1 the same way.
    owner.sender.sendByteValues(slot, 0);
    Hud.closeDialog();
  }
}
