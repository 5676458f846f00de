package unnamed;

public final class UseSkillAction implements Action {
	private final Actor item;
	private final int slot;

	UseSkillAction(SkillMenu owner, Actor it, int idx) {
		item = it;
		slot = idx;
	}

	public final void perform() {
		Hud.gameScreen.player.startCast();
		ServerSender.getInstance().sendUseBuff(item.id, (byte) 0, (byte) slot,
				(short) 0);
	}
}
