/*
 * Sends the player's trade agreement, clears the player's trading flag and closes the open dialog.
 */
package unnamed;

public final class AgreeTradeAction implements Command {
   AgreeTradeAction(SkillMenu menu) {
   }

   public final void perform() {
      Hud.gameScreen.sender.sendTradeAgree(Hud.gameScreen.player.id);
      Hud.gameScreen.player.trading = false;
      Hud.activeDialog = null;
   }
}
