/*
 * Puts an item value into slot 3 of the current shortcut page, then saves the stored values.
 */
package unnamed;

public final class ButtonSlot3Action implements Action {
	private final int value;

	ButtonSlot3Action(SkillMenu owner, int v) {
		value = v;
	}

	public final void perform() {
		ItemStore.buttonSlots[MathUtil.shortcutPage][3].setItem(value);
		StoredValues.save();
	}
}
