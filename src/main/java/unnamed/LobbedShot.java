/*
 * Moves a projectile along a straight path to its target that is built up front, one path point
 * per update, then shows damage and effects on arrival. launch builds the path and picks a sprite
 * row and transform from the direction; update advances the step and finishes once the path runs
 * out. HomingMissile also reads the static angle, row, transform and frame-size tables, and clears
 * sets them to null until cinitclone runs again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LobbedShot extends Projectile {
  private byte missFlag; 
  private Combatant target;
  private int damage;
  private int[] pathX;
  private int[] pathY; 
  private int step;
  private int frameRow;
  private int transform; 
  /**
   * Degree bounds of 17 sectors; sector i covers angleBounds[i] to angleBounds[i + 1], and the
   * last one, 345 to 370, wraps past 360.
   */
  private static int[] angleBounds;
  /**
   * Set at construction, kind is both the Assets image index and the selector for impact effects;
   * the type passed to launch is not stored.
   */
  private int kind;
  public static byte[] frameSizes;
  public static int[] transforms;
  public static byte[] frameRows;

  static {
    Static.regClass(14);
    LobbedShot.cinitclone();
  }

  public static void cinitclone() {
    LobbedShot.angleBounds = new int[18];
    LobbedShot.angleBounds[1] = 15;
    LobbedShot.angleBounds[2] = 37;
    LobbedShot.angleBounds[3] = 52;
    LobbedShot.angleBounds[4] = 75;
    LobbedShot.angleBounds[5] = 105;
    LobbedShot.angleBounds[6] = 127;
    LobbedShot.angleBounds[7] = 142;
    LobbedShot.angleBounds[8] = 165;
    LobbedShot.angleBounds[9] = 195;
    LobbedShot.angleBounds[10] = 217;
    LobbedShot.angleBounds[11] = 232;
    LobbedShot.angleBounds[12] = 255;
    LobbedShot.angleBounds[13] = 285;
    LobbedShot.angleBounds[14] = 307;
    LobbedShot.angleBounds[15] = 322;
    LobbedShot.angleBounds[16] = 345;
    LobbedShot.angleBounds[17] = 370;
    LobbedShot.frameSizes = new byte[] { 16, 24, 36, 24, 24, 36 };
    LobbedShot.transforms = new int[16];
    LobbedShot.transforms[3] = 7;
    LobbedShot.transforms[4] = 6;
    LobbedShot.transforms[5] = 6;
    LobbedShot.transforms[6] = 6;
    LobbedShot.transforms[7] = 2;
    LobbedShot.transforms[8] = 2;
    LobbedShot.transforms[9] = 3;
    LobbedShot.transforms[10] = 3;
    LobbedShot.transforms[11] = 4;
    LobbedShot.transforms[12] = 5;
    LobbedShot.transforms[13] = 5;
    LobbedShot.transforms[14] = 5;
    LobbedShot.transforms[15] = 1;
    LobbedShot.frameRows = new byte[25];
    LobbedShot.frameRows[1] = 1;
    LobbedShot.frameRows[2] = 2;
    LobbedShot.frameRows[3] = 1;
    LobbedShot.frameRows[5] = 1;
    LobbedShot.frameRows[6] = 2;
    LobbedShot.frameRows[7] = 1;
    LobbedShot.frameRows[9] = 1;
    LobbedShot.frameRows[10] = 2;
    LobbedShot.frameRows[11] = 1;
    LobbedShot.frameRows[13] = 1;
    LobbedShot.frameRows[14] = 2;
    LobbedShot.frameRows[15] = 1;
    LobbedShot.frameRows[17] = 1;
    LobbedShot.frameRows[18] = 2;
    LobbedShot.frameRows[19] = 1;
    LobbedShot.frameRows[21] = 1;
    LobbedShot.frameRows[22] = 2;
    LobbedShot.frameRows[23] = 1;
  }

  public LobbedShot(final int kind) {
    super();
    this.kind = kind;
  }

  /**
   * Empty, because the path is fixed when launch runs.
   */
  public final void setDirection(final int direction) {
  }

  public final void draw(final Graphics graphics) {
    if (Assets.loadImage(this.kind) != null) {
      graphics.drawRegion(Assets.images[this.kind], 0, this.frameRow * LobbedShot.frameSizes[this.kind], LobbedShot.frameSizes[this.kind], LobbedShot.frameSizes[this.kind], this.transform, this.pathX[this.step], this.pathY[this.step], 3);
    }
  }

  public final void launch(final int type, final int startX, final int startY, final int damage, final byte missFlag, final Combatant combatant, final Combatant target) {
    this.missFlag = missFlag;
    this.target = target;
    this.damage = damage;
    final int dx = target.posX - startX;
    // The target point is offset vertically by target.hp.
    final int dy = target.posY + target.hp - startY;
    // one path point per 20 pixels of distance, at least two
    int length;
    // Example: dx 100 and dy -40 give (100 + 40) / 20 = 7 points, and point 1 lies at startX + 100
    // / 7 = startX + 14.
    if ((length = (MathUtil.abs(dx) + MathUtil.abs(dy)) / 20) < 2) {
      length = 2;
    }
    this.pathX = new int[length];
    this.pathY = new int[length];
    // Only points 1 onward are filled; update raises step before its end check, so point 0 keeps
    // its zero.
    for (int i = 1; i < length; ++i) {
      this.pathX[i] = startX + i * dx / length;
      this.pathY[i] = startY + i * dy / length;
    }
    final int angle = Angles.angleOf(dx, -dy);
    final int indexForAngle = indexForAngle(angle);
    this.frameRow = LobbedShot.frameRows[indexForAngle];
    this.transform = LobbedShot.transforms[indexForAngle];
  }

  /**
   * Returns the first sector whose closed range holds the angle, so a bound such as 15 falls in
   * sector 0. Sector 16 maps back to 0, and an angle outside 0 to 370 also returns 0. Example: 100
   * lies between 75 and 105, giving 4, with frameRows[4] 0 and transforms[4] 6.
   */
  public static int indexForAngle(final int angle) {
    for (int i = 0; i < LobbedShot.angleBounds.length - 1; ++i) {
      if (angle >= LobbedShot.angleBounds[i] && angle <= LobbedShot.angleBounds[i + 1]) {
        if (i >= 16) {
          return 0;
        }
        return i;
      }
    }
    return 0;
  }

  public final void update() {
    // The shot arrives after as many updates as the path has points.
    if (++this.step == this.pathX.length) {
      if (this.damage != 0) {
        Hud.gameScreen.addFloatingText(new StringBuffer("-").append(this.damage).toString(), 0, this.target.posX, this.target.posY + this.target.hp - 15, 1, -2);
      }
      if (this.missFlag != 0) {
        Hud.gameScreen.addFloatingText(Messages.missTexts[this.missFlag], 0, this.target.posX, this.target.posY + this.target.hp - 15, 2, -2);
      }
      this.target.cooldown = 2;
      // Unlike in HomingMissile, only combatant kind 1 flinches or is stunned here.
      if (this.target.kind == 1) {
        if (this.missFlag == 0) {
          this.target.startFlinch();
          SpriteList.addPending(this.target.posX, this.target.posY + this.target.hp - 10, 11);
        }
        else if (this.missFlag == 2) {
          this.target.startStun();
          SpriteList.addPending(this.target.posX, this.target.posY + this.target.hp - 10, 12);
        }
      }
      // Impact sprites appear unless missFlag is 1: one for kind 1 and four for kind 2, two of
      // them at the same point.
      if (this.missFlag != 1) {
        if (this.kind == 1) {
          SpriteList.addPending(this.target.posX, this.target.posY + this.target.hp - 10, 16);
        }
        if (this.kind == 2) {
          SpriteList.addPending(this.target.posX - 10, this.target.posY + this.target.hp, 16);
          SpriteList.addPending(this.target.posX + 10, this.target.posY + this.target.hp, 16);
          SpriteList.addPending(this.target.posX, this.target.posY + this.target.hp - 10, 16);
          SpriteList.addPending(this.target.posX, this.target.posY + this.target.hp - 10, 16);
        }
      }
      this.finished = true;
    }
  }

  public static void clears() {
    LobbedShot.angleBounds = null;
    LobbedShot.frameSizes = null;
    LobbedShot.transforms = null;
    LobbedShot.frameRows = null;
  }
}
