/*
 * Fires a level-dependent number of projectiles, one per call, during a sixteen-tick animation.
 * Ticks 0–7 place sprite 15 along the arc offsets, and tick 9 repeats once per shot, with
 * shotIndex choosing the offset and angle. Tick 16 resets shotIndex. The static tables come from
 * cinitclone at class load, and clears drops them.
 */
package unnamed;

public final class RotatingShot extends Behavior {
    private int         level;
    private byte        shotCount;
    /**
     * Counts the shots fired in the current volley. It drives the table lookups and returns to 0
     * only on tick 16.
     */
    private byte        shotIndex;
    private static byte[]    dxTable;
    private static byte[]    dyTable;
    private static short[][] angleTable;

    public final void setLevel(int n) {
        this.level = n;
    }

    public RotatingShot() {
        this.shotCount = 1;
    }

    /**
     * Levels 1–3 give 3 shots and 4–5 give 4, then levels 6 to 9 give 5 to 8. Other levels keep
     * the previous count, which is 1 from the constructor.
     */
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

    public final void update(Player player) {
        super.update(player);
        if (player.state == 0) {
            return;
        }
        if (player.stateTicks == 16) {
            player.state = 0;
            player.stateTicks = 0;
            player.frameIndex = -1;
            this.shotIndex = 0;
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
            // Ticks 0–3 go through addPending and ticks 4–7 through addActive; ticks 8 and 9 add
            // nothing.
            if (player.stateTicks < 4) {
                SpriteList.addPending(player.posX + RotatingShot.arcDx[player.stateTicks], player.posY - 10 + RotatingShot.arcDy[player.stateTicks], 15);
            } else if (player.stateTicks < 8) {
                SpriteList.addActive(player.posX + RotatingShot.arcDx[player.stateTicks], player.posY - 10 + RotatingShot.arcDy[player.stateTicks], 15);
            }
            player.frame = 4;
            player.frameIndex = 4;
        }
        if (player.stateTicks == 9) {
            try {
                // With shotCount 3 the calls run ticks 9, 9, 9, 10, firing with shotIndex 0, 1 and
                // 2. The rewind to 8 plus the increment below lands back on 9 each time.
                Hud.gameScreen.spawnProjectile(4, player, player.victim, player.posX + RotatingShot.wobbleDx[player.facing] + RotatingShot.dxTable[this.shotIndex], player.posY + RotatingShot.sideDy[player.facing] + RotatingShot.dyTable[this.shotIndex], player.lastDamage / this.shotCount, player.missFlag, RotatingShot.angleTable[player.facing][this.shotIndex]);
                ++this.shotIndex;
                // replay tick 9 until every shot has been fired
                if (this.shotIndex < this.shotCount) {
                    player.stateTicks = 8;
                }
            } catch (Exception ex) {}
        }
        ++player.stateTicks;
    }

    public final void applyTo(Monster combatant) {}
    
    public static void clears() {
        RotatingShot.dxTable = null;
        RotatingShot.dyTable = null;
        angleTable = null;
    }

    static {
        Static.regClass(20);
        cinitclone();
    }

    public static void cinitclone() {
        final byte[] dx = new byte[9];
        dx[1] = 20;
        dx[2] = 20;
        dx[5] = 20;
        dx[6] = 20;
        dx[7] = 20;
        dx[8] = 20;
        RotatingShot.dxTable = dx;
        final byte[] dy = new byte[9];
        dy[3] = 20;
        dy[4] = 20;
        dy[5] = 20;
        dy[6] = 20;
        dy[7] = 20;
        dy[8] = 20;
        RotatingShot.dyTable = dy;
        // Each facing row holds twelve angles, which covers shotIndex up to 7 at level 9.
        RotatingShot.angleTable = new short[][] { { 90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225, 225 }, { 270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45, 45 }, { 180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315, 315 }, { 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };
    }
}
