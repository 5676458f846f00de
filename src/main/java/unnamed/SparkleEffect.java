package unnamed;

/**
 * Plays a 16-tick attack animation for the character 
 *  with sparks along an arc during the first eight 
 *  ticks. On tick 9 the hit is passed to the overlay.
 * 
 * @see FloatText
 */
public final class SparkleEffect extends Behavior {
	
	/** Passes the combatant's hit to the overlay, 
	 *   offset by its facing. */
	public final void applyTo(Monster combatant) {
		// Takes the damage from combatant.damage and always passes miss flag 0.
		Hud.gameScreen.spawnProjectile(4, combatant, combatant.target,
				combatant.posX+wobbleDx[combatant.facing],
				combatant.posY+sideDy[combatant.facing],
				combatant.damage, (byte) 0);
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick, spawns the arc sparks 
	 *  and, on tick 9, shows the hit on the overlay.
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

		// Ticks 0-9 show index 4, 10-11 index 5, 12-13 index 6 and 14-15 index 7. Tick 16 ends the
		// state.
		if (player.stateTicks == 16) {
			player.state = 0;
			player.stateTicks = 0;
			player.frameIndex = -1;
		} 
		else if (player.stateTicks >= 14 && player.stateTicks < 16) {
			player.frame = 5;
			player.frameIndex = 7;
		} 
		else if ((player.stateTicks == 13) || (player.stateTicks == 12)) {
			player.frame = 5;
			player.frameIndex = 6;
		} 
		else if ((player.stateTicks == 11) || (player.stateTicks == 10)) {
			player.frame = 4;
			player.frameIndex = 5;
		} 
		else {
			player.frame = 4;
			player.frameIndex = 4;
			
			// stateTicks indexes arcDx and arcDy directly, so both need at least 8 entries. Ticks
			// 0-3 go to the pending list and 4-7 to the active list. Ticks 8 and 9 add none.
			if (player.stateTicks < 4) { // Spark along the arc (pending)
				SpriteList.addPending(player.posX+arcDx[player.stateTicks], 
						player.posY-10+arcDy[player.stateTicks],
						15);
			} else if (player.stateTicks < 8) { // Spark along the arc (active)
				SpriteList.addActive(player.posX+arcDx[player.stateTicks],
						player.posY-10+arcDy[player.stateTicks],
						15);
			}
		}
		
		if (player.stateTicks == 9) {
			// Uses the same call and offset as applyTo, but with the character's own damage and
			// miss flag.
			Hud.gameScreen.spawnProjectile(4, player, player.victim,
					player.posX+wobbleDx[player.facing],
					player.posY+sideDy[player.facing],
					player.lastDamage, player.missFlag);
		}
		
		player.stateTicks++;
	}
}
