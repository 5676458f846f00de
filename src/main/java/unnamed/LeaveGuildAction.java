package unnamed;

public final class LeaveGuildAction implements Command {
    final GuildScreen guildList;

    LeaveGuildAction(final GuildScreen guildList) {
        super();
        this.guildList = guildList;
    }

    public final void perform() {
        MainCanvas.showConfirm(new StringBuffer("Bạn có chắc muốn mời ").append(((PlayerInfo) guildList.members.elementAt(GuildScreen.selectedMember)).name).append(" khỏi bang không ?").toString(), new ConfirmKickAction(this));
    }
}
