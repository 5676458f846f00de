// Stand-in for the JSR-120 (Wireless Messaging API) interface, which no
// registry serves: only the members game.SmsSender uses.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Unlike JSR-120, this stub has no receive and no newMessage(type, address).
 */
public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
