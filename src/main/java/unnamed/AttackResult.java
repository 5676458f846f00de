package unnamed;

/**
 * Fields start at 0, which reads as a hit with the dodge skill fired, until they are set.
 */
public final class AttackResult {
	public short damage;
	// 0 hit, 1 miss
	public byte missFlag;
	// 0 the dodge skill fired, -1 none
	public int dodge;
}
