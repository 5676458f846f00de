/*
 * Shows a scrollable help text over the game screen. Creating the singleton sends packet -24 with
 * byte 0; setText later wraps the text, picks a font for each line and sets the scroll limit. Each
 * update eases scroll toward targetScroll, which the key states at index 8 and index 2 move by one
 * 13-pixel line. Paint draws only the lines that fall inside the clipped window.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GuideScreen extends Layout {

	private static GuideScreen instance;

	/**
	 * scroll is the offset that is drawn and targetScroll is where it is heading; scrollAccum
	 * keeps the sixteenths of a pixel left over between updates.
	 */
	private int scroll, targetScroll, scrollStep, scrollAccum;
	private int maxScroll = 10000;

	String[] lines = null;

	private int[] lineStyles;

	private short left;
	private short top = 20;
	private short width;
	private short height;

	static {
		Static.regClass(34);
		cinitclone();
	}
	
	/**
	 * The first call builds the screen, which also sends the request packet; clears resets it, so
	 * the next call sends the packet again.
	 */
	public static GuideScreen getInstance() {
		if (instance == null)
			return instance = new GuideScreen();
		return instance;
	}

	public GuideScreen() {
		left = 20;
		// With left 20, the panel keeps a 20-pixel margin on each side, and the same top margin
		// plus the command bar height is removed vertically.
		width = (short) (Hud.screenWidth - (left << 1));
		height = (short) (Hud.screenHeight - (top << 1) - Layout.commandBarHeight);

		rightCommand = new Element("\u0110\u00f3ng", new GuideCloseAction(this));

		ServerSender sender = ServerSender.getInstance();
		Packet message = new Packet((byte) -24);
		try {
			message.getWriter().writeByte(0);
		} catch (Exception e) {
		}
		sender.connection.sendPacket(message);
		Hud.closeDialog();
	}

	public final void setText(String message) {
		lines = FontRenderer.boldFont.wrap(message, width - 14);
		int style = 0;
		lineStyles = new int[lines.length];
		// a line starting with "x0" or "x1" switches the font style from there on
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("x0")) {
				// substring(3) drops the two marker characters and one more character.
				lines[i] = lines[i].substring(3);
				style = 0;
			} else if (lines[i].startsWith("x1")) {
				lines[i] = lines[i].substring(3);
				style = 1;
			}
			lineStyles[i] = style;
		}
		// For example, 40 lines with height 200 give 520 - 165 = 355; shorter text gives a
		// negative value, which the clamps in update turn into 0.
		maxScroll = lines.length * 13 - (height - 35);
		Hud.closeDialog();
	}

	public final boolean handleKey(int key) {
		return super.handleKey(key);
	}

	public final void paint(Graphics g) {
		Hud.gameScreen.paint(g);
		g.translate(left, top);
		Assets.drawFrame(g, 0, 0, width, height);
		FontRenderer.boldFont.drawString(g, "H\u01b0\u1edbng d\u1ea9n", width / 2, 6, 2);

		g.translate(0, 30);
		g.setClip(0, -2, width - 4, height - 32);
		g.translate(0, -scroll);

		if (lines != null) {
			int firstLine = scroll / 13;
			int lastLine = firstLine + (height - 35) / 13 + 2;

			if (lastLine > lines.length)
				lastLine = lines.length;
			for (int i = firstLine; i < lastLine; i++) 
				(lineStyles[i] == 0 ? FontRenderer.boldFont : FontRenderer.normalFont).drawString(g, lines[i], 7, i * 13,
						0);						
		}

		super.paint(g);
	}

	public final void onEnter() {
		super.onEnter();
	}

	public final void update() {
		// ease the scroll position toward the target
		if (scroll != targetScroll) {
			// For example, going from 0 toward 13: the step is 52, scroll gains 3 and 4 stays in
			// scrollAccum, so each update covers about a quarter of the remaining gap.
			scrollStep = targetScroll - scroll << 2;
			scrollAccum += scrollStep;
			scroll += scrollAccum >> 4;
			scrollAccum &= 15;
		}

		boolean scrolled = false;
		if (Hud.keyPressed[8]) {
			scrolled = true;
			targetScroll += 13;
		}

		if (Hud.keyPressed[2]) {
			scrolled = true;
			targetScroll -= 13;
		}

		if (scrolled) {
			if (targetScroll > maxScroll)
				targetScroll = maxScroll;
			if (targetScroll < 0)
				targetScroll = 0;
		}
		super.update();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

}
