/*
 * Asks the MIDlet platform to open the stored URL, waits half a second, then ends the MIDlet; the
 * MIDlet is destroyed even if the request or the wait fails.
 */
package unnamed;

import game.GameMidlet;

public final class UrlOpenAction implements Command {

    private final String url;

    UrlOpenAction(MessageHandler owner, String url) {
        this.url = url;
    }

    public final void perform() {
        try {
            GameMidlet.instance.platformRequest(url);
            Thread.sleep(500L);
        } catch (Exception e) {}
        GameMidlet.instance.notifyDestroyed();
    }
}
