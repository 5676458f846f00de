/*
 * Steers a projectile toward its target combatant, turning at most 15 degrees per update and
 * speeding up, then applies the hit effects on arrival. launch sets the position, type, damage and
 * a starting heading taken from the shooter's facing. update moves the projectile, leaves trail
 * sprites by type, and on arrival shows damage or miss text and starts the target's flinch or
 * stun. draw uses a frame picked by movement angle through LobbedShot's tables, or the arrow image
 * for types of 20 and above.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HomingMissile extends Projectile {
	private int posX;
	private int posY;
	private int type;
	private Combatant target;
	private byte missFlag;
	private int damage;
	private short speed;
	private int heading;
	private int velX;
	private int velY;
	private int age;
	private int frameRow;
	private int transform;
	private static int[] imageIds;
	public static Image arrowImage;
	private int baseDamage;
	private static short[] speeds;

	static {
		Static.regClass(15);
		HomingMissile.cinitclone();
	}

	public static void cinitclone() {
		HomingMissile.speeds = new short[] { 1, 60, 8, 1, 1, 16 };
		HomingMissile.imageIds = (new int[] { -1, -1, -1, 4, 3, 4, -1 });
	}

	/**
	 * Speed and heading become fixed-point velocity components: speed times the Angles value,
	 * shifted right by 10.
	 */
	public final void setDirection(int angle) {
		heading = angle;
		velX = speed * Angles.cos(heading) >> 10;
		velY = speed * Angles.sin(heading) >> 10;
	}

	public final void launch(int kind, int startX, int startY, int hitDamage, byte missFlag,
			Combatant shooter, Combatant victim) {
		posX = startX;
		posY = startY;
		type = kind;
		target = victim;
		this.missFlag = missFlag;
		// Facings 0 to 3 map to 90, 270, 180 and 0 degrees; any other facing keeps the heading
		// left from before.
		switch (shooter.facing) {
		case 0:
			heading = 90;
			break;
		case 1:
			heading = 270;
			break;
		case 2:
			heading = 180;
			break;
		case 3:
			heading = 0;
		}
		// type 20 keeps its type but flies at the speed of type 2
		if (kind == 20)
			kind = 2;
		// speeds has six entries, so kind must be 0 to 5 after the remap; kind 1 gives 256 * 60 =
		// 15360, already above the 8192 cap used in update.
		speed = (short) (256 * HomingMissile.speeds[kind]);
		age = 0;
		baseDamage = hitDamage;
		damage = hitDamage;
		velX = speed * Angles.cos(heading) >> 10;
		velY = speed * Angles.sin(heading) >> 10;
	}

	public final void update() {
		if (target == null)
			finished = true;
		else {
			// dy aims at the middle of the target's height, since height >> 1 is taken off its
			// posY.
			int dx = target.posX - posX;
			int dy = target.posY - (target.height >> 1) - posY;
			age++;
			// keep flying until close to the target or too old
			if ((MathUtil.abs(dx) >= 16 || MathUtil.abs(dy) >= 16) && age <= 60) {
				int targetAngle = Angles.angleOf(dx, dy);
				// The heading turns only when the target lies within 90 degrees of it or is
				// farther than 64 pixels (64 * 64 = 4096). Example: heading 350 and target angle
				// 10 give a difference of -340, which fails the left-turn test, so the heading
				// becomes 365 and wraps, turning the short way.
				if (Math.abs(targetAngle - heading) < 90
						|| dx * dx + dy * dy > 4096) {
					if (Math.abs(targetAngle - heading) < 15)
						heading = targetAngle;
					else if ((targetAngle - heading < 0 || targetAngle - heading >= 180)
							&& targetAngle - heading >= -180)
						heading = Angles.wrap(heading - 15);
					else
						heading = Angles.wrap(heading + 15);
				}
				// Speed grows by 1024 per update while below 8192; starting from 256 it stops at
				// 8448 after eight updates.
				if (speed < 8192)
					speed = (short) (speed + 1024);
				velX = speed * Angles.cos(heading) >> 10;
				velY = speed * Angles.sin(heading) >> 10;
				dx += velX;
				// The step is the remaining distance plus the velocity, shifted right by 10: dx
				// 100 with velX 8192 gives 8292 >> 10 = 8 pixels.
				int stepX = dx >> 10;
				posX += stepX;
				dy += velY;
				int stepY = dy >> 10;
				posY += stepY;
				// The sprite frame follows the actual step, with stepY negated as in
				// LobbedShot.launch.
				int moveAngle = Angles.angleOf(stepX, -stepY);
				int frameIndex = LobbedShot.indexForAngle(moveAngle);
				frameRow = LobbedShot.frameRows[frameIndex];
				transform = LobbedShot.transforms[frameIndex];
				switch (type) {
				case 0:
					SpriteList.addPending(posX, posY, 1);
					break;
				case 1:
					SpriteList.addPending(posX, posY, 2);
					break;
				case 2:
					SpriteList.addPending(posX, posY, 4);
					break;
				case 3:
					SpriteList.addPending(posX, posY, 6);
					SpriteList.addPending(posX, posY, 7);
					break;
				case 4:
					SpriteList.addPending(posX, posY, 8);
					break;
				case 5:
					SpriteList.addPending(posX, posY, 29);
				}
			} else {
				// Arrival happens within 16 pixels on both axes, or after 60 updates; the impact
				// sprites for each type are added at the target's position.
				switch (type) {
				case 0:
					Hud.gameScreen.addHitEffect(target.posX, target.posY);
					break;
				case 1:
					SpriteList.addPending(target.posX, target.posY - 10, 3);
					SpriteList.addActive(target.posX, target.posY - 25, 11);
					SpriteList.addPending(target.posX, target.posY - 15, 11);
					SpriteList.addPending(target.posX - 10, target.posY - 20, 11);
					SpriteList.addPending(target.posX + 10, target.posY - 20, 11);
					break;
				case 2:
					SpriteList.addPending(target.posX, target.posY - 10, 5);
					break;
				case 3:
					SpriteList.addPending(target.posX, target.posY - 10, 7);
					break;
				case 4:
					SpriteList.addActive(target.posX, target.posY - 25, 15);
					SpriteList.addPending(target.posX, target.posY - 15, 15);
					SpriteList.addPending(target.posX - 10, target.posY - 20, 15);
					SpriteList.addPending(target.posX + 10, target.posY - 20, 15);
					break;
				case 5:
					SpriteList.addPending(target.posX, target.posY - 10, 30);
				}
				if (missFlag != 0)
					Hud.gameScreen.addFloatingText(Messages.missTexts[missFlag], 0, target.posX,
							target.posY - 25, 1, -2);
				// launch sets damage and baseDamage to the same hitDamage; a damage of zero shows
				// MISS instead.
				if (damage != 0) {
					if (type < 20)
						Hud.gameScreen.addFloatingText(new StringBuffer("-").append(damage)
								.toString(), 0, target.posX, target.posY - 15, 1,
								-2);
					else
						Hud.gameScreen.addFloatingText(new StringBuffer("-").append(baseDamage)
								.toString(), 0, target.posX, target.posY - 15, 1,
								-2);
				} else
					Hud.gameScreen.addFloatingText("MISS", 0, target.posX, target.posY - 15, 1, -2);
				target.cooldown = 2;
				// Combatant kinds 0 and 1 react the same way: missFlag 0 starts a flinch and
				// missFlag 2 a stun, each with its own sprite.
				if (target.kind == 1) {
					if (missFlag == 0) {
						target.startFlinch();
						SpriteList.pending.addElement(new AnimSprite(
								target.posX, target.posY - 10, 11));
					} else if (missFlag == 2) {
						target.startStun();
						SpriteList.pending.addElement(new AnimSprite(
								target.posX, target.posY - 10, 12));
					}
				} else if (target.kind == 0) {
					if (missFlag == 0) {
						target.startFlinch();
						SpriteList.pending.addElement(new AnimSprite(
								target.posX, target.posY - 10, 11));
					} else if (missFlag == 2) {
						target.startStun();
						SpriteList.pending.addElement(new AnimSprite(
								target.posX, target.posY - 10, 12));
					}
				}
				finished = true;
			}
		}
	}

	public final void draw(Graphics graphics) {
		// A type whose imageIds entry is -1 draws nothing; other types draw one square frame of
		// frameSizes[i] pixels at row frameRow, centred on the position by anchor 3.
		if (type < 20) {
			if (HomingMissile.imageIds[type] != -1) {
				int i = HomingMissile.imageIds[type];
				if (Assets.loadImage(i) != null)
					graphics.drawRegion(Assets.images[i], 0, frameRow
							* LobbedShot.frameSizes[i],
							LobbedShot.frameSizes[i], LobbedShot.frameSizes[i],
							transform, posX, posY, 3);
			}
		} else
			graphics.drawImage(HomingMissile.arrowImage, posX, posY, 3);
	}

	public static void clears() {
		HomingMissile.speeds = null;
		HomingMissile.imageIds = null;
		HomingMissile.arrowImage = null;
	}
}
