package unnamed;

// a character as read from the server, applied by Player.loadFromSave
public final class SaveData {
	public short hatId;
	public short x;
	public short y;
	public String name;
	public int hp;
	public short maxHp;
	public byte classIndex;
	public int maxMp;
	public int maxHpBase;
	public byte[] slotSkills;
	public short[] slotValues;
	public int statusValue;
	public int iconIndex;
	public int defense;
	public byte level;
	public int element;
	public boolean mounted;
	public byte moveStep;
	public short emblemId;
}
