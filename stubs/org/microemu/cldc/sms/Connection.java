// Stand-in for the phone's SMS (a device): the "sms" protocol for
// MicroEmulator, which looks a protocol up as org.microemu.cldc.<name>.Connection.
// Sending a text message prints "SMS to <address>: <text>" on standard output; an address without a phone
// number (sms://<digits>) fails as on a phone, with IllegalArgumentException.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException(type);
		}
		Text message = new Text();
		message.address = address;
		return message;
	}

	public void send(Message message) throws IOException {
		if (address == null) {
			throw new IOException("not open");
		}
		String to = message.getAddress();
		if (to == null || !to.startsWith("sms://") || !isNumber(to.substring(6))) {
			// as a phone does (JSR-120 MessageConnection.send): no number to send to
			throw new IllegalArgumentException("invalid address: " + to);
		}
		String text = message instanceof TextMessage ? ((TextMessage) message).getPayloadText() : "";
		System.out.println("SMS to " + message.getAddress() + ": " + text);
	}

	/** A phone number: digits, optionally after a leading '+'. */
	static boolean isNumber(String number) {
		int start = number.startsWith("+") ? 1 : 0;
		for (int i = start; i < number.length(); i++) {
			if (!Character.isDigit(number.charAt(i))) {
				return false;
			}
		}
		return number.length() > start;
	}

	public void close() {
		address = null;
	}

	static final class Text implements TextMessage {
		String address;
		private String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
