import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Nokia full-screen canvas that does the same delegation to MobileIS.screen as GameScreen.
 */
public class FullScreenCanvas extends FullCanvas {
	
	public void keyPressed(int keyCode) {
        MobileIS.screen.onKeyPressed(keyCode, this);
	}
	
	public void paint(Graphics g){
        MobileIS.screen.paint(g, this);
	}
	
	public void showNotify()
	{
		MobileIS.screen.applySettings();
	}
}
