package unnamed;

public final class ClearDialogAction3 implements Command {
   ClearDialogAction3(SkillMenu menu) {
   }

   public final void perform() {
      Hud.activeDialog = null;
   }
}
