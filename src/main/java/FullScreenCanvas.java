import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Nokia full-screen canvas that does the same delegation to MobileIS.controller as GameScreen.
 */
public class FullScreenCanvas extends FullCanvas {
	
	public void keyPressed(int keyCode) {
        MobileIS.controller.onKeyPressed(keyCode, this);
	}
	
	public void paint(Graphics g){
        MobileIS.controller.paint(g, this);
	}
	
	public void showNotify()
	{
		MobileIS.controller.applySettings();
	}
}
