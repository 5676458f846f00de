/*
 * Runs three checks in order: the player has skill points, the player meets the level required for
 * the selected skill's current level, and that skill is below 9. The first check that fails shows
 * its message and stops. If all pass, packet 36 is sent with the skill index and a waiting message
 * is shown.
 */
package unnamed;

import java.io.IOException;

public final class SkillUpgradeAction implements Action {
	private SkillMenu owner;

	SkillUpgradeAction(SkillMenu owner) {
		this.owner = owner;
	}

	public final void perform() {
		if (Hud.gameScreen.player.spStat == 0) {
			Hud.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.");
			return;
		}

		// The required level depends on the player's class, the selected skill and the level it
		// has now.
		if (Hud.gameScreen.player.level < SkillFormula.requiredLevel(Hud.gameScreen.player.classIndex,
				owner.selectedSkill,
				Player.skillLevels[owner.selectedSkill])) {
			Hud.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.");
			return;
		}

		if (Player.skillLevels[owner.selectedSkill] >= 9) {
			Hud.showMessage("Không thể cộng thêm");
			return;
		}

		ServerSender sender = ServerSender.getInstance();
		int skill = owner.selectedSkill;
		Packet message = new Packet((byte) 36);
		try {
			message.getWriter().writeByte(skill);
			sender.connection.sendPacket(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.showWaiting("Xin chờ..", true);
	}
}
