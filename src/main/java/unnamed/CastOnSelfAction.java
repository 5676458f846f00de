/*
 * Sends a skill cast on the player's own id, with byte 2.
 */
package unnamed;

public final class CastOnSelfAction implements Command {
   CastOnSelfAction(SkillMenu menu) {
   }

   public final void perform() {
      Hud.gameScreen.sender.sendSkillCast(Hud.gameScreen.player.id, (byte)2);
   }
}
