/*
 * Moves an Actor towards a target in a hopping arc and marks it done on timeout. start places the
 * sprite and hops it to the target (mode 1). setTarget hops it from where it stands and sets done
 * on arrival (mode 2). update, called each tick, advances the hop and checks the state-based
 * timeouts measured from startTime.
 */
package unnamed;

public abstract class MovingSprite extends Actor {
   public short kind;
   public boolean moved = false;
   /**
    * 0 means idle, 1 is set by start and 2 by setTarget; update moves the sprite only in modes 1
    * and 2.
    */
   private int mode;
   private short targetX;
   private short targetY;
   short hopHeight;
   private short speed;
   private static short baseSpeed;
   private long startTime;

   static {
      Static.regClass(51);
      cinitclone();
   }

   public static void cinitclone() {
      baseSpeed = 6;
   }

   public final void setKind(short p_kind) {
      this.kind = p_kind;
      // Also restarts the timeout clock that update uses.
      this.startTime = System.currentTimeMillis();
   }

   public final void setTarget(short p_x, short p_y) {
      this.targetX = p_x;
      this.targetY = p_y;
      this.mode = 2;
      this.hopHeight = 0;
      this.speed = baseSpeed;
   }

   public final void start(short p_startX, short p_startY, short p_targetX, short p_targetY) {
      this.posX = p_startX;
      this.posY = p_startY;
      this.targetX = p_targetX;
      this.targetY = p_targetY;
      this.mode = 1;
      this.hopHeight = 0;
      this.speed = baseSpeed;
      this.startTime = System.currentTimeMillis();
   }

   public final void setPosition(short basePosX, short basePosY) {
      this.posX = basePosX;
      // Adds randomBelow(8) - 4 to the base y, so sprites placed at the same base do not line up
      // exactly.
      this.posY = (short)(basePosY - 4 + Combatant.randomBelow(8));
   }

   public final void update() {
      long now = System.currentTimeMillis();
      // State 3 ends after 25 s. State 4 ends after 15 s, or after 60 s for kind 10 and up.
      if(this.state == 3) {
         if(now - this.startTime > 25000L) {
            this.done = true;
         }
      } else if(this.state == 4) {
         int timeout = 15000;
         if(this.kind >= 10) {
            timeout = 60000;
         }

         if(now - this.startTime > (long)timeout) {
            this.done = true;
         }
      }

      // ease towards the target while the hop height rises and falls
      if(this.mode == 1) {
         // Each tick moves a quarter of the remaining gap: from 100 away it moves 25, then 18 of
         // the remaining 75. A positive gap below 4 shifts to 0 and would stall, hence the snap
         // below.
         this.posX += (short)(this.targetX - this.posX >> 2);
         this.posY += (short)(this.targetY - this.posY >> 2);
         // With baseSpeed 6 the hop height runs 6, 11, 15, 18, 20, 21, 21, 20, 18, 15, 11, 6, 0
         // over 13 ticks, then stops changing once speed passes -6.
         if(this.speed >= -baseSpeed) {
            this.hopHeight += this.speed;
            --this.speed;
         }

         // Being within 4 on either axis counts as arrival, but the snap waits until the hop is
         // nearly down.
         if(MathUtil.abs(this.posX - this.targetX) < 4 || MathUtil.abs(this.posY - this.targetY) < 4) {
            if(this.hopHeight > 1) {
               return;
            }

            this.posX = this.targetX;
            this.posY = this.targetY;
            this.hopHeight = 0;
            this.speed = 0;
            this.mode = 0;
            return;
         }
      } else if(this.mode == 2) {
         this.posX += (short)(this.targetX - this.posX >> 2);
         this.posY += (short)(this.targetY - this.posY >> 2);
         if(this.speed >= -baseSpeed) {
            this.hopHeight += this.speed;
            --this.speed;
         }

         if(MathUtil.abs(this.posX - this.targetX) < 4 || MathUtil.abs(this.posY - this.targetY) < 4) {
            if(this.hopHeight > 1) {
               return;
            }

            this.posX = this.targetX;
            this.posY = this.targetY;
            this.hopHeight = 0;
            this.speed = 0;
            this.mode = 0;
            this.done = true;
         }
      }

   }

   public static void clears() {
      // Hops then stay flat until cinitclone restores the value 6.
      baseSpeed = 0;
   }
}
