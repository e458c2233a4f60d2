import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SubmenuTest extends MidletHarness {
	@Test
	public void stepsThroughRowsAndChoices() {
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		// header, n/m, the rows two and one above, the row, its choice with the next (right) and
		// previous (left) one, the rows one and two below
		assertEquals(Arrays.asList("Nachrichten", "1/3", "MMS", "Zustellbericht", "SMS", "Schreiben", "Eingang", "Ausgang", "MMS", "Zustellbericht"), paint());
		// LEFT takes the previous choice, wrapping from Schreiben to Ausgang.
		press(Canvas.LEFT);
		assertEquals(Arrays.asList("Ausgang", "Schreiben", "Eingang"), paint().subList(5, 8));

		// two choices: from the first only to the right, from the second only to the left
		press(Canvas.DOWN);
		press(Canvas.LEFT);
		assertEquals(Arrays.asList("2/3", "Zustellbericht", "SMS", "MMS", "Assistent", "Eingang", "Zustellbericht", "SMS"), paint().subList(1, 9));
		press(Canvas.RIGHT);
		press(Canvas.RIGHT);
		assertEquals(Arrays.asList("Eingang", "Assistent", "Zustellbericht"), paint().subList(5, 8));

		press(Canvas.GAME_B);
		assertEquals("Nachrichten", paint().get(0));
		// a row given as a ref shows the label of the row it names, and moving onto it follows it
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		assertEquals(Arrays.asList("Telefonbuch", "2/3", "Klingelton", "Kontakte", "Kurzwahl", "An"), paint().subList(0, 6));
		press(Canvas.DOWN);
		assertEquals(Arrays.asList("Einstellungen", "1/2", "Speicher", "Klingelton", "Standard"), paint().subList(0, 5));
		// Back after a followed ref lands on the ref's target in the main menu.
		press(Canvas.GAME_B);
		assertEquals("Einstellungen", paint().get(0));
	}
}
