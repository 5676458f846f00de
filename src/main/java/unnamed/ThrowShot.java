/*
 * Lets both sides throw. applyTo fires a type-3 projectile from a Monster straight away, with its
 * damage and a miss flag of 0. update gives a Player the eight-tick strike timeline and throws the
 * same type at tick 3 with the player's damage and missFlag.
 */
package unnamed;

public final class ThrowShot extends Behavior {
    @Override
    public final void applyTo(Monster combatant) {
        // There is no tick check on this path, so each call fires exactly one projectile.
        Hud.gameScreen.spawnProjectile(3, combatant, combatant.target, combatant.posX + ThrowShot.wobbleDx[combatant.facing], combatant.posY + ThrowShot.sideDy[combatant.facing], combatant.damage, (byte)0);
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
        } else if (player.stateTicks >= 6 && player.stateTicks < 8) {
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
            Hud.gameScreen.spawnProjectile(3, player, player.victim, player.posX + ThrowShot.wobbleDx[player.facing], player.posY + ThrowShot.sideDy[player.facing], player.lastDamage, player.missFlag);
        }
        ++player.stateTicks;
    }
}
