/*
 * Opens a submenu row holding a checkbox. It checks that FIRE toggles the painted mark and that
 * the choice to the right is painted without it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class CheckboxTest extends MidletHarness {
	/** whether the last paint filled the mark inside the checkbox */
	static boolean checkedMark() {
		for (String rect : filled) {
			// Matches only the tail of the recorded "x,y,w,h" entry, so the mark counts at any x.
			if (rect.endsWith(",79,2,2")) return true;
		}
		return false;
	}

	@Test
	public void fireTogglesTheCheckbox() {
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		press(Canvas.UP);
		assertEquals("SMS", paint().get(5));
		assertTrue(checkedMark());

		press(Canvas.FIRE);
		paint();
		assertFalse(checkedMark());
		press(Canvas.FIRE);
		paint();
		assertTrue(checkedMark());
		press(Canvas.RIGHT);
		assertEquals("MMS", paint().get(5));
		assertFalse(checkedMark());
	}
}
