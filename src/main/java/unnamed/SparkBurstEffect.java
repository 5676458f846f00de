package unnamed;

/**
 * Plays a 15-tick animation for the character that 
 *  spawns a sprite every fifth tick and four 
 *  converging sparks every seventh tick, offset by 
 *  the facing. On tick 10 the victim, damage and 
 *  miss flag are passed to the overlay.
 * 
 * @see SpriteList
 */
public final class SparkBurstEffect extends Behavior {

	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * The 15 ticks run: 0-8 index 4 with sparks, 9-10 index 5, 11-12 index 6, 13-14 index 7. Tick
	 * 15 ends the state.
	 */
	public final void update(Player player) {
		super.update(player);
		
		// Only animates while a state is active.
		if (player.state == 0) { return; }
		
		if (player.stateTicks == 15) {
			player.state = 0;
			player.stateTicks = 0;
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
			
			// Fires on ticks 0 and 5 only. player.facing must index both spreadDx and pushDy.
			if (player.stateTicks%5 == 0) {
				SpriteList.addPending(player.posX+spreadDx[player.facing],
						player.posY+pushDy[player.facing],
						16);
			}
			
			if (player.stateTicks%7 == 0) {
				// Fires on ticks 0 and 7, with sparks 30 and then 23 pixels out on each side of
				// the offset point.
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
			// Sent on tick 10, the second tick of index 5.
			Hud.gameScreen.spawnProjectile(0, player, player.victim, player.posX,
					player.posY-15, player.lastDamage, player.missFlag, 2);
		}
		
		player.stateTicks++;
	}
}
