/*
 * Runs an eighteen-tick animation that, on tick 3, fires at every target in a caller-supplied
 * Vector at once. It neither calls Behavior.update nor checks state, so it advances on every call.
 */
package unnamed;

import java.util.Vector;

public final class GroupShot extends Behavior {
    /**
     * Starts as an empty Vector, so update works before setTargets is called. setTargets stores
     * the caller's Vector itself.
     */
    private Vector  targets;
    private boolean splash;

    public GroupShot(boolean splash) {
        this.targets = new Vector();
        this.splash = splash;
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void update(Player player) {
        player.frame = 4;
        // Tick 18 ends the move with frame left at 4, and ticks 6–17 hold index 7 for twelve
        // ticks.
        if (player.stateTicks == 18) {
            player.state = 0;
            player.stateTicks = 0;
            player.frameIndex = -1;
        } else if (player.stateTicks >= 6 && player.stateTicks < 18) {
            player.frame = 5;
            player.frameIndex = 7;
        } else if (player.stateTicks == 5 || player.stateTicks == 4) {
            player.frame = 5;
            player.frameIndex = 6;
        } else if (player.stateTicks == 3 || player.stateTicks == 2) {
            player.frame = 4;
            player.frameIndex = 5;
        } else {
            player.frame = 4;
            player.frameIndex = 4;
        }
        if (player.stateTicks == 3) {
            if (!this.splash) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    final Combatant target = (Combatant) this.targets.elementAt(i);
                    // Each projectile carries the full lastDamage rather than a share, so three
                    // targets each receive the whole amount.
                    Hud.gameScreen.spawnProjectile(5, player, target, player.posX + GroupShot.wobbleDx[player.facing], player.posY + GroupShot.sideDy[player.facing], player.lastDamage, player.missFlag);
                }
            } else {
                for (int i = 0; i < this.targets.size(); ++i) {
                    final Combatant target = (Combatant) this.targets.elementAt(i);
                    // In splash mode no projectile is spawned; a HitNotice for each target is
                    // queued on SpriteList.pending instead.
                    SpriteList.pending.addElement(new HitNotice(player, target));
                }
            }
        }
        ++player.stateTicks;
    }

    public final void applyTo(Monster combatant) {
    }
}
