import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;

/**
 * Starts MobileIS in-process in headless MicroEmulator, as the README's test run does, once per
 * test class (each class runs in a JVM of its own), and drives its canvas as the phone's keys do.
 */
public abstract class MidletHarness {
	static MobileIS midlet;
	static FullScreenCanvas canvas;
	/** what the last recorder() was given: the strings drawn, and fillRect calls as "x,y,w,h" */
	static List<String> drawn = new ArrayList<String>();
	static List<String> filled = new ArrayList<String>();

	@BeforeClass
	public static void start() {
		Headless.main(new String[] { "--usesystemclassloader", "MobileIS" });
		midlet = (MobileIS) MIDletBridge.getCurrentMIDlet();
		canvas = (FullScreenCanvas) current();
	}

	/** Waits until the display's event thread has handled all that was sent to it before. */
	static void settle() {
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		try {
			assertTrue(done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static Displayable current() {
		settle();
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Sends a key code to the shown screen, as the phone's keypad does. */
	static void key(int keyCode) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		settle();
	}

	/** Presses the key the device maps to a game action. */
	static void press(int gameAction) {
		key(canvas.getKeyCode(gameAction));
	}

	static Graphics recorder() {
		drawn.clear();
		filled.clear();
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
		canvas.paint(recorder());
		return drawn;
	}
}
