/*
 * Installs a server list given as three parallel arrays, writes it to persistent storage and
 * resets the session afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Replaces the server list, stores it under "nqshIP" and resets the session.
 */
public final class SaveServerListAction implements Command {

  private final String[] names;
  private final short[] ports;
  private final String[] hosts;

  SaveServerListAction(GameScreen screen, String[] names, short[] ports, String[] hosts) {
    this.names = names;
    this.ports = ports;
    this.hosts = hosts;
  }

  public final void perform() {
    Hud.activeDialog = null;
    ServerList.getInstance().reset();
    ServerList.names = names;
    ServerList.ports = ports;
    ServerList.hosts = hosts;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);

    try {
      // The stored layout is a count byte, then for each server a UTF name, a short port and a UTF
      // host. writeByte keeps only the count's low eight bits, and ports and hosts must be at
      // least as long as names.
      out.writeByte(names.length);

      for (int i = 0; i < names.length; ++i) {
        out.writeUTF(names[i]);
        out.writeShort(ports[i]);
        out.writeUTF(hosts[i]);
      }

      StoredValues.save("nqshIP", bytes.toByteArray());
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Runs whether or not saving succeeded.
    SessionManager.getInstance().reset();
  }
}
