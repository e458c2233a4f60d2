import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest extends MidletHarness {
	@Test
	public void showsTheTopLevelEntriesGoingRoundAndGoesBack() {
		press(Canvas.FIRE);
		// the current entry first, then three before it and three after it, top to bottom
		assertEquals(Arrays.asList("Nachrichten", "Telefonbuch", "Einstellungen", "Extras", "Telefonbuch", "Einstellungen", "Extras"), paint());
		press(Canvas.UP);
		assertEquals("Extras", paint().get(0));
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals("Telefonbuch", paint().get(0));

		key(-7);
		assertTrue(paint().contains("Men\u00fc"));
		press(Canvas.FIRE);
		press(Canvas.GAME_B);
		assertTrue(paint().contains("Men\u00fc"));
	}
}
