/*
 * Teleports to the party member at the owner's party index, sending their player id with argument
 * 0; an index that is out of range is absorbed by the catch.
 */
package unnamed;

public final class TeleportAction implements Action {
	private SkillMenu owner;

	TeleportAction(SkillMenu o) {
		owner = o;
	}

	public final void perform() {
		try {
			int memberId = ((PartyMemberEntry) Player.party.elementAt(owner.partyIndex)).playerId;
			Hud.gameScreen.sender.sendTeleport(memberId, 0);
		} catch (Exception e) {
		}
	}
}
