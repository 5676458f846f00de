/*
 * All game-wide state here is static and shared by every screen and dialog. Key and touch events
 * are queued by the UI thread in keyEvents, and the game thread drains them once per frame in
 * readKeys before anything reads the flags. Server messages run next, then one input owner and the
 * screen update. run and update read loginScreen, menu and dialog, so init must have created them
 * before the loop starts.
 */
package unnamed;

import game.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas and its game loop: loads the game once, then every frame hands
 * the keys to the menu, the dialog or the current screen, runs the server's
 * messages and paints screen, dialog, menu, minimap and bubble.
 */
public final class Hud extends Canvas implements Runnable {
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static int rightLimit;
	public static int bottomLimit;
	/**
	 * Frame counter, raised once per update.
	 */
	public static int tick;
	public static int notificationCount;
	public static Random random;
	/**
	 * Press flags last one frame; held flags stay set until the release event. Both are indexed by
	 * keyIndex (0 to 13).
	 */
	public static boolean[] keyPressed;
	public static boolean[] keyHeld;
	public static boolean touched;
	public static boolean isTouch;
	public static boolean useKeyFlags;
	public static boolean useWifi;
	public static boolean loading;
	public static Layout currentScreen;
	public static Dialog activeDialog;
	public static MessageDialog dialog;
	public static InputDialog inputDialog;
	public static LoginScreen loginScreen;
	public static MenuList menu;
	public static SkillMenu mainMenu;
	public static GameScreen gameScreen;
	private static int touchX;
	private static int touchY;
	/**
	 * Entries are int[] {code, 1} for a press, {code, 0} for a release, or {x, 2, y} for a touch.
	 * The UI thread and the game thread share the queue under its own lock.
	 */
	private static final Vector keyEvents = new Vector();

	static {
		Static.regClass(24);
		cinitclone();
	}

	public static void cinitclone() {
		random = new Random();
		keyPressed = new boolean[16];
		keyHeld = new boolean[16];
		loading = true;
		tick = 0;
		notificationCount = 0;
	}

	public Hud() {
		// Full-screen mode is set before the size is read, so the sizes cover the whole display.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		rightLimit = screenWidth;
		// The playable height leaves out the command bar (20 pixels by Layout's defaults).
		bottomLimit = screenHeight - Layout.commandBarHeight;
		isTouch = hasPointerEvents();
	}

	public final void start() {
		new Thread(this).start();
	}

	/** Creates the screens and the shared dialogs; the first step of loading. */
	public static void init() {
		dialog = new MessageDialog();
		inputDialog = new InputDialog();
		menu = new MenuList();
		gameScreen = new GameScreen();
		mainMenu = new SkillMenu();
		loginScreen = new LoginScreen();
		useWifi = StoredValues.loadInt("wifi", 0) == 1;
	}

