/*
 * Asks for confirmation before removing the member at FriendList.selectedIndex of guildList's
 * friends from the guild; ConfirmKickAction does the removal.
 */
package unnamed;

public final class KickMemberAction implements Command {
    final FriendList guildList;

    KickMemberAction(final FriendList guildList) {
        super();
        this.guildList = guildList;
    }

    public final void perform() {
        Hud.showConfirm(new StringBuffer("Bạn có chắc muốn mời ").append(((Player) guildList.friends.elementAt(FriendList.selectedIndex)).name).append(" khỏi bang không ?").toString(), new ConfirmKickAction(this));
    }
}
