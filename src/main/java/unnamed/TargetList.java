/*
 * Plays a sixteen-tick animation and, at tick 9, resolves against the stored targets in one of two
 * modes chosen at construction. Grouped mode queues a FloatText for each target with damage and
 * miss text. Otherwise a MISS text may appear over the victim, class-1 players drop a projectile
 * on each target, the list is emptied and a Marker is queued.
 */
package unnamed;

import java.util.Vector;

public final class TargetList extends Behavior {
    private boolean grouped;
    /**
     * Starts null, and grouped mode reads it at tick 9 without a null check, so setTargets or
     * unloadEffects must run first. Both methods store the caller's Vector itself.
     */
    private Vector  targets;

    public TargetList(boolean grouped) {
        this.grouped = grouped;
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void unloadEffects(Vector targets) {
        this.targets = targets;
    }

    public final void update(Player player) {
        player.frame = 4;
        if (player.stateTicks == 16) {
            player.state = 0;
            player.stateTicks = 0;
            player.frameIndex = -1;
        } else if (player.stateTicks >= 14 && player.stateTicks < 16) {
            player.frame = 5;
            player.frameIndex = 7;
        } else if (player.stateTicks == 13 || player.stateTicks == 12) {
            player.frame = 5;
            player.frameIndex = 6;
        } else if (player.stateTicks == 11 || player.stateTicks == 10) {
            player.frame = 4;
            player.frameIndex = 5;
        } else {
            player.frame = 4;
            player.frameIndex = 4;
        }
        if (player.stateTicks == 9) {
            if (this.grouped) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    final Combatant combatant = (Combatant) this.targets.elementAt(i);
                    // Placed at posY + 30. texts[0] gets "-" plus the damage and texts[1] the miss
                    // text, each set only when its value is nonzero.
                    final FloatText text = new FloatText(player.posX, player.posY + 30, combatant, 0, true);
                    if (player.lastDamage != 0) {
                        text.texts[0] = new StringBuffer("-").append(player.lastDamage).toString();
                    }
                    if (player.missFlag != 0) {
                        text.texts[1] = Messages.missTexts[player.missFlag];
                    }
                    SpriteList.pending.addElement(text);
                }
            } else {
                if (player.lastDamage == 0) {
                    Hud.gameScreen.addFloatingText("MISS", 0, player.victim.posX, player.victim.posY - 15, 1, -2);
                }
                final Marker marker = new Marker(0, 0, 15);
                final int lastDamage = player.lastDamage;
                if (this.targets != null && this.targets.size() > 0) {
                    for (int i = 0; i < this.targets.size(); ++i) {
                        final Combatant target = (Combatant) this.targets.elementAt(i);
                        if (player.classIndex == 1) {
                            // x is the target's own. y is MathUtil.baseY minus 20, 40 or 60,
                            // picked at random for each target.
                            Hud.gameScreen.spawnProjectile(4, player, target, target.posX, MathUtil.baseY - 20 * (Combatant.random.nextInt(3) + 1), lastDamage, player.missFlag);
                        }
                    }
                    // This empties the Vector the caller passed in, since only its reference is
                    // stored.
                    this.targets.removeAllElements();
                }
                SpriteList.pending.addElement(marker);
            }
        }
        ++player.stateTicks;
    }

    public final void applyTo(Monster combatant) {}
}
