package unnamed;

public final class ItemData {

	  public short level;
		  public short[] damageTable = new short[10];
		  public short weight;
		  public byte tier;
	}
