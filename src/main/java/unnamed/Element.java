/*
 * Pairs a label with a Command; draw is an empty hook for subclasses to render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Element {
   public String label;
   public Command command;

   public Element(String label, Command command) {
      this.label = label;
      this.command = command;
   }

   public void draw(Graphics g, int xPos, int yPos) {
   }
}
