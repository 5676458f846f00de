/*
 * Fires one type-1 projectile at the victim on tick 9 of a sixteen-tick animation, carrying the
 * full lastDamage. Before that, a charge-up queues two sprites on every even tick.
 */
package unnamed;

public final class WaveShot extends Behavior {
    @Override
    public final void applyTo(Monster combatant) {
    }

    @Override
    public final void update(Player player) {
        super.update(player);
        if (player.state == 0) {
            return;
        }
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
            // Ticks 0, 2, 4, 6 and 8 each queue sprite 10 at posY - 80 and sprite 3 at the facing
            // offset, ten sprites in all. The shot at tick 9 starts from that same offset.
            if (player.stateTicks % 2 == 0) {
                SpriteList.addPending(player.posX + WaveShot.jumpDx[player.facing], player.posY - 80, 10);
                SpriteList.addPending(player.posX + WaveShot.jumpDx[player.facing], player.posY + WaveShot.fallDy[player.facing], 3);
            }
            player.frame = 4;
            player.frameIndex = 4;
        }
        if (player.stateTicks == 9) {
            Hud.gameScreen.spawnProjectile(1, player, player.victim, player.posX + WaveShot.jumpDx[player.facing], player.posY + WaveShot.fallDy[player.facing], player.lastDamage, player.missFlag);
        }
        ++player.stateTicks;
    }
}
