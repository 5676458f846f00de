package unnamed;

public final class SendCodeAction2 implements Command {
   SendCodeAction2(SkillMenu menu) {
   }

   public final void perform() {
      Hud.gameScreen.sender.sendSkillCast(Hud.gameScreen.player.id, (byte)2);
   }
}
