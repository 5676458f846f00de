/*
 * MIDlet entry point that keeps startup values in static fields and wraps platform actions in
 * static helpers. The constructor publishes the instance and starts the Hud screen, and loadAgent
 * then loads assets, wires networking and reads the agent id. openUrl and exit act through the
 * static instance, so they need the constructor to have run and clears not to have been called
 * since.
 */
package game;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Assets;
import unnamed.Command;
import unnamed.Hud;
import unnamed.MessageHandler;
import unnamed.ServerList;
import unnamed.ServerSender;
import unnamed.SessionManager;
import unnamed.Static;
import unnamed.TileMap;

public class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	public static String version;
	private static Hud screen;
	public static byte mode;
	public static String agentCode;
	public static int port;
	public static byte agent;

	static {
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone() {
		agentCode = "203.0.113.10";
		port = 19129;
		version = "1.0.16";
		mode = 0;
		agent = 0;
	}

	public GameMidlet() {
		instance = this;
		screen = new Hud();
		Display.getDisplay(this).setCurrent(screen);
		screen.start();
		Assets.state.firstStart = true;
	}

	public static void loadAgent() {
		Hud.init();
		Assets.preload();
		Assets.load();
		SessionManager.getInstance().setHandler(MessageHandler.getInstance());
		ServerSender sender = ServerSender.getInstance();
		sender.connection = SessionManager.getInstance();
		TileMap.loadMap(0);
		ServerList.getInstance().load();
		Hud.loading = false;
		InputStream in = "".getClass().getResourceAsStream("/agent.txt");
		try {
			// agent.txt holds the agent id as ASCII digits
			String digits = "";
			int length = in.available();
			for (int i = 0; i < length; i++) {
				// Each byte minus 48 is appended as a number, so the bytes '1','2' give "12"; a
				// non-digit such as a newline appends a negative value and makes parseInt throw.
				digits = new StringBuffer(digits)
						.append(in.read() - 48).toString();
			}
			in.close();
			// The cast keeps the low 8 bits, so 300 becomes 44; on any exception, including a
			// missing resource, agent keeps its earlier value.
			agent = (byte) Integer.parseInt(digits);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pauseApp() {
	}

	protected void startApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void openUrl(String url) {
		try {
			// If platformRequest throws, notifyDestroyed is skipped and the error is dropped, so
			// the app keeps running.
			instance.platformRequest(url);
			instance.notifyDestroyed();
		} catch (Exception ex) {
		}
	}

	public static void exit() {
		instance.notifyDestroyed();
	}

	public static void sendSms(String text, String address,
			Command onSuccess, Command onFailure) {
		// SmsSender takes the address before the text; the new thread keeps the blocking send off
		// the caller's thread.
		new Thread(new SmsSender(address, text,
				onSuccess, onFailure)).start();
	}

	public static void clears() {
		version = null;
		agentCode = null;
		port = 0;
		screen = null;
		instance = null;
		mode = 0;
		agent = 0;
	}
}
