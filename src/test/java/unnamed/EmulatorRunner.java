package unnamed;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside the game as the emulator runs it: the first test
 * class starts game.GameMidlet in MicroEmulator without a window (records in
 * memory, stubs/local.jad), and every test class is loaded by the MIDlet's
 * class loader, so it shares the running game's classes and state (Maven
 * runs each test class in a JVM of its own).
 */
public class EmulatorRunner extends BlockJUnit4ClassRunner {
	private static MIDletClassLoader loader;

	public EmulatorRunner(Class testClass) throws Exception {
		// The test class is loaded again through the MIDlet's class loader, so the game classes it
		// names are the ones the running game uses.
		super(start().loadClass(testClass.getName()));
	}

	private static synchronized MIDletClassLoader start() throws Exception {
		if (loader == null) {
			Headless.main(new String[] { "--quiet", "--rms", "memory", "--propertiesjad", "stubs/local.jad", "game.GameMidlet" });
			// Polls up to 200 × 50 ms = 10 s. If the MIDlet has not started by then, the next line
			// throws NullPointerException.
			for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++) {
				Thread.sleep(50);
			}
			loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
			String[] shared = { "org.junit.Test", "org.junit.Assert", "org.junit.Before", "org.junit.After",
					"org.junit.runner.RunWith" };
			for (int i = 0; i < shared.length; i++) {
				// JUnit's annotation and assertion types are left out of preprocessing, so the
				// reloaded test and the runner see the same org.junit types.
				loader.disableClassPreporcessing(shared[i]);
			}
		}
		return loader;
	}
}
