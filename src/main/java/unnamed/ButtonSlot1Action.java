/*
 * Assigns a skill value and its flag to slot 1 of the current shortcut page, then saves the stored
 * values.
 */
package unnamed;

public final class ButtonSlot1Action implements Action {
	private final int value;
	private final boolean flag;

	ButtonSlot1Action(SkillMenu owner, int v, boolean f) {
		value = v;
		flag = f;
	}

	public final void perform() {
		ItemStore.buttonSlots[MathUtil.shortcutPage][1].setSkill(value, flag);
		StoredValues.save();
	}
}
