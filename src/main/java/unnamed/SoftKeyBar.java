/*
 * Draws three soft-key labels over the HUD's bar and runs the matching Element's command from a
 * touch or a key press. render paints the bar first, then each non-null label one soft-key height
 * above the screen bottom (left edge, center, right edge), plus an alert icon while notifications
 * are pending. handleInput handles a touch first and then the keys, so one call can run a touched
 * command and a keyed one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SoftKeyBar {

	/**
	 * Any of the three may be null; a null slot draws no label and ignores its touch or key.
	 */
	public Element leftCommand;
	public Element centerCommand;
	public Element rightCommand;

	public void render(Graphics dest) {
		Hud.drawSoftKeyBar(dest);

		if (this.leftCommand != null) {
			FontRenderer.normalFont.drawString(dest, this.leftCommand.label,
					5, Hud.screenHeight - Layout.softKeyHeight, 0);
		}

		if (this.centerCommand != null) {
			FontRenderer.normalFont.drawString(dest, this.centerCommand.label, Hud.centerX,
					Hud.screenHeight - Layout.softKeyHeight, 2);
		}

		if (this.rightCommand != null) {
			FontRenderer.normalFont.drawString(dest, this.rightCommand.label, Hud.screenWidth - 5,
					Hud.screenHeight - Layout.softKeyHeight, 1);
		}

		if (Hud.notificationCount > 0) {
			// The icon is centered 7 pixels in from the right and top edges.
			dest.drawImage(Assets.alertIcon, Hud.screenWidth - 7, 7, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void handleInput() {

		// The touch is always consumed: touched is cleared after the switch even when the touched
		// key has no command, so it never carries over to the next call.
		if (Hud.touched) {
			switch (Hud.touchedSoftKey()) {
				case 0:
					if (this.leftCommand != null) {
						if (this.leftCommand.command != null) {
							this.leftCommand.command.perform();
							Hud.touched = false;
						}
					}
					break;

				case 1:
					if (this.centerCommand != null) {
						if (this.centerCommand.command != null) {
							// Only the center key resets Hud input before running its command.
							Hud.resetInput();
							this.centerCommand.command.perform();
							Hud.touched = false;
						}
					}
					break;

				case 2:
					if (this.rightCommand != null) {
						if (this.rightCommand.command != null) {
							this.rightCommand.command.perform();
							Hud.touched = false;
						}
					}
					break;
			}
			Hud.touched = false;
		}

		// The key checks form one else-if chain, so if codes 5 and 12 are both down only the
		// center command runs.
		if (Hud.isKeyPressed(5)) {
			if (this.centerCommand != null && this.centerCommand.command != null) {
				this.centerCommand.command.perform();
			}
		} else if (Hud.isKeyPressed(12)) {
			if (this.leftCommand != null && this.leftCommand.command != null) {
				this.leftCommand.command.perform();
			}
		} else if (!Hud.useKeyFlags) {
			if (Hud.isKeyPressed(13) && this.rightCommand != null) {
				if (this.rightCommand.command != null) {
					this.rightCommand.command.perform();
				}
			}
		} else if (Hud.keyPressed[13]) {
			Hud.keyPressed[13] = false;

			if (this.rightCommand != null) {
				if (this.rightCommand.command != null) {
					this.rightCommand.command.perform();
				}
			}
		}
	}
}
