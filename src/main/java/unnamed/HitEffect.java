/*
 * Uses the same eight-tick strike timeline, but at tick 3 the hit always lands. A kind-1 victim
 * gets applyHit, the victim's cooldown becomes 2, sprite 3 is queued above it and its damage is
 * shown.
 */
package unnamed;

public final class HitEffect extends Behavior {
    @Override
    public final void applyTo(Monster combatant) {
    }

    @Override
    public final void update(Player player) {
        super.update(player);
        if (player.state == 0) {
            return;
        }
        if (player.stateTicks == 8) {
            player.state = 0;
            player.stateTicks = 0;
            player.frameIndex = -1;
        } else if (player.stateTicks == 7 || player.stateTicks == 6) {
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
            if (player.victim != null) {
                if (player.victim.kind == 1) {
                    ((Monster)player.victim).applyHit();
                }
                player.victim.cooldown = 2;
                SpriteList.addPending(player.victim.posX, player.victim.posY - 10, 3);
                // The text is built even when lastDamage is 0, so a zero hit shows "-0". A damage
                // of 12 shows "-12" at posY - 15 of the victim.
                Hud.gameScreen.addFloatingText(new StringBuffer("-").append(player.lastDamage).toString(), 0, player.victim.posX, player.victim.posY - 15, -1, -2);
            }
        }
        ++player.stateTicks;
    }
}
