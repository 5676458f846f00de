package unnamed;

/**
 * Like SparkBurstEffect, but the hit on tick 10 is 
 *  repeated several times. The number of hits depends 
 *  on the level set with setLevel() and is worked out 
 *  by getHitCount(); each shown damage is the damage 
 *  divided by the hit count.
 * 
 * @see MultiHitEffect
 */
public final class MultiSparkEffect extends Behavior {

	/* The level that decides the hit count. */
	private int level;
	
	/** The number of times the hit is repeated. */
	private byte hitCount = 1;
	/* The number of hits done since the effect 
	 *  was last reset. */
	private int hitsDone = 0;
	
	
	/**
	 * Only stores the level. hitCount changes only when getHitCount runs.
	 */
	public final void setLevel(int tick) {
		level = tick;
	}
	
	
	/**
	 * Works out the hit count for the current level 
	 *  (3 to 8 for levels 1 to 9) and returns it.
	 */
	public final int getHitCount() {
		// A level outside 1 to 9 leaves hitCount unchanged, which is 1 if it was never set.
		switch (level) {
			case 1: hitCount = 3; break;
			case 2: hitCount = 3; break;
			case 3: hitCount = 3; break;
			case 4: hitCount = 4; break;
			case 5: hitCount = 4; break;
			case 6: hitCount = 5; break;
			case 7: hitCount = 6; break;
			case 8: hitCount = 7; break;
			case 9: hitCount = 8; break;
		}
		return hitCount;
	}
	
	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * Follows the SparkBurstEffect timeline, with tick 10 repeated until hitCount hits are done.
	 * hitCount is whatever the last getHitCount call set.
	 */
	public final void update(Player player) {
		super.update(player);
		
		// Only animates while a state is active.
		if (player.state == 0) { return; }
		
		if (player.stateTicks == 15) {
			player.state = 0;
			player.stateTicks = 0;
			hitsDone = 0;
			player.frameIndex = -1;
		} 
		else if ((player.stateTicks == 14) || (player.stateTicks == 13)) {
			player.frame = 5;
			player.frameIndex = 7;
		}
		else if ((player.stateTicks == 12) || (player.stateTicks == 11)) {
			player.frame = 5;
			player.frameIndex = 6;
		}
		else if ((player.stateTicks == 10) || (player.stateTicks == 9)) {
			player.frame = 4;
			player.frameIndex = 5;
		}
		else { 
			player.frame = 4;
			player.frameIndex = 4;
			
			if (player.stateTicks%5 == 0) {
				SpriteList.addPending(player.posX+spreadDx[player.facing],
						player.posY+pushDy[player.facing],
						16);
			}
			
			if (player.stateTicks%7 == 0) {
				SpriteList.addActive(player.posX+spreadDx[player.facing]+30-player.stateTicks,
						player.posY+pushDy[player.facing],
						17);
				SpriteList.addActive(player.posX+spreadDx[player.facing]-30+player.stateTicks,
						player.posY+pushDy[player.facing],
						17);
				SpriteList.addActive(player.posX+spreadDx[player.facing], 
						player.posY+pushDy[player.facing]+30-player.stateTicks,
						17);
				SpriteList.addActive(player.posX+spreadDx[player.facing], 
						player.posY+pushDy[player.facing]-30+player.stateTicks,
						17);
			}
		}
		
		if (player.stateTicks == 10) {
			
			// Integer division: 10 damage over 4 hits sends 2 per hit, 8 in all.
			Hud.gameScreen.spawnProjectile(0, player, player.victim, player.posX,
					player.posY-15, player.lastDamage/hitCount,
					player.missFlag, 2);
			
			// Go back a few ticks until all hits are done.
			hitsDone++;
			// Counts even without a victim. Set to 7 and then incremented, so ticks 8, 9 and 10
			// replay. Tick 8 adds no sparks, since neither 8%5 nor 8%7 is 0.
			if (hitsDone < hitCount) {
				player.stateTicks = 7;
			}
		}
		
		player.stateTicks++;
	}

}
