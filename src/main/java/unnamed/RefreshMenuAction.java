package unnamed;

public final class RefreshMenuAction implements Command {
   private SkillMenu owner;

   RefreshMenuAction(SkillMenu menu) {
      this.owner = menu;
   }

   public final void perform() {
      SkillMenu.cancel(this.owner);
   }
}
