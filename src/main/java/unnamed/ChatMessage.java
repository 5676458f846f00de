package unnamed;

/**
 * One line of chat (sender and text), also a row of the guild message board,
 * where id is the server's number of the message.
 */
public final class ChatMessage {
	public String from;
	public String text;
	public int id;

	public ChatMessage(String from, String text) {
		this.from = from;
		this.text = text;
	}
}
