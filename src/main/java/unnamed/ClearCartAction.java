/*
 * Calls the static SkillMenu.clearCart with the menu given at construction.
 */
package unnamed;

public final class ClearCartAction implements Command {
   private SkillMenu owner;

   ClearCartAction(SkillMenu menu) {
      this.owner = menu;
   }

   public final void perform() {
      SkillMenu.clearCart(this.owner);
   }
}
