/*
 * Shows two other canvases in place of the start canvas and drives them with the keys used there.
 * It then checks what they paint and which screen is shown again once the settings close.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;

public class CanvasesTest extends MidletHarness {
	/** Opens the settings from the shown canvas, puts 'Zurück' on the other side and closes them. */
	static void swapSoftKeys() {
		press(Canvas.GAME_C);
		ConfigForm form = (ConfigForm) current();
		ChoiceGroup side = (ChoiceGroup) form.get(0);
		// 1 - index swaps entries 0 and 1, so each call selects the side not chosen before and a
		// second call swaps the keys back.
		side.setSelectedIndex(1 - side.getSelectedIndex(), true);
		// A new Command of type BACK is enough, since the harness hands it straight to the form's
		// listener.
		command(new Command("Zur\u00fcck", Command.BACK, 1), form);
	}

	@Test
	public void gameScreenAndBHandOnToTheController() {
		GameScreen game = new GameScreen();
		b plain = new b();

		Display.getDisplay(midlet).setCurrent(game);
		press(Canvas.FIRE);
		// Painting goes through the event thread so that it runs after the queued key press.
		onEventThread(() -> game.paint(recorder()));
		assertEquals("Nachrichten", drawn.get(0));
		swapSoftKeys();
		assertSame(game, current());
		key(-6);
		onEventThread(() -> game.paint(recorder()));
		assertTrue(drawn.contains("Men\u00fc"));

		Display.getDisplay(midlet).setCurrent(plain);
		press(Canvas.FIRE);
		swapSoftKeys();
		assertSame(plain, current());
		key(-7);
		onEventThread(() -> plain.paint(recorder()));
		assertTrue(drawn.contains("Men\u00fc"));
	}
}
