/*
 * A command with an empty perform; its constructor discards the menu.
 */
package unnamed;

public final class NoOpAction implements Command {
   NoOpAction(SkillMenu menu) {
   }

   public final void perform() {
   }
}
