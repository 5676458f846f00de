/*
 * Runnable that sends one text message through a wireless-messaging connection opened at the given
 * address, then performs onSuccess, or onFailure if any step throws.
 */
package game;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import unnamed.Command;

public final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Command onSuccess, onFailure;

	SmsSender(final String address, final String text,
			final Command onSuccess, final Command onFailure) {
		this.address = address;
		this.text = text;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector
					.open(this.address);
			TextMessage message = (TextMessage) connection
					.newMessage(MessageConnection.TEXT_MESSAGE);
			// The message is addressed to the same string that was used to open the connection.
			message.setAddress(this.address);
			message.setPayloadText(this.text);
			connection.send(message);
			this.onSuccess.perform();
		} catch (Exception e) {
			this.onFailure.perform();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
