/*
 * Fills the shared names, ports and hosts arrays, index-aligned, from the stored record when it
 * holds at least one server. Otherwise it sets a single default entry. Both reset and clears empty
 * the arrays.
 */
package unnamed;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The game servers: the list the server last pushed (record store "nqshIP"),
 * else the default one, the JAD setting Server-Host or GameMidlet.agentCode at
 * GameMidlet.port.
 */
public final class ServerList {
	public static String[] names;
	public static short[] ports;
	public static String[] hosts;
	private static ServerList instance;

	static {
		Static.regClass(45);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static ServerList getInstance() {
		if (instance == null) {
			instance = new ServerList();
		}
		return instance;
	}

	public final void load() {
		byte[] data = StoredValues.load("nqshIP");
		if (data != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
				// The record is a count byte followed by that many triples of name, port and host.
				// A count of zero, or any read error, falls through to the single default entry.
				int count = in.readByte();
				String[] loadedNames = new String[count];
				short[] loadedPorts = new short[count];
				String[] loadedHosts = new String[count];
				for (int i = 0; i < count; i++) {
					loadedNames[i] = in.readUTF();
					loadedPorts[i] = in.readShort();
					loadedHosts[i] = in.readUTF();
				}
				if (count > 0) {
					names = loadedNames;
					ports = loadedPorts;
					hosts = loadedHosts;
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String host = GameMidlet.instance.getAppProperty("Server-Host");
		// A missing or blank Server-Host property selects GameMidlet.agentCode, which is then
		// trimmed as well.
		if (host == null || host.trim().length() == 0) {
			host = GameMidlet.agentCode;
		}
		names = new String[] { "Máy chủ" };
		ports = new short[] { (short) GameMidlet.port };
		hosts = new String[] { host.trim() };
	}

	public final void reset() {
		names = null;
		ports = null;
		hosts = null;
	}

	public static void clears() {
		names = null;
		ports = null;
		hosts = null;
		instance = null;
	}
}
