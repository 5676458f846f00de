/*
 * Keeps one server connection at a time, tagged by a generation counter that reset bumps. Connect
 * resets, then starts a reader thread that opens the socket and starts a writer thread for it. Any
 * thread holding an older generation stops at its next check, so a stale connection never delivers
 * packets or reports a disconnect. Outgoing frames wait in a shared queue that the writer drains
 * under the object's lock.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server: opens socket://host:port on its own
 * thread, which then reads each incoming message
 * [byte id][unsigned short length][payload] for the MessageHandler; a writer
 * thread sends the queued packets in order.
 */
public final class SessionManager implements Runnable {
	private static SessionManager instance;
	public boolean connected;
	private MessageHandler handler;
	private StreamConnection socket;
	private DataInputStream in;
	private DataOutputStream out;
	private final Vector queue = new Vector();
	private String url;
	/**
	 * Bumped by each reset; threads compare their own copy against it to learn whether their
	 * connection is still current.
	 */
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
		// The length is split big-endian into two bytes, matching readUnsignedShort on the reading
		// side; a 300-byte payload gives 1 and 44.
		frame[1] = (byte) (data.length >> 8);
		frame[2] = (byte) data.length;
		System.arraycopy(data, 0, frame, 3, data.length);
		synchronized (this) {
			this.queue.addElement(frame);
			notifyAll();
		}
	}

	/** Closes the connection and drops what was not sent. */
	public final synchronized void reset() {
		this.generation++;
		this.connected = false;
		// Emptying the queue and waking the waiters lets an old writer see the new generation and
		// return.
		this.queue.removeAllElements();
		notifyAll();
		try {
			if (this.in != null) {
				this.in.close();
			}
			if (this.out != null) {
				this.out.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (Exception e) {
		}
		this.socket = null;
		this.in = null;
		this.out = null;
	}

	/** Opens the connection, starts its writer, then reads until it ends. */
	public final void run() {
		int mine;
		String target;
		synchronized (this) {
			mine = this.generation;
			target = this.url;
		}
		DataInputStream reader;
		try {
			StreamConnection opened = (StreamConnection) Connector.open(target);
			synchronized (this) {
				// Connector.open ran without the lock, so a reset or a new connect may have
				// happened meanwhile; in that case the late socket is closed unused.
				if (mine != this.generation) {
					opened.close();
					return;
				}
				this.socket = opened;
				this.out = opened.openDataOutputStream();
				this.in = reader = opened.openDataInputStream();
				this.connected = true;
				new Thread(new Writer(this, mine, this.out)).start();
			}
		} catch (Exception e) {
			synchronized (this) {
				if (mine != this.generation) {
					return;
				}
			}
			this.handler.onDisconnected(false);
			return;
		}
		try {
			while (true) {
				byte id = reader.readByte();
				byte[] payload = new byte[reader.readUnsignedShort()];
				reader.readFully(payload);
				synchronized (this) {
					if (mine != this.generation) {
						return;
					}
					// Enqueuing under the lock means no packet from a connection is handed over
					// after reset has replaced that connection.
					this.handler.enqueue(new Packet(id, payload));
				}
			}
		} catch (Exception e) {
			synchronized (this) {
				if (mine != this.generation) {
					return;
				}
				// The current connection broke, so it is torn down before the handler is told. The
				// handler gets true here, and false when the open itself failed.
				reset();
			}
			this.handler.onDisconnected(true);
		}
	}

	/** Writes the queue, in order, while connection `mine` lasts. */
	final void writeQueue(int mine, DataOutputStream stream) {
		try {
			while (true) {
				byte[] frame;
				synchronized (this) {
					// Waits until a frame arrives or the generation changes; the notifyAll in
					// reset covers the second case.
					while (this.queue.isEmpty() && mine == this.generation) {
						wait();
					}
					if (mine != this.generation) {
						return;
					}
					frame = (byte[]) this.queue.elementAt(0);
					this.queue.removeElementAt(0);
				}
				stream.write(frame);
				stream.flush();
			}
		} catch (Exception e) {
		}
	}

	/** The writer thread of one connection. */
	private static final class Writer implements Runnable {
		private final SessionManager session;
		private final int generation;
		private final DataOutputStream stream;

		Writer(SessionManager session, int generation, DataOutputStream stream) {
			this.session = session;
			this.generation = generation;
			this.stream = stream;
		}

		public final void run() {
			this.session.writeQueue(this.generation, this.stream);
		}
	}

	public static void clears() {
		instance = null;
	}
}
