/*
 * Opens the options of an entry under the second top-level menu and follows one option to the row
 * its ref names. It then checks where the back key returns and that GAME_A closes the options.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class OptionsTest extends MidletHarness {
	@Test
	public void optionsJumpAlongTheirRefAndComeBack() {
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		key(-6);
		List<String> open = paint();
		// The last three strings drawn are the options header and its two options.
		assertEquals(Arrays.asList("Optionen", "Klingelton", "Speicherort"), open.subList(open.size() - 3, open.size()));

		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.UP);
		press(Canvas.FIRE);
		List<String> target = paint();
		assertEquals(Arrays.asList("Einstellungen", "1/2", "Speicher", "Klingelton", "Standard"), target.subList(0, 5));
		// Following the ref closes the options.
		assertFalse(target.contains("Optionen"));

		// back: to the entry after the chosen option, with the options open again
		key(-7);
		List<String> back = paint();
		assertEquals("Telefonbuch", back.get(0));
		assertEquals("L\u00f6schen", back.get(5));
		assertTrue(back.contains("Optionen"));
		press(Canvas.GAME_A);
		// GAME_A closes the reopened options.
		assertFalse(paint().contains("Optionen"));

		press(Canvas.DOWN);
		press(Canvas.GAME_A);
		assertFalse(paint().contains("Optionen"));
	}
}
