package unnamed;

/**
 * Plays a 15-tick attack animation for the character. 
 *  On tick 1 a sprite is spawned offset by the facing; 
 *  on tick 5 the victim, damage and miss flag are 
 *  passed to the overlay.
 * 
 * @see Hud
 */
public final class ProjectileEffect extends Behavior {
	
	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick, spawns the sprite on 
	 *  tick 1 and shows the hit on tick 5.
	 * 
	 * @param player A character within the combat; 
	 *  uses its position, frame index, 
	 *  and animation ticks.
	 * @see applyTo
	 */
	public final void update(Player player) {
		super.update(player);
		
		// Only animates while a state is active.
		if (player.state == 0) { return; }

		// Ticks 7-8 show index 5, 9-10 index 6 and 11-12 index 7. Tick 15 ends the state.
		if (player.stateTicks == 15) {
			player.state = 0;
			player.stateTicks = 0;
			player.frameIndex = -1;
		} 
		else if ((player.stateTicks == 12) || (player.stateTicks == 11)) {
			player.frame = 5;
			player.frameIndex = 7;
		} 
		else if ((player.stateTicks == 10) || (player.stateTicks == 9)) {
			player.frame = 5;
			player.frameIndex = 6;
		} 
		else if ((player.stateTicks == 8) || (player.stateTicks == 7)) {
			player.frame = 4;
			player.frameIndex = 5;
		} 
		else {
			player.frame = 4;
			player.frameIndex = 4;
		}
		
		if (player.stateTicks == 1) {
			// Spawned once, on tick 1. player.facing must be a valid index into both wobbleDx and
			// sideDy.
			SpriteList.addPending(player.posX+wobbleDx[player.facing],
					player.posY+sideDy[player.facing],
					16);
		}
		
		if (player.stateTicks == 5) {
			// Sent on tick 5, before the index 5 frames begin, with the full damage and the miss
			// flag.
			Hud.gameScreen.spawnProjectile(0, player, player.victim, player.posX,
					player.posY-15, player.lastDamage, player.missFlag, 1);
		}
		
		player.stateTicks++;
	}
}
