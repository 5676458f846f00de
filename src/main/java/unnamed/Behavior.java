/*
 * Base class for combat behaviors: subclasses implement applyTo and share the static offset tables
 * below. The static initializer fills the tables through cinitclone, and clears sets them back to
 * null, so cinitclone must run again before any later read. The other hooks do nothing by default,
 * report one hit, or reset the player's state.
 */
package unnamed;

import java.util.Vector;

public abstract class Behavior {
    /**
     * Offset tables of four entries each, filled in cinitclone; arcDx and arcDy hold eight entries
     * paired by index, running from (-30,0) through (0,20) and (30,0) to (0,-20).
     */
    protected static byte[] jumpDx;
    protected static byte[] fallDy;
    protected static byte[] wobbleDx;
    protected static byte[] sideDy;
    protected static byte[] spreadDx;
    protected static byte[] pushDy;
    protected static byte[] turnDx;
    protected static byte[] dropDy;
    protected static byte[] arcDx;
    protected static byte[] arcDy;

    static {
        Static.regClass(16);
        Behavior.cinitclone();
    }

    public static void cinitclone() {
        Behavior.jumpDx = new byte[] { -2, 2, 20, -20 };
        Behavior.fallDy = new byte[] { -30, -30, -30, -30 };
        Behavior.wobbleDx = new byte[] { -2, 2, -8, 8 };
        Behavior.sideDy = new byte[] { -10, -30, -10, -10 };
        Behavior.spreadDx = new byte[] { -2, 2, -14, 14 };
        Behavior.pushDy = new byte[] { -2, -28, -10, -10 };
        Behavior.turnDx = new byte[] { -10, 10, 10, -10 };
        Behavior.dropDy = new byte[] { -30, -26, -30, -30 };
        Behavior.arcDx = new byte[] { -30, -15, 0, 15, 30, 15, 0, -15 };
        Behavior.arcDy = new byte[] { 0, 13, 20, 13, 0, -13, -20, -13 };
    }

    public Behavior() {
        super();
    }

    public abstract void applyTo(Monster combatant);

    public void setTargets(final Vector vector) {
    }

    public void unloadEffects(final Vector vector) {
    }

    public int getHitCount() {
        return 1;
    }

    public void setLevel(final int tick) {
    }

    /**
     * With no victim, the player's state, tick counter and frame index are reset; the frame is set
     * to 4 either way.
     */
    public void update(final Player player) {
        if (player.victim == null) {
            player.state = 0;
            player.stateTicks = 0;
            player.frameIndex = -1;
        }
        player.frame = 4;
    }

    public static void clears() {
        Behavior.jumpDx = null;
        Behavior.fallDy = null;
        Behavior.wobbleDx = null;
        Behavior.sideDy = null;
        Behavior.spreadDx = null;
        Behavior.pushDy = null;
        Behavior.turnDx = null;
        Behavior.dropDy = null;
        Behavior.arcDx = null;
        Behavior.arcDy = null;
    }
}
