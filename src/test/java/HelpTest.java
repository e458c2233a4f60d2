/*
 * Checks the help alert opened by GAME_D. On the start canvas it is an INFO alert with the default
 * text that stays until dismissed; after FIRE it shows the selected entry's own help.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;

public class HelpTest extends MidletHarness {
	@Test
	public void gameDShowsTheEntrysHelpOrTheDefault() {
		press(Canvas.GAME_D);
		Alert help = (Alert) current();
		assertEquals("Hilfe", help.getTitle());
		assertEquals("F\u00fcr weitere Fragen kontaktieren Sie bitte Ihren Netzbetreiber.", help.getString());
		assertEquals(AlertType.INFO, help.getType());
		assertEquals(Alert.FOREVER, help.getTimeout());

		// The alert replaced the canvas, so the canvas is shown again before the next keys, which
		// go to the shown screen.
		Display.getDisplay(midlet).setCurrent(canvas);
		press(Canvas.FIRE);
		press(Canvas.GAME_D);
		assertEquals("SMS und MMS schreiben, lesen und einstellen.", ((Alert) current()).getString());
	}
}
