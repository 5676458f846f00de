/*
 * A single action, run through perform(), with no arguments and no result.
 */
package unnamed;

public interface Command {
	void perform();
}
