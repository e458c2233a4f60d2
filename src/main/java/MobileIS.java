/*
 * MIDlet entry point: the constructor stores a new MenuScreen in the static controller, then picks
 * a start canvas by probing which UI classes the device has, loading the chosen class by name.
 * startApp shows that canvas, and the show methods raise a modal alert on the same display.
 * Running out of memory during construction shows an error alert whose follow-up screen ends the
 * MIDlet as soon as it appears; any other failure ends it at once.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MobileIS extends MIDlet {
	private Displayable startScreen;
	/**
	 * Static so canvases such as b reach it without a reference; it is set before any start canvas
	 * is created.
	 */
	public static MenuScreen controller;

	public MobileIS() {
		try {
			controller = new MenuScreen(this);

			// Je nach verfügbarer API wird die passende Canvas-Klasse per Name geladen
			try {
				// Only checks that the class exists; the class itself is not used.
				Class.forName("com.nokia.mid.ui.FullCanvas");
				startScreen = (Displayable) Class.forName("FullScreenCanvas").newInstance();
			} catch (Exception e) {
					try {
						Class.forName("javax.microedition.lcdui.game.GameCanvas");
						startScreen = (Displayable) Class.forName("GameScreen").newInstance();
					} catch (Exception e2) {
						// Fallback when neither probed class is found.
						startScreen = (Displayable) Class.forName("b").newInstance();
					}
			}
		}catch(OutOfMemoryError e){
			/* Diese Meldung wird vor dem Beenden des Programmes eine einziges mal angezeigt */
			Alert alert = new Alert("RAM","Ihr Gerät verfügt nicht über genug Arbeitsspeicher. Dieses Programm muss sich nun beenden.", null,AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			// The empty canvas becomes current once the alert is dismissed, and its showNotify
			// then ends the MIDlet.
			Display.getDisplay(this).setCurrent(alert, new Canvas() {
				public void showNotify() {
					try {
						MobileIS.this.destroyApp(false);
					} catch (MIDletStateChangeException e) {
						e.printStackTrace();
					}
					MobileIS.this.notifyDestroyed();
				}

				public void paint(Graphics g) {
				}
			});
		} catch (Throwable e){
			notifyDestroyed();
		}
	}

	public void startApp() throws MIDletStateChangeException {
		Display d = Display.getDisplay(this);
		// startScreen stays null when the constructor failed: the RAM alert stays shown then
		if (startScreen != null)
			d.setCurrent(startScreen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	public void showInfo(String title, String info) {
		showAlert(title, info, AlertType.INFO);
	}

	public void showError(String title, String info) {
		showAlert(title, info, AlertType.ERROR);
	}

	public void showAlert(String title, String info, AlertType alertType) {
		Alert a = new Alert(title, info, null, alertType);
		// FOREVER keeps the alert up until the user dismisses it, after which the display returns
		// to the screen that was current before.
		a.setTimeout(Alert.FOREVER);
		Display.getDisplay(this).setCurrent(a);
	}
}
