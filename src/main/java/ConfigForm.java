/*
 * A settings form with three exclusive choices (back button side, navigation animation, reading
 * direction) and ten hex colour fields seeded from MenuScreen's static colours. showWithMemoryInfo
 * records the canvas to return to, appends a free-memory line and shows the form. Any command then
 * parses every colour field back into the MenuScreen statics and, on success, deletes that memory
 * line and shows the canvas again. The three is* methods read the live selections, with index 0
 * meaning true.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * The form is its own command listener, so the Back command added in the constructor ends in
 * commandAction.
 */
public class ConfigForm extends Form implements CommandListener {
	
	private Canvas canvas=null;
	private MobileIS midlet=null;
	private ChoiceGroup backButtonChoice=null;
	private ChoiceGroup animationChoice=null;
	private ChoiceGroup readingDirectionChoice=null;
	
	/**
	 * Colours are shown as uppercase hex without leading zeros, so 0x00FF00 appears as "FF00". The
	 * six-character limit fits a 24-bit RGB value. TextField.ANY lets non-hex characters be typed,
	 * and these are only rejected when parseHex runs.
	 */
	private TextField backgroundField=new TextField("Hintergrund", Integer.toHexString(MenuScreen.colorLightGray).toUpperCase(), 6, TextField.ANY);
	private TextField arrowOneSixField=new TextField("1. und 6. Pfeil", Integer.toHexString(MenuScreen.colorArrowOneSix).toUpperCase(), 6, TextField.ANY);
	private TextField arrowTwoFiveField=new TextField("2. und 5. Pfeil", Integer.toHexString(MenuScreen.colorArrowTwoFive).toUpperCase(), 6, TextField.ANY);
	private TextField horizontalBarOneField=new TextField("1. horiz. Leiste und aktives 'Verb'", Integer.toHexString(MenuScreen.colorWhite).toUpperCase(), 6, TextField.ANY);
	private TextField horizontalBarTwoField=new TextField("2. horiz. Leiste", Integer.toHexString(MenuScreen.colorHorizontalBarTwo).toUpperCase(), 6, TextField.ANY);
	private TextField middleNounField=new TextField("mittleres Substantiv", Integer.toHexString(MenuScreen.colorMiddleNoun).toUpperCase(), 6, TextField.ANY);
	private TextField verbOneThreeField=new TextField("1. und 3.Verb", Integer.toHexString(MenuScreen.colorVerbOneThree).toUpperCase(), 6, TextField.ANY);
	
	private TextField predecessorField=new TextField("Vorg\u00e4nger- und Nachfolger-S.", Integer.toHexString(MenuScreen.colorDarkGray).toUpperCase(), 6, TextField.ANY);
	private TextField prePredecessorField=new TextField("Vorvorg\u00e4nger- und Nachnachfolger-S.", Integer.toHexString(MenuScreen.colorGray).toUpperCase(), 6, TextField.ANY);
	private TextField prePrePredecessorField=new TextField("Vororvorg\u00e4nger- und Nachnachnachfolger-S.", Integer.toHexString(MenuScreen.colorSteel).toUpperCase(), 6, TextField.ANY);
	
