package unnamed;

public final class AgreeTradeAction implements Command {
   AgreeTradeAction(SkillMenu menu) {
   }

   public final void perform() {
      Hud.gameScreen.sender.sendOption3((int)Hud.gameScreen.player.id);
      Hud.gameScreen.player.isBoss = false;
      Hud.activeDialog = null;
   }
}
