/*
 * When performed, passes the stored index to the owner's selectItem.
 */
package unnamed;

public final class SelectAction implements Action {
	private SkillMenu owner;
	private final int index;

	SelectAction(SkillMenu owner, int i) {
		this.owner = owner;
		index = i;
	}

	public final void perform() {
		owner.selectItem(index);
	}
}
