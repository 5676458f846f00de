/*
 * When Player.skillLevels shows the menu's selected skill learned, opens the hotkey chooser for it
 * with the stored flag; otherwise shows a message.
 */
package unnamed;

public final class AssignHotkeyAction implements Action {
	private SkillMenu owner;
	private final boolean passive;

	AssignHotkeyAction(SkillMenu owner, boolean flag) {
		this.owner = owner;
		this.passive = flag;
	}

	public void perform() {
		if (Player.skillLevels[owner.selectedSkill] > 0) {
			owner.chooseHotkey(owner.selectedSkill, passive);
			return;
		}
		Hud.showMessage("Ch\u01b0a học kỹ năng này");
	}
}
