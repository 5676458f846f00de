/*
 * A command whose perform does nothing; the menu argument is ignored.
 */
package unnamed;

public final class EmptyAction implements Command {
   EmptyAction(SkillMenu menu) {
   }

   public final void perform() {
   }
}
