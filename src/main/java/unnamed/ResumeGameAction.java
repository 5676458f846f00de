package unnamed;

public final class ResumeGameAction implements Command {
   ResumeGameAction(SkillMenu menu) {
   }

   public final void perform() {
      Hud.session.sender.sendOption3((int)Hud.session.player.id);
      Hud.session.player.isBoss = false;
      Hud.activePanel = null;
   }
}
