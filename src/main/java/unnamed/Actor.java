package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Actor {
	public short id;
	public short posX;
	public short posY;
	// 0 player, 1 monster
	public byte kind;
	// 0 down, 1 up, 2 left, 3 right
	public short facing;
	public int height;
	public short state;
	public short type;
	// remove from the entity list
	public boolean done;
	// buff and status icons (TimedEffect)
	public Vector effects = new Vector();
	public byte element;
	public int defense;
	public int attackPower;
	// damage over time: every tickInterval seconds lose tickDamage
	public int tickInterval;
	public int tickDamage;
	public long lastTickTime;
	public boolean resetPending;
	public int iconIndex;
	public int statusValue;
	public int bodyOffset;
	public int bobOffset;
	public boolean buffActive;
	public long buffEndTime;
	public boolean away;

	// one frame; by default just the animation tick
	public void update() {
		tick();
	}

	public void tick() {
	}

	public void draw(Graphics g) {
	}

	public void paintName(Graphics g) {
	}

	public void setPosition(short x, short y) {
		this.posX = x;
		this.posY = y;
	}

	public void die() {
	}

	// damage the actor absorbs out of baseDamage
	public int calcDamageCap(int baseDamage) {
		return 0;
	}

	public String getLabel() {
		return "";
	}

	public String getDescription() {
		return "";
	}
}
