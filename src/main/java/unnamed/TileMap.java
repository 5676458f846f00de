/*
 * Holds the currently loaded map in static state and serves it to the game screen. loadMap reads a
 * map resource named by its id into per-cell tile ids, overlay tiles and flag words, plus
 * decoration objects, triggers and NPCs, and then renders a one-pixel-per-tile minimap. Afterwards
 * isBlocked and getTriggerAt read those arrays from pixel coordinates converted to 16-pixel tiles,
 * while drawMap reads them from the game screen's tile view bounds. resetState empties the trigger
 * list that loadMap appends to.
 */
package unnamed;

import game.GameMidlet;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
{

    public static void cinitclone()
    {
        currentMapId = 0;
        regionIndex = -1;
        triggers = new Vector();
        regionName = "";
    }

    static 
    {
        Static.regClass(12);
        cinitclone();
    }

    public static void resetState()
    {
        // Leaves only the player in the entity list; loadMap adds the NPCs of the next map.
        Assets.clearEffects();
        Assets.clearItems();
        Assets.clearMonsters();
        Assets.clearCache();
        triggers.removeAllElements();
        Hud.gameScreen.entities.removeAllElements();
        Hud.gameScreen.entities.addElement(Hud.gameScreen.player);
    }

    public static void loadMap(int id)
    {
        try
        {
            Assets.tileset = null;
            Assets.loadTileset(id);
            tileIds = null;
            overlay = null;
            tileFlags = null;
            objects = null;
            currentMapId = (short)id;
            // The resource path is a slash followed by the id, e.g. map 7 reads /7.
            DataInputStream is = new DataInputStream("".getClass().getResourceAsStream((new StringBuffer()).append("/").append(id).toString()));
            // Width and height are one unsigned byte each, so a side holds at most 255 tiles; the
            // pixel sizes are 16 times these.
            mapWidth = is.read();
            mapHeight = is.read();
            pixelWidth = mapWidth << 4;
            pixelHeight = mapHeight << 4;
            tileIds = new short[mapWidth * mapHeight];
            overlay = new short[mapWidth * mapHeight];
            tileFlags = new int[mapWidth * mapHeight];
            for(int i = 0; i < mapWidth * mapHeight; i++)
            {
                tileIds[i] = (short)is.read();
                // Tile 255 marks an empty cell and gets no flags. Other ids index tileTypeFlags,
                // which must be filled before loading.
                if(tileIds[i] != 255 && tileIds[i] != -1)
                    tileFlags[i] = tileTypeFlags[tileIds[i]];
            }

            // overlay rectangles: x, y, width, height, then one tile per cell
            int s;
            while((s = is.read()) != 255) 
            {
                int y = is.read();
                int w = is.read();
                int h = is.read();
                // Rectangle cells are read row by row; e.g. x 2, y 3, width 2 and height 1 fill
                // overlay at 3*mapWidth+2 and 3*mapWidth+3.
                for(int row = y; row < y + h; row++)
                {
                    for(int col = s; col < s + w; col++)
                        overlay[row * mapWidth + col] = (short)is.read();

                }

            }
            // single overlay tiles: x, y, tile
            while((s = is.read()) != 255) 
            {
                int y = is.read();
                overlay[y * mapWidth + s] = (short)is.read();
            }
            Vector v = new Vector();
            while((s = is.read()) != 255) 
            {
                int y = is.read();
                int frame = is.read();
                v.addElement(new MapObject(s, y, frame));
            }
            objects = new MapObject[v.size()];
            for(int i = 0; i < objects.length; i++)
                objects[i] = (MapObject)v.elementAt(i);

            hasNpcs = is.read() == 1;
            int c = is.read();
            for(int i = 0; i < c; i++)
            {
                int x = is.read();
                int y = is.read();
                // trigger cells hold the trigger index offset by 2000000000
                tileFlags[y * mapWidth + x] = i + 0x77359400;
                int b[] = {
                    is.read(), is.read()
                };
                // little-endian 16-bit value
                short code = 0;
                // The first byte is the low byte, e.g. bytes 0x34 then 0x12 give 0x1234.
                for(int j = 1; j >= 0; j--)
                    code = (short)((code << 8) | 0xff & b[j]);

                // Java evaluates arguments left to right, so the two reads happen in stream order.
                Trigger trigger = new Trigger(code, is.read(), is.read());
                triggers.addElement(trigger);
            }

            c = is.read();
            // The NPC pack stays open around the NPC reads and is closed after the stream. NPC
            // records are read only when a game screen exists.
            ImageLoader.openPack("/npc.sh");
            if(Hud.gameScreen != null)
            {
                for(int i = 0; i < c; i++)
                {
                    Npc n = new Npc(is.read(), is.read(), is.read());
                    Hud.gameScreen.entities.addElement(n);
                }

            }
            is.close();
            ImageLoader.closePack();
            mapImage = null;
            // The minimap has one pixel per tile, copied from row t of minimapTiles; empty cells
            // are left unpainted.
            Graphics g = (mapImage = Image.createImage(mapWidth, mapHeight)).getGraphics();
            for(int x = 0; x < mapWidth; x++)
            {
                for(int y = 0; y < mapHeight; y++)
                {
                    short t;
                    if((t = tileIds[y * mapWidth + x]) == 255)
                        continue;
                    g.drawRegion(Assets.minimapTiles, 0, t, 1, 1, 0, x, y, 0);
                }

            }

        }
        catch(Exception e)
        {
            // Any read or image failure is logged with the map id and ends the MIDlet.
            System.out.println((new StringBuffer()).append("LOAD TILE ERR ").append(id).toString());
            e.printStackTrace();
            GameMidlet.instance.notifyDestroyed();
        }
        // This runs after both the success path and the failure path.
        if(Hud.gameScreen != null)
            Hud.gameScreen.onMapLoaded();
    }

    public static void setRegionName(int id)
    {
        // Only some ids set regionIndex; the others leave its previous value unchanged.
        switch(id)
        {
        case 0:
            regionName = "S\u01a1n Nam";
            regionIndex = 0;
            break;

        case 1:
            regionName = "Giao Ch\u00e2u";
            break;

        case 2:
            regionName = "Ti\u00ean Du";
            break;

        case 3:
            regionName = "Ph\u00f9 Li\u1ec7t";
            regionIndex = 1;
            break;

        case 4:
            regionName = "K\u1ef3 B\u1ed1";
            regionIndex = 2;
            break;

        case 5:
            regionName = "H\u00e0m T\u1eed";
            regionIndex = 3;
            break;

        case 6:
            regionName = "Th\u1ea1ch Giang";
            regionIndex = 4;
            break;

        case 7:
            regionName = "\u0110\u00f4ng S\u01a1n";
            regionIndex = 5;
            break;

        case 8:
            regionName = "T\u1eed Quan";
            regionIndex = 6;
            break;

        case 9:
            regionName = "Tr\u01b0\u1eddng Giang";
            regionIndex = 7;
            break;

        case 10:
            regionName = "L\u1ed9c Tr\u0129";
            regionIndex = 8;
            break;

        case 11:
            regionName = "S\u01a1n L\u00e2m";
            break;

        case 100: 
            regionName = "Nh\u00e0 b\u00e1n HP";
            break;

        case 101: 
            regionName = "Nh\u00e0 b\u00e1n MP";
            break;

        case 102: 
            regionName = "Nh\u00e0 th\u1ee3 r\u00e8n";
            break;

        case 110: 
            regionName = "Hang \u0111\u1ed9ng";
            break;

        case 111: 
            regionName = "Hang m\u00e3ng x\u00e0";
            break;

        case 112: 
            regionName = "Hang th\u1eb1n l\u1eb1n";
            break;

        case 202: 
            regionName = "\u0111\u1ea5u tr\u01b0\u1eddng";
            regionIndex = 9;
            break;

        default:
            regionName = "";
            break;
        }
    }

    public static final void drawMap(Graphics g)
    {
        // Does nothing before the first map is loaded or after clears.
        if(tileIds == null)
            return;
        int endX = Hud.gameScreen.viewRight;
        int endY = Hud.gameScreen.viewBottom;
        for(int x = Hud.gameScreen.viewLeft; x < endX; x++)
        {
            for(int y = Hud.gameScreen.viewTop; y < endY; y++)
            {
                int t;
                if((t = tileIds[y * mapWidth + x]) == 255)
                    continue;
                // The tileset is a vertical strip of 16-pixel tiles, e.g. tile 5 is copied from y
                // 80.
                g.drawRegion(Assets.tileset, 0, t << 4, 16, 16, 0, x << 4, y << 4, 0);
            }

        }

    }

    public static final boolean isBlocked(int x, int y, int pharse)
    {
        // A pixel position maps to a tile by shifting out 4 bits; flag value 2 marks the cell as
        // blocked.
        if((tileFlags[(y >> 4) * mapWidth + (x >> 4)] & 2) == 2)
            return true;
        else
            return false;
    }

    public static final Trigger getTriggerAt(int x, int y)
    {
        // The flattened index is checked against the array; e.g. pixel (40, 20) on a 30-wide map
        // is tile (2, 1), index 32.
        if((y >> 4) * mapWidth + (x >> 4) < tileFlags.length && (y >> 4) * mapWidth + (x >> 4) >= 0)
        {
            // Subtracting the marker gives the trigger's position in the Vector.
            if(tileFlags[(y >> 4) * mapWidth + (x >> 4)] >= 0x77359400)
                return (Trigger)triggers.elementAt(tileFlags[(y >> 4) * mapWidth + (x >> 4)] - 0x77359400);
            else
                return null;
        } else
        {
            return null;
        }
    }

    public static final int alignToTile(int x)
    {
        // Rounds down to a multiple of 16, e.g. 37 gives 32 and -5 gives -16.
        return (x >> 4) << 4;
    }

    /**
     * This leaves triggers null, so resetState and loadMap need the Vector recreated first, as
     * cinitclone does.
     */
    public static void clears()
    {
        mapWidth = 0;
        mapHeight = 0;
        pixelWidth = 0;
        pixelHeight = 0;
        objects = null;
        tileIds = null;
        overlay = null;
        tileFlags = null;
        tileTypeFlags = null;
        mapImage = null;
        currentMapId = 0;
        regionIndex = 0;
        triggers = null;
        hasNpcs = false;
        regionName = null;
    }

    public static int mapWidth;
    public static int mapHeight;
    public static int pixelWidth;
    public static int pixelHeight;
    public static MapObject objects[];
    private static short tileIds[];
    public static short overlay[];
    /**
     * Per cell, either the type flags of its tile or the trigger marker plus an index.
     */
    private static int tileFlags[];
    public static int tileTypeFlags[];
    public static Image mapImage;
    public static short currentMapId;
    public static byte regionIndex;
    private static Vector triggers;
    public static boolean hasNpcs;
    public static String regionName;
}
