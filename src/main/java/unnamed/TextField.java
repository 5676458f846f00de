/*
 * Holds the typed string and its length limit. Callers pass key codes to handleEvent, which
 * returns false when the field is unfocused or the code is another control code, leaving that code
 * for the caller. The Element built in the constructor points back at this field, so its soft key
 * calls perform and removes one character. paint shifts long text left to keep its end visible,
 * clips to the inner box and blinks a caret.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text input: printable key codes are typed in, the clear key
 * (-8) and the field's own soft-key command delete the last character.
 * Mode 2 shows stars.
 */
public final class TextField implements Command {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	public Element command;
	private String text;
	private int limit;
	private int mode;

	static {
		Static.regClass(46);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public TextField() {
		this.text = "";
		this.limit = 100;
		this.height = 20;
		this.command = new Element("Xóa", this);
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return this.text;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void update() {
	}

	public final void perform() {
		// Empty text is left alone.
		if (this.text.length() > 0) {
			this.text = this.text.substring(0, this.text.length() - 1);
		}
	}

	public final boolean handleEvent(int keyCode) {
		if (!this.focused) {
			return false;
		}
		if (keyCode == -8) {
			perform();
			return true;
		}
		// Codes below 32 and code 127 go back to the caller unconsumed.
		if (keyCode < 32 || keyCode == 127) {
			return false;
		}
		// At the limit a printable key is still consumed (true), but nothing is added.
		if (this.text.length() < this.limit) {
			this.text += (char) keyCode;
		}
		return true;
	}

	public final void paint(Graphics g) {
		g.setColor(this.focused ? 0xFFFFFF : 0xC0C0C0);
		g.fillRect(this.x, this.y, this.width, this.height);
		g.setColor(this.focused ? 0xFFB000 : 0x404040);
		g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
		String shown = this.text;
		if (this.mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < this.text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		int textWidth = FontRenderer.blackFont.getWidth(shown);
		int textX = this.x + 3;
		// Example: with width 100 and text 120 wide, textX = x + 100 - 5 - 120 = x - 25, which
		// right-aligns the end; the clip below hides what falls left of the box.
		if (textWidth > this.width - 8) {
			textX = this.x + this.width - 5 - textWidth;
		}
		// The clip is saved and restored because clipRect only narrows it.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(this.x + 1, this.y + 1, this.width - 2, this.height - 2);
		// With the default height 20, (20 - 13) / 2 puts the text 3 pixels down.
		FontRenderer.blackFont.drawString(g, shown, textX, this.y + (this.height - 13) / 2, 0);
		// The caret shows for 5 of every 10 ticks, one pixel past the last character.
		if (this.focused && Hud.tick % 10 < 5) {
			g.setColor(0);
			g.fillRect(textX + textWidth + 1, this.y + 3, 1, this.height - 6);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public static void clears() {
	}
}
