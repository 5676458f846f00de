/*
 * Assigns a skill value and its flag to slot 0 of the current shortcut page, then saves the stored
 * values.
 */
package unnamed;

public final class ButtonSlot0Action implements Action {
	private final int value;
	private final boolean flag;

	ButtonSlot0Action(SkillMenu owner, int v, boolean f) {
		value = v;
		flag = f;
	}

	public final void perform() {
		ItemStore.buttonSlots[MathUtil.shortcutPage][0].setSkill(value, flag);
		StoredValues.save();
	}
}
