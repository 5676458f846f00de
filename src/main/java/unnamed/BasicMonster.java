/*
 * A monster that draws four extra images around its body and bursts into particles when dying. The
 * constructor loads the four images; each updateEffect call computes two image positions, pins the
 * template to index 39, steps child effects, runs a small bob through flinch and advances the
 * frame by state. State 3 applies attackSkill once and falls back to state 2; startDying sets
 * state 5, which drifts the body and spawns up to 15 particles. paintEffect draws the body only
 * while fewer than 15 particles exist, but always draws the children, and done turns true once the
 * last child finishes.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BasicMonster extends Monster {

    /**
     * Four images, m390 to m393.
     */
    private Image[] frames;
    private boolean finished;
    private Vector children;
    /**
     * Computed in updateEffect, read by paintEffect to place frames[3] (index 0) and frames[2]
     * (index 1).
     */
    private int[] offsetsX;
    private int[] offsetsY;
    private int blinkTimer;
    /**
     * Particles spawned while dying; at 15 spawning stops and the body is no longer drawn.
     */
    private byte spawnCount;
    /**
     * pulseStep and pulseOn drive the bob applied to flinch in updateEffect.
     */
    private int pulseStep;
    private long pulseOn;

    public BasicMonster() {
        finished = false;
        blinkTimer = -1;
        spawnCount = 0;
        pulseStep = -1;
        pulseOn = 1L;
        children = new Vector();
        // The four loads sit between openPack and closePack of /m/39.
        ImageLoader.openPack("/m/39");
        frames = new Image[4];
        for (int i = 0; i < frames.length; i++) frames[i] = ImageLoader.load((new StringBuffer("m39")).append(i).toString());
        ImageLoader.closePack();
        offsetsX = new int[2];
        offsetsY = new int[2];
    }

    public final void paintEffect(Graphics g) {
        // Drawn only while fewer than 15 particles have spawned and a template exists for
        // partIndex, so a dying monster's body vanishes after its 15th particle.
        if (spawnCount < 15 && Assets.parts[partIndex] != null) {
            g.drawImage(frames[0], (posX - Assets.parts[partIndex].offX) + velX, ((posY - Assets.parts[partIndex].offY) + velY) - frames[0].getHeight() / 2, 0);
            g.drawImage(frames[1], posX + Assets.parts[partIndex].offX + velX + 13, (posY - Assets.parts[partIndex].offY) + velY + 3, 0);
            g.drawImage(frames[2], offsetsX[1], offsetsY[1], 0);
            g.drawImage(frames[1], (posX - (Assets.parts[partIndex].offX << 1)) + velX - 5, (posY - Assets.parts[partIndex].offY) + velY + 3, 0);
            g.drawImage(frames[3], offsetsX[0], offsetsY[0], 0);
            g.drawImage(Assets.shadow, posX + 3, posY, 3);
            // The body row is frame * srcH, so frame 2 of a 24-px sheet is cut from y = 48.
            g.drawRegion(Assets.parts[partIndex].image, 0, frame * Assets.parts[partIndex].srcH, Assets.parts[partIndex].srcW, Assets.parts[partIndex].srcH, 0, ((posX - Assets.parts[partIndex].offX) + velX) - 1, (posY - Assets.parts[partIndex].offY) + flinch + velY, 0);
        }
        // Children are drawn even after the body is hidden, so the particles stay visible.
        int n = children.size();
        for (int i = 0; i < n; i++) {
            ((EffectChild) children.elementAt(i)).draw(g);
        }
    }

    public final void reset() {
    }

    public final void attack(Actor source) {
        super.attack(source);
    }

    public final void startDying(int dx, int dy) {
        // State 5 is handled in updateEffect, which moves the body by driftX and driftY and spawns
        // particles.
        state = 5;
    }

    public final void paintFrame(Graphics g, int x, int y) {
        // shown 0 draws nothing.
        if (shown == 0) return;

        // Maps the animation frame through row 0 of Monster.frameTable for the template's
        // resourceId, then cuts that row of the sheet.
        byte frameId = Monster.frameTable[Assets.parts[partIndex].resourceId][0][frame];
        g.drawRegion(Assets.parts[partIndex].image, 0, frameId * Assets.parts[partIndex].srcH, Assets.parts[partIndex].srcW, Assets.parts[partIndex].srcH, 0, x - Assets.parts[partIndex].offX, 20 - Assets.parts[partIndex].offY, 0);
    }

    public final void updateEffect() {
        offsetsX[0] = (posX - (Assets.parts[partIndex].offX << 1)) + velX - 5;
        offsetsY[0] = (posY - Assets.parts[partIndex].offY) + velY + 10;
        offsetsX[1] = posX + Assets.parts[partIndex].offX + velX + 3;
        offsetsY[1] = (posY - Assets.parts[partIndex].offY) + velY + 10;
        // Every update pins the template index to 39.
        partIndex = 39;
        for (int count = 0; count < children.size(); count++) {
            EffectChild child = (EffectChild) children.elementAt(count);
            child.update();
            if (!child.done) continue;

            // count-- keeps the loop on the element that slid into the freed index; done becomes
            // true only when a removal empties the list.
            children.removeElementAt(count--);
            if (children.size() == 0) done = true;
        }
        // While on, flinch changes by -1, 0 and +1 over three updates, a net of 0; the pulse then
        // switches off until an update where Hud.tick is a multiple of 10.
        if (pulseOn != 0L) {
            flinch += pulseStep;
            pulseStep++;
            if (pulseStep > 1) {
                pulseOn = 0L;
                pulseStep = -1;
            }
        } else if (Hud.tick % 10 == 0) {
            pulseOn = 1L;
        }
        switch (state) {
            case 0:
                frame = 0;
                break;

            case 2:
                // frameTick cycles 0 to 6 while the frame stays 0.
                frameTick++;
                if (frameTick > 6) frameTick = 0;
                frame = 0;
                break;

            case 3:
                // frameTick 1 to 6 shows frame 1, with the attack applied once at 2; 7 to 15
                // alternate, frame 0 on multiples of 3 and frame 1 otherwise; at 16 it returns to
                // state 2.
                frame = 1;
                frameTick++;
                if (frameTick > 6) {
                    if (frameTick % 3 == 0) frame = 0;
                    else frame = 1;
                    if (frameTick > 15) {
                        frameTick = 0;
                        state = 2;
                    }
                    break;
                }
                if (frameTick == 2 && attackSkill != null) attackSkill.applyTo(this);
                break;

            case 5:
                frame = 2;
                frameTick++;
                posX += driftX;
                posY += driftY;
                // Halving makes the drift die out: a drift of 8 moves the body 8, 4, 2, 1, then 0.
                driftX >>= 1;
                driftY >>= 1;
                if (spawnCount < 15) {
                    spawnCount++;
                    // A fresh time-seeded Random each call; abs of nextInt() % 25 gives 0 to 24,
                    // so x lands in posX-12..posX+12, and y in posY-30..posY+4.
                    Random rand = new Random(System.currentTimeMillis());
                    children.addElement(new Particle((posX - 12) + MathUtil.abs(rand.nextInt() % 25), (posY - 30) + MathUtil.abs(rand.nextInt() % 35), 0));
                }
                break;

            default:
                break;
        }
        // Counts 0 up to 8, then parks at -1 until set again elsewhere.
        if (blinkTimer != -1) {
            blinkTimer++;
            if (blinkTimer >= 8) blinkTimer = -1;
        }
    }
}
