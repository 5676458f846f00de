/*
 * Singleton grid of Elements drawn over whichever screen was current when it was entered. setup
 * fixes the panel rectangle and column count and derives a square cell size. setItems stores the
 * caller's Vector and computes how far the grid can scroll. handleInput moves the selection and
 * picks a scroll target that centers the selected row, and update eases toward that target. The
 * scroll fields are static, so every instance shares them, and setup must set columns before
 * setItems, handleInput or paint divide by it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGridPanel extends Layout
{

    public static ItemGridPanel getInstance()
    {
        if(instance == null)
            return instance = new ItemGridPanel();
        else
            return instance;
    }

    public final void onEnter()
    {
        parentScreen = Hud.currentScreen;
        super.onEnter();
    }

    public ItemGridPanel()
    {
        rightCommand = new Element("\u0110\u00f3ng", new GridCloseAction(this));
        centerCommand = new Element("Ch\u1ecdn", new GridSelectAction(this));
    }

    public final void setup(int x, int y, int w, int h, int cols)
    {
        gridX = x;
        gridY = y;
        width = w;
        height = h;
        columns = cols;
        // Cells fill the width minus 6 pixels of border, and both offsets center the leftover;
        // e.g. width 108 with 4 columns gives cell 25 and offset 1.
        cellSize = (width - 6) / columns;
        offsetX = offsetY = ((width - 6) - cellSize * columns) / 2;
    }

    public final void setItems(Vector it, String n)
    {
        name = n;
        items = it;
        int i = 0;
        if(items.size() % columns != 0)
            i = 1;
        // Row count is rounded up, multiplied by the cell size, then reduced by the visible
        // height; e.g. 7 items, 3 columns, cell 30 and height 92 give 90 - 60 = 30.
        maxScroll = (items.size() / columns + i) * cellSize - (height - 32);
        if(maxScroll < 0)
            maxScroll = 0;
    }

    public final void update()
    {
        // ease the scroll position toward the target in 1/16 steps
        if(scrollPos != scrollTarget)
        {
            // Each call closes a quarter of the remaining gap, e.g. position 0 toward 40 moves to
            // 10. The low four bits of velocity carry the remainder into the next call.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
    }

    public final void handleInput()
    {
        boolean flag = false;
        if(Hud.isKeyPressed(2))
        {
            flag = true;
            if(selected / columns > 0)
                selected -= columns;
        } else
        if(Hud.isKeyPressed(4))
        {
            flag = true;
            selected--;
            if(selected < 0)
                selected = 0;
        } else
        if(Hud.isKeyPressed(6))
        {
            flag = true;
            selected++;
            if(selected >= items.size())
                selected = items.size() - 1;
        } else
        if(Hud.isKeyPressed(8))
        {
            flag = true;
            // Moves down only if a later row exists and the cell directly below holds an item;
            // e.g. with 7 items in 3 columns, 3 goes to 6 while 4 and 5 stay.
            if(selected / columns < items.size() / columns)
                if(selected + columns < items.size())
                    selected += columns;
        }
        if(flag)
        {
            // Puts the selected row in the middle of the view, clamped to 0..maxScroll.
            scrollTarget = selected / columns * cellSize - ((height - 31) / 2);
            if(scrollTarget < 0)
                scrollTarget = 0;
            if(scrollTarget > maxScroll)
                scrollTarget = maxScroll;
        }
        super.handleInput();
    }

    public final void paint(Graphics g)
    {
        // Requires onEnter to have set the parent; GridCloseAction clears it.
        parentScreen.paint(g);
        Hud.drawOverlay(g);
        Assets.drawPanel(g, gridX, gridY, width, height);
        FontRenderer.boldFont.drawString(g, name, gridX + (width / 2), gridY + 2, 2);
        g.translate(gridX + 3 + offsetX, gridY + 26 + offsetY);
        g.setClip(0, 0, width - (offsetX << 1), height - 30 - offsetY);
        // After these translations, drawing happens in grid coordinates with the scroll already
        // applied.
        g.translate(0, -scrollPos);
        Assets.drawHighlight(g, selected % columns * cellSize, selected / columns * cellSize, cellSize, cellSize);
        // Only rows near the view are drawn; e.g. scrollPos 45, cell 30, 3 columns and height 92
        // start at index 3 and cover 4 rows (up to 15), capped at the item count.
        int i = scrollPos / cellSize * columns;
        int j = i + (((height - 31) / cellSize) + 2) * columns;
        if(j > items.size())
            j = items.size();
        for(int k = i; k < j; k++)
        {
            Element ele = (Element)items.elementAt(k);
            g.setColor(Assets.palette[0]);
            g.drawRect((k % columns) * cellSize, (k / columns) * cellSize, cellSize, cellSize);
            // Each element is drawn at the center of its cell.
            ele.draw(g, ((k % columns) * cellSize) + (cellSize / 2), ((k / columns) * cellSize) + (cellSize / 2));
        }

        super.paint(g);
    }

    static Layout getParentScreen(ItemGridPanel panel)
    {
        return panel.parentScreen;
    }

    static void clearLabel(ItemGridPanel panel, String label)
    {
        panel.name = null;
    }

    static void clearParentScreen(ItemGridPanel panel, Layout screen)
    {
        panel.parentScreen = null;
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
        scrollTarget = 0;
        scrollPos = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
    }

    static 
    {
        Static.regClass(10);
        cinitclone();
    }

    private static ItemGridPanel instance;
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private int gridX;
    private int gridY;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private String name;
    private int columns;
    private int cellSize;
    public int selected;
    private Layout parentScreen;
    public Vector items;

}
