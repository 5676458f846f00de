package unnamed;

/**
 * Plays a short 8-tick attack animation for the 
 *  character. On tick 3 the victim gets sparks, 
 *  a flinch or a stun, and floating damage and 
 *  miss texts.
 * 
 * @see DamageTextEffect
 */
public final class HitMarkEffect extends Behavior {

	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick and, on tick 3, hits 
	 *  the victim and shows the texts.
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

		// Ticks 0-1 show index 4, 2-3 index 5, 4-5 index 6 and 6-7 index 7. Tick 8 ends the state.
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
		
		// Everything on this tick hangs on the victim check, so with no victim no sprite or text
		// appears.
		if (player.stateTicks == 3) {
			
			if (player.victim != null) {
				
				// This sparkle effect shows up around the victim 
				//  when it is on team 1.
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
				
				player.victim.cooldown = 2;
				
				if (player.lastDamage != 0) {
					Hud.gameScreen.addFloatingText("-"+player.lastDamage, 0,
							player.victim.posX, player.victim.posY-15,
							-1, -2);
					// A mark 20 above the victim, added only when there was damage.
					SpriteList.addPending(player.victim.posX,
							player.victim.posY-20, 15);
				}
				
				if (player.missFlag != 0) {
					// missFlag indexes Messages.missTexts, so any nonzero flag must be a valid
					// index.
					Hud.gameScreen.addFloatingText(Messages.missTexts[player.missFlag], 0,
							player.victim.posX, player.victim.posY-15,
							2, -2);
				}
			}
		}
		
		player.stateTicks++;
	}
}
