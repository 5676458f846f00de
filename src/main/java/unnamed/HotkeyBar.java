package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class HotkeyBar {

	public Element leftSkill;
	public Element centerSkill;
	public Element rightSkill;

	public void render(Graphics dest) {
		MainCanvas.drawSoftKeyBar(dest);

		if (this.leftSkill != null) {
			Fonts.normal.drawString(dest, this.leftSkill.label,
					5, MainCanvas.height - Layout.softKeyHeight, 0);
		}

		if (this.centerSkill != null) {
			Fonts.normal.drawString(dest, this.centerSkill.label, MainCanvas.centerX,
					MainCanvas.height - Layout.softKeyHeight, 2);
		}

		if (this.rightSkill != null) {
			Fonts.normal.drawString(dest, this.rightSkill.label, MainCanvas.width - 5,
					MainCanvas.height - Layout.softKeyHeight, 1);
		}

		if (Notifications.count > 0) {
			dest.drawImage(GameData.alertIcon, MainCanvas.width - 7, 7, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void handleInput() {

		if (MainCanvas.touched) {
			switch (MainCanvas.touchedSoftKey()) {
				case 0:
					if (this.leftSkill != null) {
						if (this.leftSkill.icon != null) {
							this.leftSkill.icon.perform();
							MainCanvas.touched = false;
						}
					}
					break;

				case 1:
					if (this.centerSkill != null) {
						if (this.centerSkill.icon != null) {
							MainCanvas.resetInput();
							this.centerSkill.icon.perform();
							MainCanvas.touched = false;
						}
					}
					break;

				case 2:
					if (this.rightSkill != null) {
						if (this.rightSkill.icon != null) {
							this.rightSkill.icon.perform();
							MainCanvas.touched = false;
						}
					}
					break;
			}
			MainCanvas.touched = false;
		}

		if (MainCanvas.isKeyPressed(5)) {
			if (this.centerSkill != null && this.centerSkill.icon != null) {
				this.centerSkill.icon.perform();
			}
		} else if (MainCanvas.isKeyPressed(12)) {
			if (this.leftSkill != null && this.leftSkill.icon != null) {
				this.leftSkill.icon.perform();
			}
		} else if (!MainCanvas.useKeyFlags) {
			if (MainCanvas.isKeyPressed(13) && this.rightSkill != null) {
				if (this.rightSkill.icon != null) {
					this.rightSkill.icon.perform();
				}
			}
		} else if (MainCanvas.keyFlags[13]) {
			MainCanvas.keyFlags[13] = false;

			if (this.rightSkill != null) {
				if (this.rightSkill.icon != null) {
					this.rightSkill.icon.perform();
				}
			}
		}
	}
}
