/*
 * Drives a player's skill animation over ticks 0 to 16 and draws a lightning trail to the resolved
 * targets. setTargets or unloadEffects first fills targets, then update runs once per tick: even
 * ticks up to 8 record the player's position as the trail anchor and queue a sprite 40 pixels
 * above it, tick 9 builds the trail and shows damage or miss text on each target, and tick 16
 * returns the player to state 0.
 */
package unnamed;

import java.util.Vector;

public final class WaypointTrail extends Behavior {

    private Vector targets = new Vector();
    private int anchorX;
    private int anchorY;
    private int mode;
    private LightningEffect trail;

    public WaypointTrail(int mode) {
        this.mode = mode;
    }

    public final void setTargets(Vector targetList) {
        refreshTargets(targetList);
    }

    public final void unloadEffects(Vector targetList) {
        refreshTargets(targetList);
    }

    /**
     * Keeps only entries whose id the game screen still resolves, storing the found actor rather
     * than the passed entry; list elements must be Combatants.
     */
    private void refreshTargets(Vector targetList) {
        targets.removeAllElements();
        for (int i = 0; i < targetList.size(); i++) {
            Actor entry = (Combatant) targetList.elementAt(i);
            Actor actor;
            if ((actor = Hud.gameScreen.findActor(entry.id)) != null) targets.addElement(actor);
        }
    }

    public final void applyTo(Monster combatant) {}

    public final void update(Player actor) {
        actor.frame = 4;
        // After this reset, the increment at the end leaves stateTicks at 1, not 0.
        if (actor.stateTicks == 16) {
            actor.state = 0;
            actor.stateTicks = 0;
            actor.frameIndex = -1;
        } else if (actor.stateTicks >= 14 && actor.stateTicks < 16) {
            actor.frame = 5;
            actor.frameIndex = 7;
        } else if (actor.stateTicks == 13 || actor.stateTicks == 12) {
            actor.frame = 5;
            actor.frameIndex = 6;
        } else if (actor.stateTicks == 11 || actor.stateTicks == 10) {
            actor.frame = 4;
            actor.frameIndex = 5;
        } else {
            // Even ticks 0 to 8 update the anchor, so at tick 9 the trail starts 40 above the
            // tick-8 position.
            if (actor.stateTicks % 2 == 0) {
                anchorX = actor.posX;
                anchorY = actor.posY;
                SpriteList.addPending(actor.posX, actor.posY - 40, 3);
            }
            actor.frame = 4;
            actor.frameIndex = 4;
        }
        // On tick 9 the trail is built toward every target and the hit is shown on each of them
        if (actor.stateTicks == 9) {
            if (trail == null) trail = new LightningEffect();
            trail.reset();
            for (int i = 0; i < targets.size(); i++) {
                Actor target = (Actor) targets.elementAt(i);
                trail.points.addElement(new Position(target.posX, target.posY));
            }
            if (trail.points.size() > 0) {
                // The mode == 4 test is passed as the final build flag.
                trail.build(trail.points, new Position(anchorX, anchorY - 40), mode == 4);
                SpriteList.pending.addElement(trail);
            }
            for (int i = 0; i < targets.size(); i++) {
                Combatant combatant = (Combatant) targets.elementAt(i);
                if (actor.lastDamage != 0) Hud.gameScreen.addFloatingText("-" + actor.lastDamage, 0, combatant.posX, combatant.posY - 15, 1, -2);
                if (actor.missFlag != 0) Hud.gameScreen.addFloatingText(Messages.missTexts[actor.missFlag], 0, combatant.posX, combatant.posY - 15, 2, -2);
                combatant.startFlinch();
            }
        }
        actor.stateTicks++;
    }
}
