package unnamed;

import java.util.Random;

/**
 * Like StunEffect, but the hit on tick 13 is repeated 
 *  several times. The number of hits depends on the 
 *  level set with setLevel() and is worked out by 
 *  getHitCount(); each shown damage text is the damage 
 *  divided by the hit count. Each hit is moved by 
 *  a small random offset.
 * 
 * @see StunEffect
 */
public final class MultiHitEffect extends Behavior {
	
	// The level that decides the hit count.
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
		// A level outside 1 to 9 leaves hitCount at its previous value, which is 1 if it was never
		// set.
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
	 * Follows the StunEffect timeline, but tick 13 loops back until hitCount hits are done.
	 * hitCount is whatever the last getHitCount call set.
	 */
	public final void update(Player player) {
		super.update(player);
		
		// Only animates while a state is active.
		if (player.state == 0) { return; }
		
		if (player.stateTicks == 20) {
			player.state = 0;
			player.stateTicks = 0;
			// This is the only place hitsDone is cleared.
			hitsDone = 0;
			player.frameIndex = -1;
		} 
		else if ((player.stateTicks == 17) || (player.stateTicks == 16) ||
				(player.stateTicks == 18) || (player.stateTicks == 19)) {
			player.frame = 5;
			player.frameIndex = 7;
		} 
		else if ((player.stateTicks == 15) || (player.stateTicks == 14)) {
			player.frame = 5;
			player.frameIndex = 6;
		} 
		else if ((player.stateTicks == 13) || (player.stateTicks == 12)) {
			player.frame = 4;
			player.frameIndex = 5;
		} 
		else {
			player.frame = 4;
			player.frameIndex = 4;
			
			if (player.stateTicks < 6) { // Sparks converging on the character
				SpriteList.addActive(player.posX-(20-player.stateTicks),
						player.posY-4, 4);
				SpriteList.addActive(player.posX+(20-player.stateTicks),
						player.posY-4, 4);
				SpriteList.addActive(player.posX, 
						player.posY-4-(20-player.stateTicks), 4);
				SpriteList.addActive(player.posX, 
						player.posY-4+(20-player.stateTicks), 4);
			}
			
			if (player.stateTicks%3 == 0) { // Every third tick, offset by the facing
				SpriteList.addPending(player.posX+turnDx[player.facing],
						player.posY+dropDy[player.facing], 11);
			}
		}
		
		if (player.stateTicks == 13) {
			
			// One random offset, applied along one axis only 
			//  depending on the facing.
			Random rand = new Random(System.currentTimeMillis());
			// Ranges from -19 to 19. A new seed is taken for each hit, so hits in the same
			// millisecond land on the same spot.
			int offsetPosx = rand.nextInt()%20;
			int offsetPosy = offsetPosx;
			
			if ((player.facing == 0) || (player.facing == 1)) {
				offsetPosy = 0;
			} else {
				offsetPosx = 0;
			}
			
			if (player.victim != null) {
				
				// This sparkle effect shows up around the 
				//  victim when it is on team 1.
				if (player.victim.kind == 1) {
					if (player.missFlag == 0) {
						SpriteList.addPending(player.victim.posX+offsetPosx,
								player.victim.posY-10+offsetPosy, 11);
						player.victim.startFlinch();
					} 
					else if (player.missFlag == 2) {
						SpriteList.addPending(player.victim.posX+offsetPosx,
								player.victim.posY-10+offsetPosy, 12);
						player.victim.startStun();
					}
				}
				
				// Go back a few ticks until all hits are done.
				hitsDone++;
				// hitsDone only counts when there is a victim.
				if (hitsDone < hitCount) {
					// Set to 10 and then incremented, so ticks 11, 12 and 13 replay. Each extra
					// hit adds three updates.
					player.stateTicks = 10;
				}
				
				player.victim.cooldown = 2;
			}
			
			// Sparks burst out above the victim.
			SpriteList.addActive(player.victim.posX-10+offsetPosx,
					player.victim.posY-25+offsetPosy, 14);
			SpriteList.addActive(player.victim.posX+10+offsetPosx,
					player.victim.posY-25+offsetPosy, 14);
			SpriteList.addActive(player.victim.posX+offsetPosx, 
					player.victim.posY-25-10+offsetPosy, 14);
			
			if (player.lastDamage != 0) {
				// Integer division: 10 damage over 3 hits shows -3 three times, 9 in all.
				Hud.gameScreen.addFloatingText("-"+player.lastDamage/hitCount, 0,
						player.victim.posX, player.victim.posY-15,
						-1, -2);
			}
			if (player.missFlag != 0) {
				Hud.gameScreen.addFloatingText(Messages.missTexts[player.missFlag], 0,
						player.victim.posX,
						player.victim.posY-15, 2, -2);
			}
		}
		
		player.stateTicks++;
	}

}
