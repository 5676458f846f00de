/*
 * Assigns a skill value and its flag to slot 2 of the current shortcut page, then saves the stored
 * values.
 */
package unnamed;

public final class ButtonSlot2Action implements Action {
	private final int value;
	private final boolean flag;

	ButtonSlot2Action(SkillMenu owner, int v, boolean f) {
		value = v;
		flag = f;
	}

	public final void perform() {
		ItemStore.buttonSlots[MathUtil.shortcutPage][2].setSkill(value, flag);
		StoredValues.save();
	}
}
