// Stand-in for lib.Stack, the base class of unnamed.Static (the class-id
// registry). No registry serves it; it keeps the list of registered class ids
// and declares the two hooks Static overrides.
package lib;

import java.util.Vector;

public abstract class Stack {
	protected final Vector classIds;

	protected Stack(Vector classIds) {
		this.classIds = classIds;
	}

	public abstract void cinitclones(int classId);

	public abstract void clears(int classId);
}
