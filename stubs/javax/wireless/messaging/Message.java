// Stand-in for the JSR-120 (Wireless Messaging API) interface, which no
// registry serves: only the members game.SmsSender uses.
package javax.wireless.messaging;

/**
 * JSR-120's Message also declares getTimestamp, which this stub lacks.
 */
public interface Message {
	void setAddress(String address);

	String getAddress();
}
