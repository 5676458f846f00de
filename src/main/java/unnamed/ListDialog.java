/*
 * Scrolling text dialog. show wraps a string into lines, stores a title and installs the dialog as
 * Hud's active dialog. update moves a virtual cursor row on key input and eases the scroll offset
 * toward a target that keeps that row centered, and paint draws only the lines inside the clipped
 * view. Scroll and cursor state are static, so every instance shares them and clears resets them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ListDialog extends Dialog
{

    public static ListDialog getInstance()
    {
        if(instance == null)
            return instance = new ListDialog();
        else
            return instance;
    }

    public ListDialog()
    {
        x = 50;
        y = 20;
        width = Hud.screenWidth - 100;
        height = (Hud.screenHeight - 40) - Layout.commandBarHeight;
        rightCommand = new Element("\u0110\u00f3ng", new DialogCloseAction(this));
        // Half the number of 14-pixel lines in the clipped area, e.g. height 200 gives 170 / 2 /
        // 14 = 6.
        visibleRows = (height - 30) / 2 / 14;
    }

    public final void show(String text, String heading)
    {
        lines = FontRenderer.normalFont.wrap(text, width - 15);
        title = heading;
        // Text height beyond the view plus a 15-pixel margin; e.g. 30 lines at height 200 give 420
        // - 175 + 15 = 260.
        maxScroll = (lines.length * 14 - (height - 25)) + 15;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollTarget = 0;
        scrollPos = 0;
        // Starting the cursor at visibleRows puts the scroll target at or near zero.
        selectedRow = visibleRows;
        Hud.activeDialog = this;
    }

    public final void paint(Graphics g)
    {
        Hud.drawOverlay(g);
        Assets.drawPanel(g, x, y, width, height);
        FontRenderer.boldFont.drawString(g, title, x + (width / 2), y + 2, 2);
        g.translate(x, y + 25);
        g.setClip(0, 0, width, height - 30);
        g.translate(0, -scrollPos);
        // Draws from the line at the top of the view through height / 14 + 1 lines, capped at the
        // line count; show must have set lines first.
        int i = scrollPos / 14;
        int j = i + height / 14 + 1;
        if(j >= lines.length)
            j = lines.length;
        for(int k = i; k < j; k++)
        {
            FontRenderer.normalFont.drawString(g, lines[k], 7, 5 + k * 14, 0);
        }

        super.paint(g);
    }

    public final void update()
    {
        boolean flag = false;
        if(Hud.keyPressed[2])
        {
            selectedRow--;
            if(selectedRow < visibleRows)
                selectedRow = visibleRows;
            flag = true;
        } else
        if(Hud.keyPressed[8])
        {
            flag = true;
            // The cursor advances only while the view can still scroll.
            if(scrollPos < maxScroll)
                selectedRow++;
            if(selectedRow > (lines.length - visibleRows) + 1)
                selectedRow = (lines.length - visibleRows) + 1;
        }
        if(flag)
        {
            // Centers the cursor row, e.g. row 20 at height 200 gives 280 - 87 = 193, then clamps
            // the target to 0..maxScroll.
            scrollTarget = selectedRow * 14 - ((height - 25) / 2);
            if(scrollTarget < 0)
                scrollTarget = 0;
            if(scrollTarget > maxScroll)
                scrollTarget = maxScroll;
        }
        // ease the scroll position toward the target in 1/16 steps
        if(scrollPos != scrollTarget)
        {
            // Each call closes a quarter of the remaining gap, e.g. 0 toward 40 moves to 10, and
            // the low four bits of velocity carry the remainder forward.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        super.handleInput();
    }

    public static void cinitclone()
    {
        selectedRow = 0;
        visibleRows = 0;
    }

    public static void clears()
    {
        instance = null;
        scrollTarget = 0;
        scrollPos = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
        selectedRow = 0;
        visibleRows = 0;
    }

    static 
    {
        Static.regClass(13);
        cinitclone();
    }

    private static ListDialog instance;
    private String lines[];
    private String title;
    private int x;
    private int y;
    private int width;
    private int height;
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private static int selectedRow;
    private static int visibleRows;
}
