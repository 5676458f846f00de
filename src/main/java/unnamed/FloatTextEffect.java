package unnamed;

/**
 * Plays a short 8-tick attack animation for the 
 *  character and, on tick 3, passes its victim, 
 *  damage and miss flag to the overlay.
 * 
 * @see Hud
 */
public final class FloatTextEffect extends Behavior {
	
	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick and, on tick 3, shows 
	 *  the hit on the overlay.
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

		// The eight ticks run in pairs: 0-1 index 4, 2-3 index 5, 4-5 index 6, 6-7 index 7. Tick 8
		// ends the state.
		if (player.stateTicks == 8) {
			player.state = 0;
			player.stateTicks = 0;
			player.frameIndex = -1;
		} 
		else if ((player.stateTicks == 7) || (player.stateTicks == 6)) {
			player.frame = 5;
			player.frameIndex = 7;
		} 
		else if ((player.stateTicks == 5) || (player.stateTicks == 4)) {
			player.frame = 5;
			player.frameIndex = 6;
		} 
		else if ((player.stateTicks == 3) || (player.stateTicks == 2)) {
			player.frame = 4;
			player.frameIndex = 5;
		} 
		else {
			player.frame = 4;
			player.frameIndex = 4;
		}
		
		if (player.stateTicks == 3) {
			// Sent on tick 3, the second tick of index 5, with the full damage and the miss flag.
			Hud.gameScreen.spawnProjectile(0, player, player.victim, player.posX,
					player.posY-15, player.lastDamage, player.missFlag, 0);
		}
		
		player.stateTicks++;
	}
}