	public ConfigForm(MobileIS midlet){
		super("Konfiguration");
		this.midlet=midlet;
		
		this.setCommandListener(this);
		this.addCommand(new Command("Zur\u00fcck", Command.BACK, 1));
		
		
		// Zurück-Button
		{
			String[] choiceOptions= { "rechts", "links" };
			
			String backButtonLabel="'Zur\u00fcck'";
			backButtonChoice=new ChoiceGroup(backButtonLabel, Choice.EXCLUSIVE, choiceOptions, null);
			// Each choice starts at index 0, which the matching is* method reports as true.
			backButtonChoice.setSelectedIndex(0, true);
			append(backButtonChoice);
		}
		
		this.append(new StringItem("","\n"));
		
		// Animation
		{
			String[] choiceOptions= { "runter > hoch", "runter > runter" };
			
			String animationLabel="Navi > Animation";
			animationChoice=new ChoiceGroup(animationLabel, Choice.EXCLUSIVE, choiceOptions, null);
			animationChoice.setSelectedIndex(0, true);
			append(animationChoice);
		}
		
		this.append(new StringItem("","\n"));
		
		// Leserichtung
		{
			String[] choiceOptions= { "Links-Rechts", "Rechts-Links" };
			
			String directionLabel="Leserichtung";
			readingDirectionChoice=new ChoiceGroup(directionLabel, Choice.EXCLUSIVE, choiceOptions, null);
			readingDirectionChoice.setSelectedIndex(0, true);
			append(readingDirectionChoice);
		}
		
		this.append(new StringItem("","\n"));
		
		// Farben
		this.append(new StringItem("Farben",""));
		this.append(backgroundField);
		this.append(arrowOneSixField);
		this.append(arrowTwoFiveField);
		this.append(horizontalBarOneField);
		this.append(horizontalBarTwoField);
		this.append(middleNounField);
		this.append(verbOneThreeField);
		this.append(predecessorField);
		this.append(prePredecessorField);
		this.append(prePrePredecessorField);
		this.append(new StringItem("","\n"));
		
	}
	
	/**
	 * Call this each time the form is shown. The canvas saved here is where commandAction returns.
	 * The memory item appended here is the one that commandAction removes by deleting the form's
	 * last item after the colours parse.
	 */
	public void showWithMemoryInfo(Canvas canvas){
		this.canvas=canvas;
		
		// Collecting garbage first lets freeMemory include memory that was only waiting to be
		// reclaimed. Integer division by 1024 gives whole kB, so 524288 bytes shows as 512kB.
		System.gc();
		this.append(new StringItem("Freier Speicher", Runtime.getRuntime().freeMemory()/1024 + "kB von " + Runtime.getRuntime().totalMemory()/1024 + "kB"));
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	/**
	 * Fields are parsed and assigned one by one. If one fails, the colours before it are already
	 * written. The form then stays visible with its memory line, and the user sees an error.
	 */
	public void commandAction(Command c, Displayable d) {
		try{
			
			MenuScreen.colorDarkGray=parseHex(predecessorField);
			MenuScreen.colorGray=parseHex(prePredecessorField);
			MenuScreen.colorSteel=parseHex(prePrePredecessorField);
			
			MenuScreen.colorLightGray=parseHex(backgroundField);
			MenuScreen.colorHorizontalBarTwo=parseHex(horizontalBarTwoField);
			MenuScreen.colorArrowOneSix=parseHex(arrowOneSixField);
			MenuScreen.colorArrowTwoFive=parseHex(arrowTwoFiveField);
			MenuScreen.colorMiddleNoun=parseHex(middleNounField);
			MenuScreen.colorWhite=parseHex(horizontalBarOneField);
			MenuScreen.colorVerbOneThree=parseHex(verbOneThreeField);
			
			// remove the memory info appended when the form was shown
			this.delete(this.size()-1);
			Display.getDisplay(midlet).setCurrent(canvas);
		}catch (NumberFormatException e) {
			e.printStackTrace();
			midlet.showError("Fehler", "Bitte g\u00fcltige Hexadezimal-Zahlen eingeben!");
		}
	}
	
	public int parseHex(TextField t){
		// Radix 16 accepts upper- or lower-case digits and a leading minus sign. An empty or
		// non-hex string throws NumberFormatException, which commandAction catches.
		return Integer.parseInt(t.getString(), 16);
	}
	
	/**
	 * Index 0 is the "rechts" option.
	 */
	public boolean isBackOnRight(){
		if(backButtonChoice.getSelectedIndex()==0)
			return true;
		else
			return false;
	}
	
	/**
	 * Index 0 is the "runter > hoch" option.
	 */
	public boolean isNaviAnimationUpward(){
		if(animationChoice.getSelectedIndex()==0)
			return true;
		else
			return false;
	}
	
	/**
	 * Index 0 is the "Links-Rechts" option.
	 */
	public boolean isLeftToRight(){
		if(readingDirectionChoice.getSelectedIndex()==0)
			return true;
		else
			return false;
	}
}
