/*
 * Puts an item value into slot 4 of the current shortcut page, then saves the stored values.
 */
package unnamed;

public final class ButtonSlot4Action implements Action {
	private final int value;

	ButtonSlot4Action(SkillMenu owner, int v) {
		value = v;
	}

	public final void perform() {
		ItemStore.buttonSlots[MathUtil.shortcutPage][4].setItem(value);
		StoredValues.save();
	}
}
