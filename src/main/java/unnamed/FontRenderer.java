/*
 * Wraps a small system font with a fixed colour. cinitclone builds three instances, white plain,
 * yellow bold and black plain, and the fonts array reuses them, with index 3 white again.
 * drawString turns align into an anchor before drawing, getWidth measures text, and wrap uses
 * getWidth to split text into lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn with the device font in one colour; the static instances are the
 * styles the screens ask for.
 */
public final class FontRenderer {
	public static FontRenderer blackFont;
	public static FontRenderer normalFont;
	public static FontRenderer boldFont;
	public static FontRenderer[] fonts;

	private final Font deviceFont;
	private final int color;

	static {
		Static.regClass(30);
		cinitclone();
	}

	public static void cinitclone() {
		FontRenderer white = new FontRenderer(Font.STYLE_PLAIN, 0xFFFFFF);
		FontRenderer yellow = new FontRenderer(Font.STYLE_BOLD, 0xFFE060);
		FontRenderer black = new FontRenderer(Font.STYLE_PLAIN, 0x000000);
		normalFont = white;
		blackFont = black;
		boldFont = yellow;
		// Indexes 0 and 3 refer to the same white instance.
		fonts = new FontRenderer[] { white, yellow, black, white };
	}

	private FontRenderer(int style, int color) {
		this.deviceFont = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int align) {
		// A null text draws nothing.
		if (text == null) {
			return;
		}
		int anchor = Graphics.TOP | Graphics.LEFT;
		// 1 anchors right and 2 centres; any other value anchors left.
		if (align == 1) {
			anchor = Graphics.TOP | Graphics.RIGHT;
		} else if (align == 2) {
			anchor = Graphics.TOP | Graphics.HCENTER;
		}
		g.setFont(this.deviceFont);
		g.setColor(this.color);
		g.drawString(text, x, y, anchor);
	}

	public final int getWidth(String text) {
		return text == null ? 0 : this.deviceFont.stringWidth(text);
	}

	/** Breaks the text at '\n' and wherever a line would pass maxWidth. */
	public final String[] wrap(String text, int maxWidth) {
		Vector lines = new Vector();
		int start = 0;
		// The <= test gives text ending in a newline a final empty line, and empty text one empty
		// line; a null text throws here.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String paragraph = text.substring(start, end);
			String line = "";
			int i = 0;
			while (i < paragraph.length()) {
				int space = paragraph.indexOf(' ', i);
				// A word keeps its trailing space, so i advances past it.
				String word = space < 0 ? paragraph.substring(i) : paragraph.substring(i, space + 1);
				// A break happens only when the line already has text, so a single word wider than
				// maxWidth stays whole on its own line.
				if (line.length() > 0 && getWidth(line + word.trim()) > maxWidth) {
					lines.addElement(line.trim());
					line = "";
				}
				line += word;
				i += word.length();
			}
			lines.addElement(line.trim());
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static void clears() {
		normalFont = null;
		blackFont = null;
		boldFont = null;
		fonts = null;
	}
}