	public final void run() {
		GameMidlet.loadAgent();
		loginScreen.onEnter();
		while (true) {
			// A frame aims at 60 ms. If update and paint take 20 ms, the thread sleeps 40 ms; if
			// they take 58 ms, it still sleeps the 5 ms floor.
			long start = System.currentTimeMillis();
			try {
				update();
			} catch (Exception e) {
				// An exception from one frame's update is only printed, so the loop keeps running.
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			long rest = 60 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	private static void update() {
		tick++;
		readKeys();
		// Server messages run before input, so this frame's handlers already see their effects.
		MessageHandler.getInstance().handlePending();
		// Losing the connection while in the game sends the player back to the login form.
		if (currentScreen == gameScreen && !SessionManager.getInstance().connected) {
			loginScreen.onEnter();
		}
		// Only one input owner acts per frame, in this priority: menu, dialog, minimap, screen.
		// The presses are cleared right after the menu or dialog takes them.
		if (menu.active) {
			menu.handleInput();
			menu.slideToRest();
			clearKeys();
		} else if (activeDialog != null) {
			activeDialog.update();
			clearKeys();
		} else if (Minimap.instance.visible) {
			Minimap.instance.update();
		} else if (currentScreen != null) {
			currentScreen.handleInput();
		}
		// The screen keeps updating under a menu or dialog, but without key presses.
		if (currentScreen != null) {
			currentScreen.update();
		}
		TextBubble.instance.tick();
		// Clearing here makes every press last one frame.
		clearKeys();
		touched = false;
	}

	protected final void paint(Graphics g) {
		// Layers are painted back to front. The clip and translation are reset after each, since a
		// painter may leave them changed.
		resetClip(g);
		if (loading || currentScreen == null) {
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			FontRenderer.normalFont.drawString(g, "Đang tải...", centerX, centerY - 6, 2);
			return;
		}
		currentScreen.paint(g);
		resetClip(g);
		if (activeDialog != null) {
			activeDialog.paint(g);
			resetClip(g);
		}
		if (menu.active) {
			menu.paint(g);
		}
		Minimap.instance.paint(g);
		resetClip(g);
		TextBubble.instance.paint(g);
		resetClip(g);
	}

	private static int keyIndex(int keyCode) {
		// Negative device codes share an index with a digit: -1 with 2, -2 with 8, -3 with 4, -4
		// with 6, -5 with 5. -6 and -7 get 12 and 13, star 10, pound 11. Any other code gives -1
		// and sets no flag.
		switch (keyCode) {
		case -1:
		case KEY_NUM2:
			return 2;
		case -2:
		case KEY_NUM8:
			return 8;
		case -3:
		case KEY_NUM4:
			return 4;
		case -4:
		case KEY_NUM6:
			return 6;
		case -5:
		case KEY_NUM5:
			return 5;
		case -6:
			return 12;
		case -7:
			return 13;
		case KEY_STAR:
			return 10;
		case KEY_POUND:
			return 11;
		default:
			if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
				return keyCode - KEY_NUM0;
			}
			return -1;
		}
	}

	protected final void keyPressed(int keyCode) {
		// Called on the UI event thread. It only queues the event, so the flags change only on the
		// game thread.
		synchronized (keyEvents) {
			keyEvents.addElement(new int[] { keyCode, 1 });
		}
	}

	protected final void keyReleased(int keyCode) {
		synchronized (keyEvents) {
			keyEvents.addElement(new int[] { keyCode, 0 });
		}
	}

	/**
	 * The key and touch events of this frame, in order, up to the second press
	 * (which waits for the next frame): flags by index, the raw code to a text
	 * field, a touch to touchX/touchY and touched.
	 */
	private static void readKeys() {
		boolean pressed = false;
		while (true) {
			int[] event;
			synchronized (keyEvents) {
				// Stops before a second press in the same frame, so two presses are never merged.
				// Queue [press 5, release 5, press 2] sets and clears the flag for 5, and press 2
				// waits for the next frame.
				if (keyEvents.isEmpty() || (pressed && ((int[]) keyEvents.elementAt(0))[1] == 1)) {
					return;
				}
				event = (int[]) keyEvents.elementAt(0);
				keyEvents.removeElementAt(0);
			}
			if (event[1] == 2) {
				touchX = event[0];
				touchY = event[2];
				touched = true;
				continue;
			}
			int index = keyIndex(event[0]);
			if (event[1] == 0) {
				if (index >= 0) {
					keyHeld[index] = false;
				}
				continue;
			}
			pressed = true;
			if (index >= 0) {
				keyPressed[index] = true;
				keyHeld[index] = true;
			}
			boolean typed = false;
			// A dialog gets the raw code first; otherwise the screen does, unless the menu is
			// open.
			if (activeDialog != null) {
				activeDialog.keyPressed(event[0]);
			} else if (currentScreen != null && !menu.active) {
				typed = currentScreen.handleKey(event[0]);
			}
			// A key the screen used as text loses its press flag, so handleInput does not also act
			// on it.
			if (typed && index >= 0) {
				keyPressed[index] = false;
			}
		}
	}

	protected final void pointerReleased(int x, int y) {
		synchronized (keyEvents) {
			keyEvents.addElement(new int[] { x, 2, y });
		}
	}

	/** The soft-key zone of the last touch: 0 left, 1 centre, 2 right, -1 none. */
	public static int touchedSoftKey() {
		if (touchY < screenHeight - Layout.commandBarHeight) {
			return -1;
		}
		// The bottom bar is split into thirds: width 240 and x 170 gives 170 * 3 / 240 = 2.
		return touchX * 3 / screenWidth;
	}

	public static boolean isKeyPressed(int index) {
		// Reading a press consumes it, so only the first caller in a frame sees it.
		boolean pressed = keyPressed[index];
		keyPressed[index] = false;
		return pressed;
	}

	public static void clearKeys() {
		for (int i = 0; i < keyPressed.length; i++) {
			keyPressed[i] = false;
		}
	}

	public static void resetInput() {
		clearKeys();
		touched = false;
	}

	public static void showMessage(String text) {
		showMessage(text, true);
	}

	public static void showMessage(String text, boolean cancelable) {
		dialog.cancelable = cancelable;
		// The OK button's command is the dialog itself, which closes it when performed.
		dialog.setup(text, null, new Element("OK", dialog), null);
		activeDialog = dialog;
	}

	public static void showConfirm(String text, Command yes) {
		// Without a no command, "Không" just closes the dialog.
		showConfirm(text, yes, dialog);
	}

	public static void showConfirm(String text, Command yes, Command no) {
		dialog.cancelable = true;
		dialog.setup(text, new Element("Có", yes), null, new Element("Không", no));
		activeDialog = dialog;
	}

	public static void showWaiting(String text, boolean cancelable) {
		dialog.cancelable = cancelable;
		// No buttons: MessageDialog lets key 13 close it only when cancelable.
		dialog.setup(text, null, null, null);
		activeDialog = dialog;
	}

	public static void showWaiting() {
		showWaiting("Xin chờ..", true);
	}

	public static void closeDialog() {
		activeDialog = null;
		// cancelable goes back to true, so each non-cancelable wait has to set it again.
		dialog.cancelable = true;
	}

	/** Opens the connection to the chosen server (the first of ServerList). */
	public static void connect() {
		if (ServerList.hosts == null) {
			ServerList.getInstance().load();
		}
		// Ports are kept as shorts; the mask reads them unsigned, so a stored -15536 becomes port
		// 50000.
		SessionManager.getInstance().connect(ServerList.hosts[0], ServerList.ports[0] & 0xFFFF);
	}

	/** Covers the screen behind a panel with a grid of dark dots. */
	public static void drawOverlay(Graphics g) {
		resetClip(g);
		g.setColor(0);
		for (int y = 0; y < screenHeight; y += 2) {
			// Every second row gets a black line whose start alternates between x 0 and x 1 (rows
			// 0, 4, 8 start at 0; rows 2, 6 at 1).
			g.drawLine((y & 2) >> 1, y, screenWidth, y);
		}
	}

	public static void resetClip(Graphics g) {
		// Translating by the negative of the current offset brings the origin back to the screen
		// corner.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void drawSoftKeyBar(Graphics g) {
		resetClip(g);
		g.setColor(0x102030);
		g.fillRect(0, screenHeight - Layout.commandBarHeight, screenWidth, Layout.commandBarHeight);
		g.setColor(0x6080A0);
		g.drawLine(0, screenHeight - Layout.commandBarHeight, screenWidth, screenHeight - Layout.commandBarHeight);
	}

	public static void clears() {
		// After this, cinitclone and init must run again before the loop uses any of these.
		random = null;
		keyPressed = null;
		keyHeld = null;
		currentScreen = null;
		activeDialog = null;
		dialog = null;
		inputDialog = null;
		loginScreen = null;
		menu = null;
		mainMenu = null;
		gameScreen = null;
	}
}
