/*
 * Sends a teleport request with target 0 and second argument 1.
 */
package unnamed;

public final class TeleportHomeAction implements Action {

	TeleportHomeAction(SkillMenu owner) {
	}

	public final void perform() {
		Hud.gameScreen.sender.sendTeleport(0, 1);
	}
}
