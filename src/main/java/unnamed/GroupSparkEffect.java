package unnamed;

import java.util.Vector;

/**
 * Like SparkBurstEffect, but on tick 10 the hit is 
 *  shown for every target in a list. When the kind 
 *  is 5, a Trail over the targets is added on tick 14.
 * 
 * @see SparkBurstEffect
 */
public final class GroupSparkEffect extends Behavior {
	
	// The kind of effect; 5 adds a Trail.
	private byte kind = 0;
	
	/** The targets the hit is shown for. */
	private Vector targets = new Vector();

	
	/**
	 * @param effectType The kind of effect.
	 */
	public GroupSparkEffect(byte effectType) {
		// Only kind 5 changes behaviour, by adding the Trail on tick 14.
		this.kind = effectType;
	}
	
	
	/**
	 * Sets the targets the hit is shown for.
	 */
	public final void setTargets(Vector targetList) {
		// Keeps the caller's Vector itself. It is read on tick 10 and handed to the Trail on tick
		// 14. Every element must be a Combatant, or the cast throws.
		targets = targetList;
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick, spawns the sparks, 
	 *  on tick 10 shows the hit for every target and, 
	 *  for kind 5, adds a Trail on tick 14.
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
			
			// Fires on ticks 0 and 5 only, since ticks 9 and up take other branches. player.facing
			// must index both spreadDx and pushDy.
			if (player.stateTicks%5 == 0) {
				SpriteList.addPending(player.posX+spreadDx[player.facing],
						player.posY+pushDy[player.facing],
						16);
			}
			
			if (player.stateTicks%7 == 0) {
				// Fires on ticks 0 and 7. The sparks sit 30, then 23 pixels out on each side of
				// the offset point, closing in.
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
			
			for (int cell=0; cell < this.targets.size(); cell++) {
				Combatant task = (Combatant) this.targets.elementAt(cell);
				
				// One call per target, each with the full damage. An empty list shows no hit at
				// all.
				Hud.gameScreen.spawnProjectile(0, player, task, player.posX,
						player.posY-15, player.lastDamage,
						player.missFlag, 2);
			}
		}
		
		if (kind == 5) {
			if (player.stateTicks == 14) {
				// Added on tick 14, the last tick before the reset on tick 15.
				Trail effect = new Trail(targets, player);
				SpriteList.pending.addElement(effect);
			}
		}
		
		player.stateTicks++;
	}
	
	
	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}

}
