package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Like StunEffect, but on tick 13 it also handles a 
 *  list of targets: either sparks and floating texts 
 *  at each target, or a FloatText per target.
 * 
 * @see FloatText
 */
public final class AreaHitEffect extends Behavior {

	/**
	 * When true, tick 13 queues one FloatText per target instead of putting sparks and floating
	 * texts at each target.
	 */
	private boolean useTextPopups = false;
	
	/* The targets that get the sparks or texts. */
	private Vector targets = new Vector();
	
	
	/**
	 * @param up Whether a FloatText is made for each 
	 *  target instead of sparks and texts.
	 */
	public AreaHitEffect(boolean up) {
		useTextPopups = up;
	}
	
	
	/**
	 * Sets the targets handled on tick 13.
	 */
	public final void setTargets(Vector targetList) {
		// Keeps the caller's Vector itself, so changes the caller makes before tick 13 are seen
		// here. Every element must be a Combatant, or the cast on tick 13 throws.
		targets = targetList;
	}
	
	
	/**
	 * Steps the effect over one tick: sets the animation 
	 *  frame for the current tick, spawns the sparks, and 
	 *  on tick 13 hits the victim and handles every 
	 *  target.
	 * 
	 * @param player A character within the combat; 
	 *  uses its position, frame index, 
	 *  and animation ticks.
	 * @see applyTo
	 */
	public final void update(Player player) {
		// Set first because the reset branch on tick 20 leaves frame alone, so that tick still
		// shows frame 4.
		player.frame = 4;
		
		if (player.stateTicks == 20) {
			player.state = 0;
			// Zeroed here, but the increment at the end of the method leaves stateTicks at 1 after
			// this tick.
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
				// Fires on ticks 0, 3, 6 and 9, since later ticks take other branches.
				// player.facing must be a valid index into both turnDx and dropDy.
				SpriteList.addPending(player.posX+turnDx[player.facing],
						player.posY+dropDy[player.facing], 11);
			}
		}
		
		if (player.stateTicks == 13) {
			
			// One random offset, applied along one axis only 
			//  depending on the facing.
			Random rand = new Random(System.currentTimeMillis());
			// Java's % keeps the sign, so the offset runs from -19 to 19. Because the seed is the
			// clock, rolls made in the same millisecond give the same offset.
			int offsetPosx = rand.nextInt()%20;
			int offsetPosy = offsetPosx;
			
			// Facing 0 or 1 shifts along x only. Any other facing shifts along y only.
			if ((player.facing == 0) || (player.facing == 1)) {
				offsetPosy = 0;
			} else {
				offsetPosx = 0;
			}
			
			if (player.victim != null) {
				
				// This sparkle effect shows up around 
				//  the victim when it is on team 1.
				
				if (player.victim.kind == 1) {
					// Miss flag 0 flinches the victim and 2 stuns it. Any other value adds no
					// sprite at the victim.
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
				
				// Set for every victim, whatever its kind or miss flag.
				player.victim.cooldown = 2;
			}
			
			if (!useTextPopups) {
				
				// Sparks and texts at every target.
				for (int cell=0; cell < this.targets.size(); cell++) {
					Actor task = (Combatant) this.targets.elementAt(cell);
					
					SpriteList.addActive(task.posX-10+offsetPosx,
							task.posY-25+offsetPosy, 14);
					SpriteList.addActive(task.posX+10+offsetPosx,
							task.posY-25+offsetPosy, 14);
					SpriteList.addActive(task.posX+offsetPosx, 
							task.posY-25-10+offsetPosy, 14);
					
					if (player.lastDamage != 0) {
						Hud.gameScreen.addFloatingText("-"+player.lastDamage, 0,
								task.posX, 
								task.posY-15, -1, -2);
					}
					
					if (player.missFlag != 0) {
						// missFlag indexes Messages.missTexts, so any nonzero flag must be a valid
						// index.
						Hud.gameScreen.addFloatingText(Messages.missTexts[player.missFlag], 0,
								task.posX, 
								task.posY-15, 2, -2);
					}
				}
				
			} else {
				
				// A FloatText for every target, carrying 
				//  the damage and miss texts.
				for (int cell=0; cell < targets.size(); cell++) {
					Combatant task = (Combatant) targets.elementAt(cell);
					
					// Placed at the character's x and y+37, not at the target. texts[0] holds the
					// damage and texts[1] the miss text.
					FloatText data = new FloatText(player.posX,
							player.posY+37, task, 1, true);
					
					if (player.lastDamage != 0) {
						data.texts[0] = "-"+player.lastDamage;
					}
					if (player.missFlag != 0) {
						data.texts[1] = Messages.missTexts[player.missFlag];
					}
					
					SpriteList.pending.addElement(data);
				}
			}
		}
		
		player.stateTicks++;
	}
	
	
	/** Does nothing for this effect. */
	public final void applyTo(Monster combatant) {
		
	}
}
