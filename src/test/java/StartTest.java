/*
 * Checks the start state: the controller exists, a full-screen canvas is shown, and its paint
 * draws an HH:MM clock first and 'Menü'.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class StartTest extends MidletHarness {
	@Test
	public void startsOnTheSplashWithTheClock() {
		assertNotNull(MobileIS.controller);
		assertTrue(current() instanceof FullScreenCanvas);

		List<String> splash = paint();
		assertTrue(splash.get(0).matches("\\d\\d:\\d\\d"));
		assertTrue(splash.contains("Men\u00fc"));
	}
}
