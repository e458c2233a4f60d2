import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MainMenuTest extends MidletHarness {
	@Test
	public void showsTheTopLevelEntriesGoingRoundAndGoesBack() throws Exception {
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

		// three entries: the neighbours three away are missing and left out
		Field current = MenuScreen.class.getDeclaredField("currentNode");
		current.setAccessible(true);
		MenuItem menu = (MenuItem) current.get(MobileIS.controller);
		menu.items.removeElement(menu.get(menu.size() - 1));
		// kinds is kept as long as the entries.
		menu.kinds.setLength(menu.size());
		press(Canvas.FIRE);
		assertEquals(Arrays.asList("Nachrichten", "Telefonbuch", "Einstellungen", "Telefonbuch", "Einstellungen"), paint());
	}
}
