/*
 * Fires its shots one per short loop of the eight-tick strike timeline, with one projectile
 * leaving at tick 3 of each loop. stateTicks is rewound until shotCount shots are out. The angle
 * comes from a per-facing table indexed by shotIndex, and damage is lastDamage divided by
 * shotCount.
 */
package unnamed;

public final class RotatingShotSingle extends Behavior {
    private int  level;
    private byte shotCount;
    private byte shotIndex;

    public final void setLevel(int n) {
        this.level = n;
    }

    public RotatingShotSingle() {
        this.shotCount = 1;
    }

    /**
     * Levels 1–3 give 3 and 4–5 give 4, then levels 6 to 9 give 5 to 8. Other levels keep the
     * previous value, which is 1 from the constructor.
     */
    @Override
    public final int getHitCount() {
        switch (this.level) {
            case 1:
            case 2:
            case 3: {
                this.shotCount = 3;
                break;
            }
            case 4:
            case 5: {
                this.shotCount = 4;
                break;
            }
            case 6: {
                this.shotCount = 5;
                break;
            }
            case 7: {
                this.shotCount = 6;
                break;
            }
            case 8: {
                this.shotCount = 7;
                break;
            }
            case 9: {
                this.shotCount = 8;
                break;
            }
        }
        return this.shotCount;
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
            this.shotIndex = 0;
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
            // Eleven angles per facing row cover shotIndex 0–7.
            final short[][] angles = {
                    {90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225}, {270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45}, {180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315}, {0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225}
            };
            Hud.gameScreen.spawnProjectile(3, player, player.victim, player.posX + RotatingShotSingle.wobbleDx[player.facing], player.posY + RotatingShotSingle.sideDy[player.facing], player.lastDamage / this.shotCount, player.missFlag, angles[player.facing][this.shotIndex]);
            ++this.shotIndex;
            // restart the animation until every shot has been fired
            if (this.shotIndex < this.shotCount) {
                // With shotCount 3, the rewind plus the increment restarts the loop at tick 1, so
                // each later shot comes three calls after the previous one. After the third shot,
                // ticks 4–8 play out and tick 8 resets shotIndex.
                player.stateTicks = 0;
            }
        }
        ++player.stateTicks;
    }

    @Override
    public final void applyTo(Monster combatant) {
    }
}
