import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;

/**
 * Starts MobileIS in-process in headless MicroEmulator once per test class (each class runs in a
 * JVM of its own), and drives it as the device does: keys, commands and painting all run on the
 * display's event thread.
 */
public abstract class MidletHarness {
	static MobileIS midlet;
	static FullScreenCanvas canvas;
	/** what the last recorder() was given: the strings drawn, and fillRect calls as "x,y,w,h" */
	static List<String> drawn = new ArrayList<String>();
	static List<String> filled = new ArrayList<String>();

	@BeforeClass
	public static void start() {
		// Loading the midlet with the system class loader lets tests cast it and read its static
		// fields.
		Headless.main(new String[] { "--usesystemclassloader", "MobileIS" });
		midlet = (MobileIS) MIDletBridge.getCurrentMIDlet();
		canvas = (FullScreenCanvas) current();
	}

	/** Runs the task on the event thread after all that was sent there before, and waits for it. */
	static void onEventThread(Runnable task) {
		// An array, since the lambda can't assign a local.
		Throwable[] failed = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				failed[0] = t;
			}
			done.countDown();
		});
		try {
			// Ten seconds at most, so a stuck event thread fails the test instead of hanging it.
			assertTrue(done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failed[0] != null) throw new RuntimeException(failed[0]);
	}

	static Displayable current() {
		// The empty task waits for all queued events, so a screen change has been made before
		// getCurrent.
		onEventThread(() -> {});
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Sends a key code to the shown screen, as the phone's keypad does. */
	static void key(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		current();
	}

	/** Presses the key the device maps to a game action. */
	static void press(int gameAction) {
		key(canvas.getKeyCode(gameAction));
	}

	/** Gives a command of a screen to its listener, as the device's command keys do. */
	static void command(Command command, Displayable screen) {
		onEventThread(() -> MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, screen));
	}

	static Graphics recorder() {
		drawn.clear();
		filled.clear();
		// A 128×128 image behind the real drawing; the overrides only record and pass on.
		Graphics2D awt = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB).createGraphics();
		return new J2SEDisplayGraphics(awt, null) {
			public void drawString(String text, int x, int y, int anchor) {
				drawn.add(text);
				super.drawString(text, x, y, anchor);
			}

			public void fillRect(int x, int y, int width, int height) {
				filled.add(x + "," + y + "," + width + "," + height);
				super.fillRect(x, y, width, height);
			}
		};
	}

	/** The strings that painting the canvas draws, in order. */
	static List<String> paint() {
		Graphics g = recorder();
		onEventThread(() -> canvas.paint(g));
		return drawn;
	}
}
