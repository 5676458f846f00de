package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprites
{
    static
    {
        Static.regClass(38);
        cinitclone();
    }

    public static void cinitclone()
    {
        instance = new Sprites();
    }

    public static Sprites instance;
    public boolean visible;
    private String closeLabel;
    public static Image background;
    private int offsetX;
    private int offsetY;
    private int panX;
    private int panY;
    private boolean fitsWidth;
    private boolean fitsHeight;

    private Sprites()
    {
        super();
        this.closeLabel = "Đóng";
    }

    public final void paint(final Graphics graphics) {
        if (!this.visible) {
            return;
        }
        BitmapFont.labelFont.drawString(graphics, this.closeLabel, MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 15, 1);
        this.offsetX = MainCanvas.centerX - 64;
        this.offsetY = MainCanvas.centerY - 77;
        graphics.translate(this.offsetX, this.offsetY);
        FrameRenderer.drawMapFrame(graphics, -10, -10);
        graphics.translate(0, 6);
        graphics.setClip(0, 0, 127, 135);
        if (MapInfo.minimap == null) {
            BitmapFont.boldFont.drawString(graphics, "(không có)", 64, 60, 2);
            return;
        }
        // player position scaled onto the minimap
        final int markerX = MainCanvas.world.player.x * MapInfo.minimap.getWidth() / MapInfo.pixelWidth;
        final int markerY = MainCanvas.world.player.y * MapInfo.minimap.getHeight() / MapInfo.pixelHeight;
        graphics.translate(-this.panX, -this.panY);
        graphics.drawImage(MapInfo.minimap, 0, 0, 0);
        if (MainCanvas.tick % 10 > 3) {
            graphics.setColor(16777215);
            graphics.fillRect(markerX - 2, markerY - 2, 5, 5);
            graphics.setColor(255);
            graphics.fillRect(markerX - 1, markerY - 1, 3, 3);
        }
        graphics.translate(this.panX, this.panY);
        BitmapFont.plainFont.drawString(graphics, MapInfo.name, 64, 2, 2);
        BitmapFont.plainFont.drawString(graphics, new StringBuffer("x=").append(MainCanvas.world.player.x / 16).append(" y=").append(MainCanvas.world.player.y / 16).toString(), 64, 120, 2);
    }

    public final void update() {
        if (!this.visible) {
            return;
        }
        if (MainCanvas.keyHeld[2] && !this.fitsHeight) {
            if ((this.panY -= 10) < 0) {
                this.panY = 0;
            }
        }
        if (MainCanvas.keyHeld[8] && !this.fitsHeight) {
            if ((this.panY += 10) > MapInfo.minimap.getHeight() - 136) {
                this.panY = MapInfo.minimap.getHeight() - 136;
            }
        }
        if (MainCanvas.keyHeld[4] && !this.fitsWidth) {
            if ((this.panX -= 10) < 0) {
                this.panX = 0;
            }
        }
        if (MainCanvas.keyHeld[6] && !this.fitsWidth) {
            if ((this.panX += 10) > MapInfo.minimap.getWidth() - 128) {
                this.panX = MapInfo.minimap.getWidth() - 128;
            }
        }
        if (MainCanvas.isKeyPressed(13)) {
            this.visible = false;
        }
        MainCanvas.clearKeys();
    }

    public final void show() {
        this.visible = true;
        this.fitsHeight = false;
        this.fitsWidth = false;
        if (MapInfo.minimap != null) {
            this.panX = 0;
            this.panY = 0;
            if (MapInfo.minimap.getWidth() <= 128) {
                this.fitsWidth = true;
                this.panX = -(128 - MapInfo.minimap.getWidth()) >> 1;
            }
            if (MapInfo.minimap.getHeight() <= 136) {
                this.fitsHeight = true;
                this.panY = -(136 - MapInfo.minimap.getHeight()) >> 1;
            }
        }
    }

    public static void clears() {
        Sprites.instance = null;
        Sprites.background = null;
    }
}
