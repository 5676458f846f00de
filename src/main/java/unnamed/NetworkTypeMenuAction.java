/*
 * Opens the shared Hud menu anchored left with GPRS and Wifi entries, whose commands set and save
 * the connection type. The constructor argument is ignored.
 */
package unnamed;

import java.util.Vector;

public final class NetworkTypeMenuAction implements Command {
    NetworkTypeMenuAction(final LoginMenuAction networkStatusAction) {
        super();
    }

    public final void perform() {
        final Vector<Element> vector = new Vector<Element>();
        vector.addElement(new Element("GPRS", new SelectGprsAction(this)));
        vector.addElement(new Element("Wifi", new SelectWifiAction(this)));
        Hud.menu.open(vector, 0);
    }
}
