/*
 * Fires a fan of projectiles that grows with the level. setLevel stores the level, getHitCount
 * turns it into shotCount, and update plays a sixteen-tick animation that releases every shot at
 * tick 9 with the damage split by shotCount. The static tables are built at class load, dropped by
 * clears and rebuilt by cinitclone.
 */
package unnamed;

public final class MultiWaveShot extends Behavior {
    private int         level;
    /**
     * Stays 1 until getHitCount sees a level from 1 to 9, so until then each projectile carries
     * the whole lastDamage.
     */
    private byte        shotCount;
    private static byte[]    dxTable;
    private static byte[]    dyTable;
    private static short[][][] angleTable;

    public final void setLevel(int n) {
        this.level = n;
    }

    public MultiWaveShot() {
        this.shotCount = 1;
    }

    /**
     * Levels 1–3 give 3 and 4–5 give 4, then levels 6 to 9 give 5 to 8; any other level keeps the
     * last shotCount. These counts equal the angle row lengths, so the damage split matches the
     * number of shots.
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
        // Ticks 10–15 run the closing frames. Ticks 0–9 fall through to the else branch, so the
        // shot tick itself shows frame 4/index 4.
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
            // Even ticks 0, 2, 4, 6 and 8 each queue sprite 3 at the facing offset, five in all.
            if (player.stateTicks % 2 == 0) {
                SpriteList.addPending(player.posX + MultiWaveShot.jumpDx[player.facing], player.posY + MultiWaveShot.fallDy[player.facing], 3);
            }
            player.frame = 4;
            player.frameIndex = 4;
        }
        if (player.stateTicks == 9) {
            // all shots of the current level leave at once, one per angle
            for (int i = 0; i < MultiWaveShot.angleTable[player.facing][this.level - 1].length; ++i) {
                // Shot i starts at dxTable[i], dyTable[i] past the facing offset. Index 0 adds
                // (0,0), 1–2 add (20,0), 3–4 add (0,20) and 5–8 add (20,20).
                Hud.gameScreen.spawnProjectile(1, player, player.victim, player.posX + MultiWaveShot.jumpDx[player.facing] + MultiWaveShot.dxTable[i], player.posY + MultiWaveShot.fallDy[player.facing] + MultiWaveShot.dyTable[i], player.lastDamage / this.shotCount, player.missFlag, MultiWaveShot.angleTable[player.facing][this.level - 1][i]);
            }
        }
        ++player.stateTicks;
    }

    public final void applyTo(Monster combatant) {}
    
    /**
     * update reads these tables on tick 9, so cinitclone must run again after clears before
     * another volley.
     */
    public static void clears() {
        MultiWaveShot.dxTable = null;
        MultiWaveShot.dyTable = null;
        angleTable = null;
    }

    static {
        Static.regClass(21);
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
        MultiWaveShot.dxTable = dx;
        final byte[] dy = new byte[9];
        dy[3] = 20;
        dy[4] = 20;
        dy[5] = 20;
        dy[6] = 20;
        dy[7] = 20;
        dy[8] = 20;
        MultiWaveShot.dyTable = dy;
        // Four rows, one per facing value 0–3, each holding nine level rows; every angle is a
        // multiple of 45.
        MultiWaveShot.angleTable = new short[][][] { { { 90, 315, 225 }, { 90, 315, 225 }, { 90, 315, 225 }, { 90, 315, 225, 270 }, { 90, 315, 225, 270 }, { 90, 315, 225, 270, 45 }, { 90, 315, 225, 270, 45, 135 }, { 90, 315, 225, 270, 45, 135, 180 }, { 90, 315, 225, 270, 45, 135, 180, 0 } }, { { 270, 135, 45 }, { 270, 135, 45 }, { 270, 135, 45 }, { 270, 135, 45, 90 }, { 270, 135, 45, 90 }, { 270, 135, 45, 90, 315 }, { 270, 135, 45, 90, 315, 225 }, { 270, 135, 45, 90, 315, 225, 180 }, { 270, 135, 45, 90, 315, 225, 180, 0 } }, { { 180, 45, 315 }, { 180, 45, 315 }, { 180, 45, 315 }, { 180, 45, 315, 0 }, { 180, 45, 315, 0 }, { 180, 45, 315, 0, 135 }, { 180, 45, 315, 0, 135, 225 }, { 180, 45, 315, 0, 135, 225, 270 }, { 180, 45, 315, 0, 135, 225, 270, 90 } }, { { 0, 135, 225 }, { 0, 135, 225 }, { 0, 135, 225 }, { 0, 135, 225, 180 }, { 0, 135, 225, 180 }, { 0, 135, 225, 180, 45 }, { 0, 135, 225, 180, 45, 90 }, { 0, 135, 225, 180, 45, 90, 270 }, { 0, 135, 225, 180, 45, 90, 270, 315 } } };
    }
}
