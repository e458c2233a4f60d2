import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class AssistantTest extends MidletHarness {
	static AssistantScreen wizard;

	/** Gives a command and returns the caption of the step then shown. */
	static String step(Command command) {
		command(command, wizard);
		return ((StringItem) wizard.get(0)).getLabel();
	}

	static void choose(int index) {
		((ChoiceGroup) wizard.get(1)).setSelectedIndex(index, true);
	}

	@Test
	public void walksEveryBranchOfTheWizard() {
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		wizard = (AssistantScreen) current();
		assertEquals("Verbindungsname", ((StringItem) wizard.get(0)).getLabel());
		// Back from the first step leaves the wizard for the canvas; FIRE there opens it again.
		command(wizard.backCommand, wizard);
		assertSame(canvas, current());
		press(Canvas.FIRE);
		wizard = (AssistantScreen) current();
		// Kept, since the same commands are also given to the text boxes the wizard shows.
		Command next = wizard.nextCommand, back = wizard.backCommand;

		// proxy ja, GPRS, authentication nein
		assertEquals("Startseite", step(next));
		assertEquals("Proxy", step(next));
		assertEquals("Proxy-Adresse", step(next));
		assertEquals("Proxy-Port", step(next));
		assertEquals("Art der Daten\u00fcbertragung", step(next));
		assertEquals("GPRS-Zugangspunkt", step(next));
		assertEquals("Authentifizierung", step(next));
		assertEquals("GPRS-Zugangspunkt", step(back));
		assertEquals("Authentifizierung", step(next));
		// Choice 0 skips user name and passwords.
		choose(0);
		assertEquals("MMS-Versand", step(next));

		// back to the proxy: nein, CSD with the speeds of each transfer type, authentication ja
		for (int i = 0; i < 5; i++) step(back);
		assertEquals("Proxy", step(back));
		// Choice 1 skips proxy address and port.
		choose(1);
		assertEquals("Art der Daten\u00fcbertragung", step(next));
		choose(1);
		assertEquals("CSD-Einwahlnummer", step(next));
		assertEquals("CSD-\u00dcbertragungsart", step(next));
		// CSD transfer types 0, 1 and 2 offer 3, 4 and 5 speeds.
		int[] speeds = { 3, 4, 5 };
		for (int type = 0; type < speeds.length; type++) {
			choose(type);
			assertEquals("CSD-Geschwindigkeit", step(next));
			assertEquals(speeds[type], ((ChoiceGroup) wizard.get(1)).size());
			assertEquals("CSD-\u00dcbertragungsart", step(back));
		}
		choose(2);
		// On to CSD-Geschwindigkeit with type 2's five speeds.
		step(next);
		assertEquals("Authentifizierung", step(next));
		// back from the authentication: the list of the transfer type again, not of the authentication
		assertEquals("CSD-Geschwindigkeit", step(back));
		assertEquals(speeds[2], ((ChoiceGroup) wizard.get(1)).size());
		assertEquals("Authentifizierung", step(next));
		assertEquals("Benutzername", step(next));
		assertEquals("Passwort", step(next));
		assertEquals("Passwortwiederholung", step(next));
		assertEquals("MMS-Versand", step(next));

		// Zurück in the message goes back to MMS-Versand
		command(next, wizard);
		command(back, current());
		assertEquals("MMS-Versand", ((StringItem) wizard.get(0)).getLabel());
		// the confirmation leaves one item on the form: back to the message, then Senden, or
		// Zurück (the message shows once for each of its entries in the history) to MMS-Versand
		command(next, wizard);
		command(wizard.sendCommand, current());
		assertEquals("MMS-Konfiguration", step(next));
		step(back);
		command(wizard.sendCommand, current());
		assertEquals("Telefonnummer", ((StringItem) wizard.get(0)).getLabel());
		assertEquals("MMS-Konfiguration", step(next));
		step(back);
		// Capped at five so a back that never leaves the text box still ends, and the assertion
		// below fails.
		for (int i = 0; i < 5 && current() instanceof TextBox; i++) command(back, current());
		assertEquals("MMS-Versand", ((StringItem) wizard.get(0)).getLabel());

		// the message, the phone number, the confirmation and back to the canvas
		command(next, wizard);
		TextBox message = (TextBox) current();
		command(wizard.sendCommand, message);
		assertSame(wizard, current());
		assertEquals("Telefonnummer", ((StringItem) wizard.get(0)).getLabel());
		command(next, wizard);
		Alert sent = (Alert) current();
		assertEquals(AlertType.CONFIRMATION, sent.getType());
		assertEquals("MMS-Konfiguration", ((StringItem) wizard.get(0)).getLabel());
		command(next, wizard);
		assertSame(canvas, current());
	}
}
