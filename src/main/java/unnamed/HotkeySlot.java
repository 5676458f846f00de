/*
 * One hotkey slot of the bar. It holds nothing (state -1), a skill (state 1) or an item (any other
 * state; setItem sets 2), and paint draws that slot's icon, the player's count for an item, and a
 * cooldown shade. The shade is cut from the shared cooldown image, so loadIcon must have run
 * before a slot on cooldown is painted. Cooldown times and counts are read from
 * Hud.gameScreen.player.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HotkeySlot
{

    public HotkeySlot()
    {
        state = -1;
        passive = false;
        // Frames for item ids 21 and up: paint draws levelIcons[item - 21] instead of the id
        // itself, so item 23 shows frame 6.
        levelIcons = (new byte[] {
            3, 3, 6, 6
        });
    }

    public static void loadIcon()
    {
        icon = ImageLoader.load("cooldown");
    }

    public final void setSkill(int skill, boolean passive)
    {
        // setSkill and setItem each overwrite the state, so a slot shows only whichever was set
        // last.
        state = 1;
        this.skill = (byte)skill;
        this.passive = passive;
    }

    public final void paint(Graphics g, int x, int y)
    {
        if(state == -1)
            return;
        if(state == 1)
        {
            if(Assets.skillIcons != null)
                Assets.skillIcons.drawFrame(skill, x - 2, y - 1, 0, 0, g);
            long t;
            // The shade covers the slot only while the time since the last use is below the
            // skill's cooldown.
            if((t = System.currentTimeMillis() - Hud.gameScreen.player.lastUsedTimes[skill]) < Hud.gameScreen.player.skillCooldowns[skill])
            {
                int i;
                // i = t * 20 / cooldown rows are trimmed off the top of the 20-pixel shade, so it
                // shrinks as time passes. With a 1000 ms cooldown and 500 ms elapsed, i = 10 and
                // only the lower 10 rows are drawn, starting 10 pixels lower.
                g.drawRegion(icon, 0, i = (int)((t * 20L) / Hud.gameScreen.player.skillCooldowns[skill]), 20, 20 - i, 0, x - 2, y - 2 + i, 20);
            }
        } else
        {
            byte b = item;
            if(item >= 21)
                b = levelIcons[item - 21];
            if(Assets.itemIcons != null)
                Assets.itemIcons.drawFrame(b, x, y, 0, 0, g);
            // The count shown beside the icon is the player's stats entry at the item's index.
            FontRenderer.fonts[3].drawString(g, (new StringBuffer()).append(Hud.gameScreen.player.stats[item]).toString(), x + 16, y + 9, 1);
            long t;
            if((t = System.currentTimeMillis() - Hud.gameScreen.player.itemUseTimes[item]) < Player.itemCooldowns[item])
            {
                int i;
                g.drawRegion(icon, 0, i = (int)((t * 20L) / Player.itemCooldowns[item]), 20, 20 - i, 0, x - 2, y - 2 + i, 20);
            }
        }
    }

    public final byte getSkill()
    {
        return skill;
    }

    public final byte getItem()
    {
        return item;
    }

    public final void setItem(int item)
    {
        state = 2;
        this.item = (byte)item;
    }

    public final void reset()
    {
        state = -1;
    }

    public static void clears()
    {
        icon = null;
    }

    public static void cinitclone()
    {
        icon = null;
    }

    static 
    {
        Static.regClass(11);
        cinitclone();
    }

    public byte state;
    private byte skill;
    private byte item;
    private static Image icon;
    public boolean passive;
    private byte levelIcons[];
}
