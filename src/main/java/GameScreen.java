import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Passes key presses and painting on to MobileIS.controller, and reapplies its settings
 * whenever the canvas is shown.
 */
public class GameScreen extends GameCanvas {
	
	public GameScreen(){
		// Passing false keeps normal keyPressed events instead of suppressing them for
		// getKeyStates polling.
		super(false);
		setFullScreenMode(true);
	}
	
	public void keyPressed(int keyCode){
		MobileIS.controller.onKeyPressed(keyCode, this);
	}
	
	public void paint(Graphics g){
        MobileIS.controller.paint(g, this);
	}
	
	public void showNotify(){
		MobileIS.controller.applySettings();
	}
}
