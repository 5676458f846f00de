/*
 * Runs SkillMenu.clearHotkey on the menu it was built with.
 */
package unnamed;

public final class ClearHotkeyAction implements Action {
	private SkillMenu owner;

	ClearHotkeyAction(SkillMenu o) {
		owner = o;
	}

	public final void perform() {
		SkillMenu.clearHotkey(owner);
	}
}
