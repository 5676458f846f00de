package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server: opens socket://host:port on its own
 * thread, sends packets in order (those sent while connecting wait in a
 * queue) and reads each incoming message
 * [byte id][unsigned short length][payload] for the MessageHandler.
 */
public final class SessionManager implements Runnable {
	private static SessionManager instance;
	public boolean connected;
	private MessageHandler handler;
	private StreamConnection socket;
	private DataOutputStream out;
	private final Vector queue = new Vector();
	private String url;
	private int generation;

	static {
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public final void setHandler(MessageHandler handler) {
		this.handler = handler;
	}

	/** Starts connecting; packets sent meanwhile wait in the queue. */
	public final synchronized void connect(String host, int port) {
		reset();
		this.url = "socket://" + host + ":" + port;
		new Thread(this).start();
	}

	public final void sendPacket(Packet packet) {
		byte[] data = packet.getData();
		byte[] frame = new byte[data.length + 3];
		frame[0] = packet.getId();
		frame[1] = (byte) (data.length >> 8);
		frame[2] = (byte) data.length;
		System.arraycopy(data, 0, frame, 3, data.length);
		synchronized (this) {
			if (this.connected) {
				write(frame);
			} else {
				this.queue.addElement(frame);
			}
		}
	}

	private void write(byte[] frame) {
		try {
			this.out.write(frame);
			this.out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Closes the connection and drops what was not sent. */
	public final synchronized void reset() {
		this.generation++;
		this.connected = false;
		this.queue.removeAllElements();
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (Exception e) {
		}
		this.socket = null;
		this.out = null;
	}

	public final void run() {
		int mine;
		String target;
		synchronized (this) {
			mine = this.generation;
			target = this.url;
		}
		DataInputStream in;
		try {
			StreamConnection opened = (StreamConnection) Connector.open(target);
			synchronized (this) {
				if (mine != this.generation) {
					opened.close();
					return;
				}
				this.socket = opened;
				this.out = opened.openDataOutputStream();
				in = opened.openDataInputStream();
				this.connected = true;
				for (int i = 0; i < this.queue.size(); i++) {
					write((byte[]) this.queue.elementAt(i));
				}
				this.queue.removeAllElements();
			}
		} catch (Exception e) {
			if (mine == this.generation) {
				this.handler.onDisconnected(false);
			}
			return;
		}
		try {
			while (mine == this.generation) {
				byte id = in.readByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				this.handler.enqueue(new Packet(id, payload));
			}
		} catch (Exception e) {
			if (mine == this.generation) {
				reset();
				this.handler.onDisconnected(true);
			}
		}
	}

	public static void clears() {
		instance = null;
	}
}
