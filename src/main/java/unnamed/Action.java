/*
 * A Command subtype that adds no members of its own.
 */
package unnamed;

public interface Action extends Command {
}
