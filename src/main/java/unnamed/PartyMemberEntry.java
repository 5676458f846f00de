package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A member of the local player's party (Player.party holds the others, not
 * the local player).
 */
public final class PartyMemberEntry {
	public short playerId;
	public String name;
	public int classIndex;
	public byte level;

	public PartyMemberEntry(short playerId, String name, int classIndex, byte level) {
		this.playerId = playerId;
		this.name = name;
		this.classIndex = classIndex;
		this.level = level;
	}

	/**
	 * The party as the server now has it: short partyId, short leaderId, byte n,
	 * n x (short id, UTF name, byte class, byte level); -1 and -1 mean no party.
	 * A party just created for an invitation goes on to invite the target.
	 */
	public static void readParty(DataInputStream in) throws IOException {
		Player player = Hud.gameScreen.player;
		player.partyId = in.readShort();
		player.partyLeaderId = in.readShort();
		// Emptied first, so the list holds only the members in this message. A negative count
		// reads none.
		Player.party.removeAllElements();
		for (int n = in.readByte(); n > 0; n--) {
			ItemStore.addPartyMember(new PartyMemberEntry(in.readShort(), in.readUTF(), in.readByte(), in.readByte()));
		}
		// Invites the pending invitee once and then forgets them, so later party updates do not
		// invite again. This happens only if the player now has a leader.
		if (player.partyLeaderId != -1 && GameScreen.lastInvitedId != -1) {
			Hud.gameScreen.sender.sendPartyInvite(GameScreen.lastInvitedId);
			GameScreen.lastInvitedId = -1;
		}
	}
}
