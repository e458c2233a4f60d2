/*
 * Plain canvas that passes key presses, painting and each showNotify on to the shared controller
 * in MobileIS.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Wird in MobileIS per Class.forName("b") geladen
public class b extends Canvas {
	
	public void keyPressed(int keyCode) {
		MobileIS.controller.onKeyPressed(keyCode, this);
	}

	public void paint(Graphics g) {		
		MobileIS.controller.paint(g, this);		
	}

	public void showNotify() {
		MobileIS.controller.applySettings();
	}

}
