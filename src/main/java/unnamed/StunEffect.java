package unnamed;

/**
 * Plays a 20-tick animation for the character with 
 *  sparks converging on it and, every third tick, 
 *  a spark offset by its facing. On tick 13 the 
 *  victim gets sparks, a flinch or a stun, and 
 *  floating damage and miss texts.
 * 
 * @see Behavior
 */
public final class StunEffect extends Behavior {

	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick, spawns the sparks, and 
	 *  on tick 13 hits the victim and shows the texts.
	 * 
	 * @param player A character within the combat; 
	 *  uses its position, frame index, 
	 *  and animation ticks.
	 * @see applyTo
	 */
	public final void update(Player player) {
		// Runs before the state check, so it also runs while no state is active.
		super.update(player);
		
		// Only animates while a state is active.
		if (player.state == 0) { return; }
		
		// Ticks 0-11 show index 4, 12-13 index 5, 14-15 index 6 and 16-19 index 7. Tick 20 ends
		// the state.
		if (player.stateTicks == 20) {
			player.state = 0;
			// Zeroed here, but the increment at the end of the method leaves stateTicks at 1.
			player.stateTicks = 0;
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
				// The sparks sit 20-stateTicks pixels out: 20 on tick 0, 15 on tick 5. There is
				// one spark on each side of a point 4 above the character.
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
				// Fires on ticks 0, 3, 6 and 9. player.facing must be a valid index into both
				// turnDx and dropDy.
				SpriteList.addPending(player.posX+turnDx[player.facing],
						player.posY+dropDy[player.facing], 11);
			}
		}
		
		if (player.stateTicks == 13) {
			
			if (player.victim != null) {
				
				// This sparkle effect shows up around the 
				//  victim when it is on team 1.
				if (player.victim.kind == 1) {
					// Miss flag 0 flinches the victim and 2 stuns it. Any other value adds no
					// sprite at the victim.
					if (player.missFlag == 0) {
						SpriteList.addPending(player.victim.posX, 
								player.victim.posY-10, 11);
						player.victim.startFlinch();
					} 
					else if (player.missFlag == 2) {
						SpriteList.addPending(player.victim.posX,
								player.victim.posY-10, 12);
						player.victim.startStun();
					}
				}
				
				// Set for every victim, whatever its kind or miss flag.
				player.victim.cooldown = 2;
			}
			
			// Sparks burst out above the victim.
			SpriteList.addActive(player.victim.posX-10,
					player.victim.posY-25, 14);
			SpriteList.addActive(player.victim.posX+10,
					player.victim.posY-25, 14);
			SpriteList.addActive(player.victim.posX, 
					player.victim.posY-25-10, 14);
			
			if (player.lastDamage != 0) {
				Hud.gameScreen.addFloatingText("-"+player.lastDamage, 0,
						player.victim.posX,
						player.victim.posY-15, -1, -2);
			}
			if (player.missFlag != 0) {
				// missFlag indexes Messages.missTexts, so any nonzero flag must be a valid index.
				Hud.gameScreen.addFloatingText(Messages.missTexts[player.missFlag], 0,
						player.victim.posX,
						player.victim.posY-15, 2, -2);
			}
		}
		
		player.stateTicks++;
	}
}
