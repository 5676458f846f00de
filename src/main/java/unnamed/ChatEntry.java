package unnamed;

/**
 * A selectable text entry with a level and a kind.
 */
public final class ChatEntry {

  int level;
  int kind;
  public boolean selected = false;
  public String text = "";

  /**
   * The owner argument is not stored; selected always starts false.
   */
  public ChatEntry(GameScreen owner, String text, int level, int kind) {
    this.text = text;
    this.level = level;
    this.kind = kind;
  }
}
