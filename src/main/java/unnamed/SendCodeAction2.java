package unnamed;

public final class SendCodeAction2 implements Command {
   SendCodeAction2(SkillMenu menu) {
   }

   public final void perform() {
      Hud.session.sender.sendSkillCast(Hud.session.player.id, (byte)2);
   }
}
