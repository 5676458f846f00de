/*
 * Shows a scrollable overview of the current map in a fixed 128x136 viewport. show() resets the
 * pan and centers the image on any axis where it fits, which also locks scrolling on that axis.
 * update() moves the pan 10 pixels per tick while a direction key is held and hides the view on
 * key 13. paint() draws the frame, the map image shifted by the pan, a blinking player marker, the
 * region name and the player's tile coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Minimap
{
    static
    {
        Static.regClass(38);
        cinitclone();
    }

    public static void cinitclone()
    {
        instance = new Minimap();
    }

    public static Minimap instance;
    public boolean visible;
    private String closeLabel;
    public static Image background;
    /**
     * Top-left corner of the panel, recomputed on every paint so the panel stays centered on
     * Hud.centerX/centerY.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Top-left of the visible part of the map image, in image pixels; it is negative when the
     * image is smaller than the viewport, which centers it.
     */
    private int panX;
    private int panY;
    /**
     * Set by show() when the image is no wider than the viewport; update() then ignores left and
     * right.
     */
    private boolean fitsWidth;
    private boolean fitsHeight;

    private Minimap()
    {
        super();
        this.closeLabel = "Đóng";
    }

    public final void paint(final Graphics graphics) {
        if (!this.visible) {
            return;
        }
        FontRenderer.normalFont.drawString(graphics, this.closeLabel, Hud.screenWidth - 5, Hud.screenHeight - 15, 1);
        this.offsetX = Hud.centerX - 64;
        this.offsetY = Hud.centerY - 77;
        graphics.translate(this.offsetX, this.offsetY);
        Assets.drawMapFrame(graphics, -10, -10);
        graphics.translate(0, 6);
        graphics.setClip(0, 0, 127, 135);
        if (TileMap.mapImage == null) {
            FontRenderer.boldFont.drawString(graphics, "(không có)", 64, 60, 2);
            return;
        }
        // player position scaled onto the minimap
        final int markerX = Hud.gameScreen.player.posX * TileMap.mapImage.getWidth() / TileMap.pixelWidth;
        // For example, posY 320 on a map 640 pixels high with a 128-pixel image gives 320*128/640
        // = 64; multiplying before dividing keeps the precision.
        final int markerY = Hud.gameScreen.player.posY * TileMap.mapImage.getHeight() / TileMap.pixelHeight;
        graphics.translate(-this.panX, -this.panY);
        graphics.drawImage(TileMap.mapImage, 0, 0, 0);
        // The marker is drawn on 6 of every 10 ticks (remainders 4 to 9), which makes it blink.
        if (Hud.tick % 10 > 3) {
            // A white 5x5 square under a blue 3x3 square gives the marker a one-pixel white
            // outline.
            graphics.setColor(16777215);
            graphics.fillRect(markerX - 2, markerY - 2, 5, 5);
            graphics.setColor(255);
            graphics.fillRect(markerX - 1, markerY - 1, 3, 3);
        }
        graphics.translate(this.panX, this.panY);
        FontRenderer.normalFont.drawString(graphics, TileMap.regionName, 64, 2, 2);
        // Tiles are 16 pixels; an Npc on tile row t gets posY 16t+16, so subtracting 1 maps it
        // back to row t: posY 48 gives 47/16 = 2.
        FontRenderer.normalFont.drawString(graphics, new StringBuffer("x=").append(Hud.gameScreen.player.posX / 16).append(" y=").append((Hud.gameScreen.player.posY - 1) / 16).toString(), 64, 120, 2);
    }

    public final void update() {
        if (!this.visible) {
            return;
        }
        if (Hud.keyHeld[2] && !this.fitsHeight) {
            if ((this.panY -= 10) < 0) {
                this.panY = 0;
            }
        }
        if (Hud.keyHeld[8] && !this.fitsHeight) {
            // The clamp keeps the image bottom at the viewport bottom: a 300-pixel-high image
            // allows panY up to 164.
            if ((this.panY += 10) > TileMap.mapImage.getHeight() - 136) {
                this.panY = TileMap.mapImage.getHeight() - 136;
            }
        }
        if (Hud.keyHeld[4] && !this.fitsWidth) {
            if ((this.panX -= 10) < 0) {
                this.panX = 0;
            }
        }
        if (Hud.keyHeld[6] && !this.fitsWidth) {
            if ((this.panX += 10) > TileMap.mapImage.getWidth() - 128) {
                this.panX = TileMap.mapImage.getWidth() - 128;
            }
        }
        // Hud.clearKeys() runs on every tick while the view is visible, so the key state is
        // cleared after this update reads it.
        if (Hud.isKeyPressed(13)) {
            this.visible = false;
        }
        Hud.clearKeys();
    }

    public final void show() {
        this.visible = true;
        this.fitsHeight = false;
        this.fitsWidth = false;
        if (TileMap.mapImage != null) {
            this.panX = 0;
            this.panY = 0;
            if (TileMap.mapImage.getWidth() <= 128) {
                this.fitsWidth = true;
                // Unary minus binds before the shift: a width of 100 gives (-28)>>1 = -14, so the
                // image is drawn 14 pixels right of the viewport edge.
                this.panX = -(128 - TileMap.mapImage.getWidth()) >> 1;
            }
            if (TileMap.mapImage.getHeight() <= 136) {
                this.fitsHeight = true;
                this.panY = -(136 - TileMap.mapImage.getHeight()) >> 1;
            }
        }
    }

    /**
     * After this, instance is null until cinitclone() runs again.
     */
    public static void clears() {
        Minimap.instance = null;
        Minimap.background = null;
    }
}
