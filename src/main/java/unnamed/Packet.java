package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message of the wire format [byte id][unsigned short length][payload]:
 * built through getWriter() to be sent, or read through getInput() when it
 * came from the server.
 */
public final class Packet {
	private final byte id;
	private ByteArrayOutputStream bytes;
	private DataOutputStream writer;
	private DataInputStream input;

	public Packet(byte id) {
		this.id = id;
		this.bytes = new ByteArrayOutputStream();
		this.writer = new DataOutputStream(this.bytes);
	}

	public Packet(byte id, byte[] payload) {
		this.id = id;
		this.input = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public final byte getId() {
		return this.id;
	}

	public final DataOutputStream getWriter() {
		return this.writer;
	}

	public final DataInputStream getInput() {
		return this.input;
	}

	public final byte[] getData() {
		return this.bytes.toByteArray();
	}

	public final void cleanup() {
		try {
			if (this.writer != null) {
				this.writer.close();
			}
			if (this.input != null) {
				this.input.close();
			}
		} catch (Exception e) {
		}
	}
}
