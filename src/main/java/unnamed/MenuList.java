/*
 * Pop-up list menu of Element labels, showing at most four rows and scrolling when there are more.
 * open sizes and places it from its labels and an anchor, and handleInput moves the selection with
 * wrap-around or closes it. paint draws it each frame while easing scrollOffset toward
 * targetScroll. slideToRest moves listY up to menuY, so the body slides in from the bottom.
 * Choosing an item clears active before the item's command runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuList
{
    static
    {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {}

    /**
     * True while the menu is shown; open sets it and any closing key clears it.
     */
    public boolean active;
    private Vector items;
    private int selectedIndex;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private int listY;
    private int scrollStep;
    /**
     * Integer easing state: scrollVelocity keeps the sub-step remainder below 16 between frames.
     */
    private int scrollVelocity;
    private int targetScroll;
    private int scrollOffset;
    /**
     * Largest scrollOffset allowed, so the last item can sit in the bottom visible row.
     */
    private int maxScroll;

    public MenuList() {
        super();
        this.scrollOffset = 0;
        this.maxScroll = 0;
    }

    /**
     * Needs items from an earlier open call. Keeps the chosen row two rows below the top, clamped
     * to 0..maxScroll; for example, with lineHeight 20 and index 5, the target is 100 - 40 = 60.
     */
    public final void selectRandom() {
        this.selectedIndex = Hud.random.nextInt(this.items.size());
        this.targetScroll = this.selectedIndex * Layout.lineHeight - (Layout.lineHeight << 1);
        if (this.targetScroll < 0) {
            this.targetScroll = 0;
        }
        if (this.targetScroll > this.maxScroll) {
            this.targetScroll = this.maxScroll;
        }
    }

    public final void open(final Vector items, final int anchor) {
        // An empty vector returns at once, leaving any earlier menu state unchanged.
        if (items.size() <= 0) {
            return;
        }
        this.items = items;
        this.menuWidth = 0;
        this.menuHeight = 0;
        for (int i = 0; i < items.size(); ++i) {
            final Element element = (Element) items.elementAt(i);
            final int width = FontRenderer.boldFont.getWidth(element.label);
            if (width > this.menuWidth) {
                this.menuWidth = width;
            }
            this.menuHeight += Layout.lineHeight;
        }
        // Width is the widest bold label plus 10, at least 100. Height is one lineHeight per item,
        // capped at four rows, plus 4.
        this.menuWidth += 10;
        if (this.menuWidth < 100) {
            this.menuWidth = 100;
        }
        if (this.menuHeight > Layout.lineHeight << 2) {
            this.menuHeight = Layout.lineHeight << 2;
        }
        this.menuHeight += 4;
        // By default it sits 27 pixels above the bottom edge. Anchor 0 places it left, 1 right, 2
        // centred both ways, and any other value centred horizontally.
        this.menuY = Hud.screenHeight - 27 - this.menuHeight;
        if (anchor == 0) {
            this.menuX = 2;
        }
        else if (anchor == 1) {
            this.menuX = Hud.screenWidth - this.menuWidth - 2;
        }
        else if (anchor == 2) {
            this.menuX = (Hud.screenWidth >> 1) - (this.menuWidth >> 1);
            this.menuY = Hud.screenHeight - this.menuHeight >> 1;
        }
        else {
            this.menuX = (Hud.screenWidth >> 1) - (this.menuWidth >> 1);
        }
        if (Hud.screenHeight < 200) {
            this.menuY += 10;
        }
        // The body starts one line above the screen bottom, and slideToRest then raises it to
        // menuY.
        this.listY = Hud.screenHeight - Layout.lineHeight;
        this.active = true;
        this.selectedIndex = 0;
        // Rows past the fourth set the scroll range; for example, 6 items with lineHeight 20 give
        // 40.
        if ((this.maxScroll = (this.items.size() - 4) * Layout.lineHeight) < 0) {
            this.maxScroll = 0;
        }
        this.selectedIndex = 0;
        this.scrollOffset = 0;
        this.targetScroll = 0;
        if (Hud.isTouch) {
            Hud.clearKeys();
        }
    }

    /**
     * Handles at most one key per call. Keys 2 and 8 move up and down with wrap-around and
     * recompute targetScroll as selectRandom does.
     */
    public final void handleInput() {
        if (Hud.isKeyPressed(2)) {
            if (--this.selectedIndex < 0) {
                this.selectedIndex = this.items.size() - 1;
            }
            this.targetScroll = this.selectedIndex * Layout.lineHeight - (Layout.lineHeight << 1);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
        }
        else if (Hud.isKeyPressed(8)) {
            if (++this.selectedIndex > this.items.size() - 1) {
                this.selectedIndex = 0;
            }
            this.targetScroll = this.selectedIndex * Layout.lineHeight - (Layout.lineHeight << 1);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
        }
        else if (Hud.isTouch && Hud.keyPressed[13]) {
            Hud.keyPressed[13] = false;
            this.active = false;
        }
        else if (Hud.isKeyPressed(5) || Hud.isKeyPressed(12)) {
            // Keys 5 or 12 close the menu and run the selected command; key 13 closes without
            // running anything.
            this.active = false;
            ((Element) this.items.elementAt(this.selectedIndex)).command.perform();
        }
        else if (Hud.isKeyPressed(13)) {
            this.active = false;
        }
    }

    public final void paint(final Graphics graphics) {
        Hud.resetClip(graphics);
        // Each frame moves about a quarter of the gap. For example, a gap of 40 gives step 160,
        // and velocity 160 moves the offset 10, leaving a remainder of 0.
        if (this.scrollOffset != this.targetScroll) {
            this.scrollStep = this.targetScroll - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollStep;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xF;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }
        // The border box is drawn at menuY, while the list body and labels follow the sliding
        // listY.
        graphics.setClip(this.menuX - 2, this.menuY - 2, this.menuWidth + 5, this.menuHeight + 5);
        graphics.setColor(11908533);
        graphics.fillRect(this.menuX - 2, this.menuY - 2, this.menuWidth + 4, this.menuHeight + 5);
        graphics.setColor(2181450);
        graphics.fillRect(this.menuX, this.listY, this.menuWidth, this.menuHeight);
        graphics.translate(this.menuX + 5, this.listY + 2);
        for (int i = 0; i < this.items.size(); ++i) {
            FontRenderer font = FontRenderer.normalFont;
            if (i == this.selectedIndex) {
                graphics.setColor(11495168);
                graphics.fillRect(-3, i * Layout.lineHeight - this.scrollOffset, this.menuWidth - 4, Layout.lineHeight);
                font = FontRenderer.boldFont;
            }
            // On touch devices every label is centred in the normal font; otherwise labels are
            // left-aligned, with the selected row in bold.
            if (Hud.isTouch) {
                FontRenderer.normalFont.drawString(graphics, ((Element) this.items.elementAt(i)).label, (this.menuWidth >> 1) - 5, 3 + i * Layout.lineHeight - this.scrollOffset, 2);
            }
            else {
                font.drawString(graphics, ((Element) this.items.elementAt(i)).label, 0, 3 + i * Layout.lineHeight - this.scrollOffset, 0);
            }
        }
        Hud.resetClip(graphics);
    }

    /**
     * Halves the gap to menuY on each call, by at least one pixel, for example 40, 20, 10, and
     * snaps to menuY once it is reached.
     */
    public final void slideToRest()
    {
        if (this.listY > this.menuY) {
            int step;
            if ((step = this.listY - this.menuY >> 1) <= 0) {
                step = 1;
            }
            this.listY -= step;
        } else {
            this.listY = this.menuY;
        }
    }

    public static void clears() {}
}
