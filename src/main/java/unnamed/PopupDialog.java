/*
 * Modal popup screen drawn over whichever screen was current when it was entered. setup fixes its
 * geometry, title and center command, and adds a left command that re-enters the previous screen.
 * update and paint also drive that previous screen, and keys go to the content widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupDialog extends Layout
{

    public static PopupDialog getInstance()
    {
        if(instance == null)
            return instance = new PopupDialog();
        else
            return instance;
    }

    public final void onEnter()
    {
        // Skipping itself stops a re-entered popup from becoming its own background, which would
        // make update and paint call themselves.
        if(Hud.currentScreen != this)
            previousScreen = Hud.currentScreen;
        super.onEnter();
    }

    public final void setup(int ax, int ay, int wid, int hei, String tit, Element clo)
    {
        offsetX = ax;
        offsetY = ay;
        width = wid;
        height = hei;
        title = tit;
        centerCommand = clo;
        leftCommand = new Element("\u0110\u00f3ng", new PopupCloseAction(this));
    }

    public final void update()
    {
        previousScreen.update();
        if(content != null)
            content.update();
    }

    public final boolean handleKey(int c)
    {
        content.handleEvent(c);
        // content must be set before any key arrives; the result is true only for codes 32 and
        // above.
        return c >= 32;
    }

    public final void paint(Graphics g)
    {
        // The background is painted first so that the overlay and panel sit on top of it.
        previousScreen.paint(g);
        Hud.drawOverlay(g);
        g.translate(offsetX, offsetY);
        Assets.drawPanel(g, 0, 0, width, height);
        FontRenderer.boldFont.drawString(g, title, width / 2, 3, 2);
        if(content != null)
            content.paint(g);
        super.paint(g);
    }

    static Layout getPreviousScreen(PopupDialog dialog)
    {
        return dialog.previousScreen;
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }

    static 
    {
        Static.regClass(9);
        cinitclone();
    }

    private static PopupDialog instance;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private String title;
    private Layout previousScreen;
    public Widget content;
}
