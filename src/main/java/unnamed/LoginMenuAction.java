/*
 * Builds a fresh two-entry menu on each use: the given back item (the register entry in
 * LoginScreen) and connection status, then opens it with Hud.menu.
 */
package unnamed;

import java.util.Vector;

public final class LoginMenuAction implements Command {
    private final Element backItem;

    LoginMenuAction(final LoginScreen loginScreen, final Element backItem) {
        super();
        this.backItem = backItem;
    }

    public final void perform() {
        final Vector<Element> vector = new Vector<Element>();
        vector.addElement(this.backItem);
        vector.addElement(new Element("Trạng thái kết nối", new NetworkTypeMenuAction(this)));
        System.out.println(new StringBuffer("size: ").append(
                vector.size()).toString());
        // The second argument of open selects the menu's mode; the zone and top-up menus pass 2.
        Hud.menu.open(vector, 0);
    }
}
