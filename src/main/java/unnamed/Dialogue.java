/*
 * Holds one dialogue entry: its text, front and back Elements, visible and enabled flags, and a
 * random start delay taken from Combatant.randomBelow(10).
 */
package unnamed;

import java.util.Vector;

public final class Dialogue {
   public Element frontElement;
   public Element backElement;
   public int delay;
   public String text;
   /**
    * Not created by the constructor; it stays null until a caller assigns it.
    */
   public Vector items;
   public boolean visible;
   public boolean enabled;

   public Dialogue(String p_text, Element p_front, Element p_back, boolean p_visible) {
      this.text = p_text;
      this.frontElement = p_front;
      this.backElement = p_back;
      this.visible = p_visible;
      this.enabled = true;
      this.delay = Combatant.randomBelow(10);
   }
}
