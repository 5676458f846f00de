package unnamed;

import javax.microedition.lcdui.Graphics;

public class Element {
   public String label;
   public Command icon;

   public Element(String p_label, Command p_icon) {
      this.label = p_label;
      this.icon = p_icon;
   }

   public void draw(Graphics g, int xPos, int yPos) {
   }
}
