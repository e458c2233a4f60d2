/*
 * Edits the settings form opened by GAME_C and closes it with a BACK command. An empty background
 * colour brings up an error alert and leaves the form as it was. A valid hex value is stored in
 * MenuScreen.colorLightGray. The swapped soft keys, vertical direction and reading direction then
 * take effect on the canvas.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest extends MidletHarness {
	@Test
	public void theFormStoresColoursAndSwapsKeysAndDirections() {
		press(Canvas.GAME_C);
		ConfigForm form = (ConfigForm) current();
		Command back = new Command("Zur\u00fcck", Command.BACK, 1);
		int items = form.size();
		assertEquals("Freier Speicher", ((StringItem) form.get(items - 1)).getLabel());
		TextField background = (TextField) form.get(7);
		assertEquals("C3C3C3", background.getString());

		background.setString("");
		command(back, form);
		Alert error = (Alert) current();
		assertEquals("Fehler", error.getTitle());
		assertEquals(AlertType.ERROR, error.getType());
		assertEquals(Alert.FOREVER, error.getTimeout());
		// A failed check leaves every item in place, the free-memory one included.
		assertEquals(items, form.size());

		background.setString("FF00");
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true); // 'Zurück' links
		((ChoiceGroup) form.get(2)).setSelectedIndex(1, true); // runter > runter
		((ChoiceGroup) form.get(4)).setSelectedIndex(1, true); // Rechts-Links
		command(back, form);
		assertSame(canvas, current());
		// The field is read as hexadecimal, so "FF00" becomes 0xFF00.
		assertEquals(0xFF00, MenuScreen.colorLightGray);
		// A successful close leaves one item fewer on the form.
		assertEquals(items - 1, form.size());

		press(Canvas.FIRE);
		press(Canvas.UP);
		// With the vertical direction reversed, UP from the first entry now reaches Telefonbuch,
		// the entry below it.
		assertEquals("Telefonbuch", paint().get(0));
		key(-6);
		// After the soft-key swap, this key code brings up the menu label.
		assertTrue(paint().contains("Men\u00fc"));

		// read right to left, the first of two choices steps to the left
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		press(Canvas.UP);
		press(Canvas.LEFT);
		assertEquals("Eingang", paint().get(5));
	}
}
