/*
 * Walks the user through setting up an MMS connection and then sending a test MMS, one question
 * per screen, on this single form whose caption (index 0) and input (index 1) are swapped at each
 * step. commandAction drives all of it: step names the screen the next Weiter builds, and history
 * is a stack of the screens already built, with the one on view on top. Zurück pops the current
 * entry and the one below it, then rebuilds that earlier screen, which pushes it again. Some
 * answers on Weiter move step past screens that do not apply. The message text is typed into a
 * separate TextBox that reports back to the same listener.
 */
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class AssistantScreen extends Form implements CommandListener {
	public Display display = null;
	public Displayable	previousScreen = null;
	/**
	 * Case of the switch that the next Weiter renders; each case advances it once its screen is
	 * built, so it runs one ahead of the screen on view.
	 */
	public int step = 1;
	/**
	 * Integer case numbers of the screens built so far, the top being the one on view; it starts
	 * with 0 for the name screen built by the constructor.
	 */
	public Stack history = new Stack();
	/**
	 * Caption and input at form positions 0 and 1; each step replaces both with new items, so text
	 * typed earlier is not kept when a screen is rebuilt.
	 */
	public StringItem infoItem = new StringItem("Verbindungsname", "frei wählbar");
	public TextField inputField = new TextField("", "Meine MMS-Verbindung", 50, TextField.ANY);
	public TextField numberField = null;
	/**
	 * Choice group of the latest choice screen; Weiter reads its selection at steps 3, 6 and 11,
	 * when it is still the group on view.
	 */
	public ChoiceGroup choiceGroup = null;
	/**
	 * Kept apart because step 9 reassigns choiceGroup to the speed list, and going back to step 9
	 * must still read the transfer type.
	 */
	public ChoiceGroup transferTypeGroup = null;
	/**
	 * Created anew at step 15; commandAction tells its Senden apart by comparing disp against it.
	 */
	public TextBox messageBox = null;
	/**
	 * Zurück is added to both the form and messageBox, so both reach the same back branch.
	 */
	public Command nextCommand = new Command("Weiter", Command.SCREEN, 1);
	public Command sendCommand = new Command("Senden", Command.SCREEN, 1);
	public Command backCommand = new Command("Zurück", Command.BACK, 1);
	
	/**
	 * Builds the name screen by hand, records 0 in history and leaves step at 1, so the first
	 * Weiter asks for the start page.
	 */
	public AssistantScreen(Display display, Displayable previousScreen) {
		super("MMS Assistent");
		this.display = display;
		this.previousScreen = previousScreen;
				
		// Eingabe für den Einstellungsnamen
		history.push(new Integer(0));
				
		this.addCommand(backCommand);
		this.addCommand(nextCommand);
		
		this.insert(0,infoItem);
		this.insert(1,inputField);
		this.setCommandListener(this);		
		// Creating the assistant also puts it on screen.
		display.setCurrent(this);			
	}
	
	
	/**
	 * Zurück first turns history into a step number and then shares the switch with Weiter. Senden
	 * from the TextBox skips the switch and takes the last branch.
	 */
	public void commandAction(Command cmd, Displayable disp) {
		boolean done = false;

		if (cmd == backCommand) {
			if (!history.empty()) {
				// Example: on the proxy choice, history is [0, 1, 2]. Popping 2 and then 1 sets
				// step to 1, and case 1 rebuilds the start page and pushes 1 again, leaving [0, 1]
				// with step 2.
				Integer last = (Integer) history.pop();

				if (!history.empty() && done == false) {
					last = (Integer) history.pop();
				}
				else if (history.empty()) {
					display.setCurrent(previousScreen);
					return;
				}				
				step = last.intValue();
			}			
			else {
				// With nothing recorded, case 0 rebuilds the name screen and restores the initial
				// history.
				step = 0;
			}
			
			// Lets the switch below run for Zurück as well, with step set to the popped screen.
			done = true;
		}
		
		if (cmd == nextCommand || done == true) {
			// Skips apply only on Weiter and read the choice on the screen being left. On Zurück,
			// step already names the screen to rebuild.
			if (cmd == nextCommand) {
				// Proxy answered with "nein" (index 1): step 5 goes straight to the transfer type,
				// past proxy address and port.
				if (step == 3 && choiceGroup.getSelectedIndex() != 0) step = 5; 
				// CSD chosen: step 7 asks for the dial-in number instead of the GPRS access point.
				if (step == 6 && choiceGroup.getSelectedIndex() != 0) step++;			
				// Authentication "nein" (index 0): step 14 passes over user name and both password
				// screens.
				if (step == 11 && choiceGroup.getSelectedIndex() == 0) step = 14;
			}
	
			switch (step) {
				// Reached by Zurück from the start page, where history [0, 1] pops down to 0. It
				// sets step to 1 itself, as the constructor does.
				case 0:	{
					infoItem = new StringItem("Verbindungsname", "beliebeger Name");
					inputField = new TextField("", "Meine MMS-Verbindung", 50, TextField.ANY);
					
					// The input at index 1 goes first; deleting index 0 first would shift the
					// input down to index 0 and leave no item at index 1.
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					history.push(new Integer(0));
					step = 1;
					display.setCurrent(this);
				} break;				
				case 1: {
					infoItem = new StringItem("Startseite", "Internetadresse");
					inputField = new TextField("", "www.meinProvider.de", 50, TextField.ANY);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);
					
					display.setCurrent(this);
	
					history.push(new Integer(1));
					step++;
				} break;
				case 2: {
					infoItem = new StringItem("Proxy", "Stellvertreter");
					String choices[] = { "ja", "nein" };
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					// Preselects "ja", so Weiter without a change leads on to the proxy address.
					choiceGroup.setSelectedIndex(0, true);

					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(2));
					step++;
				} break; 
				case 3: {
					infoItem = new StringItem("Proxy-Adresse", "IP-Adresse oder URL");
					inputField = new TextField("", "123.456.789.000", 50, TextField.ANY);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);	
					history.push(new Integer(3));
					step++;
				} break;
				case 4: {
					infoItem = new StringItem("Proxy-Port" , "1- bis 5-stellige Zahl");
					numberField = new TextField("", "8080", 5, TextField.NUMERIC);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, numberField);					
					
					display.setCurrent(this);
					history.push(new Integer(4));
					step++;
				} break;
				case 5: {
					infoItem = new StringItem("Art der Datenübertragung", "beliebeige Auswahl");
					String choices[] = { "GPRS", "CSD" };
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					choiceGroup.setSelectedIndex(0, true);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(5));
					step++;
				} break;
				case 6: {
					infoItem = new StringItem("GPRS-Zugangspunkt", "Vorgabe Ihres Providers");
					inputField = new TextField("", "internet.provider.de", 50, TextField.ANY);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);
					history.push(new Integer(6));
					// The GPRS path jumps over the CSD steps 7 to 9 straight to authentication.
					step = 10;
				} break;
				case 7: {					
					infoItem = new StringItem("CSD-Einwahlnummer", "Vorgabe Ihres Providers");
					numberField = new TextField("", "012589657", 50, TextField.NUMERIC);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, numberField);					
					
					display.setCurrent(this);
					history.push(new Integer(7));
					step++;
				} break;
				case 8: {
					infoItem = new StringItem("CSD-Übertragungsart", "beliebig wählbar");
					String choices[] = { "Analog", "ISDN V.110", "ISDN V.120"  };
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					transferTypeGroup = choiceGroup;
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(8));
					step++;
				} break;
				case 9: {
					infoItem = new StringItem("CSD-Geschwindigkeit", "beliebig wählbar");
					String choices[] = null;
					// The speed list depends on the transfer type chosen in step 8, kept in
					// transferTypeGroup, so going back here shows the same list. For example,
					// "ISDN V.120" (index 2) offers five speeds up to 57600.
					switch (transferTypeGroup.getSelectedIndex()) {
						case 0: {
							choices = new String[] { "9600", "14400", "28800" };
						} break;
						case 1: {
							choices = new String[] { "9600", "14400", "28800", "38400" };
						} break;
						case 2: {
							choices = new String[] { "9600", "14400", "28800", "43200", "57600" };
						} break;
					}
					
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(9));
					step++;
				} break;
				case 10: {
					infoItem = new StringItem("Authentifizierung", "Sicherung durch Passwort");
					String choices[] = { "nein", "ja, eine Normale", "ja, eine sichere"  };
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					// Preselects "ja, eine Normale", so Weiter without a change goes on to the
					// user name.
					choiceGroup.setSelectedIndex(1, true);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(10));
					step++;
				} break;
				case 11: {
					infoItem = new StringItem("Benutzername", "beliebig wählbar");
					inputField = new TextField("", "", 50, TextField.ANY);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);
					history.push(new Integer(11));
					step++;
				} break;
				case 12: {
					infoItem = new StringItem("Passwort", "beliebig wählbar");
					inputField = new TextField("", "", 50, TextField.PASSWORD);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);
					history.push(new Integer(12));
					step++;
				} break;
				case 13: {
					infoItem = new StringItem("Passwortwiederholung", "letzte Eingabe wiederholen");
					inputField = new TextField("", "", 50, TextField.PASSWORD);
					
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);
					history.push(new Integer(13));
					step++;
				} break;
				case 14: {
					infoItem = new StringItem("MMS-Versand", "erst danach ist ein Empfang möglich");
					String choices[] = { "gleich", "später" };
					choiceGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, choices, null);
					choiceGroup.setSelectedIndex(0, true);
					
					// Back from the message text can come after step 17, which leaves one item.
					if (this.size() > 1) this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, choiceGroup);					
					
					display.setCurrent(this);
					history.push(new Integer(14));
					step++;
				} break;
				case 15: {					
					// The message text uses a separate TextBox. Its Senden comes back here with
					// disp == messageBox and reaches the branch at the end; its Zurück goes back as
					// on the form.
					messageBox = new TextBox("MMS versenden", "", 500, TextField.ANY);
															
					// Senden and Zurück on the TextBox report to this same listener.
					messageBox.setCommandListener(this);
					messageBox.addCommand(sendCommand);
					messageBox.addCommand(backCommand);
					
					// The TextBox has no Weiter, so the walk goes on only through its Senden or
					// Zurück.
					display.setCurrent(messageBox);
					history.push(new Integer(15));
					step++;					
				} break;
				case 16: {					
					infoItem = new StringItem("Telefonnummer", "beleibig wählbar");
					inputField = new TextField("", "", 50, TextField.ANY);

					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					this.insert(1, inputField);					
					
					display.setCurrent(this);
					history.push(new Integer(16));
					step++;
				} break;
				case 17: {
					Alert info = new Alert("MMS-Sendung", "Ihre MMS wurde erfolgreich versendet!", null, AlertType.CONFIRMATION);
					
					infoItem = new StringItem("MMS-Konfiguration", "Ihre MMS-Verbindung wurde erfolgreich konfigurieert!");
					// Only the caption is put back, so the form holds a single item after this
					// step; Zurück leads to the message text, and the steps after it check the size.
					this.delete(1);					
					this.delete(0);					
					
					this.insert(0, infoItem);
					
					// The alert is shown first and the form returns when it closes, so the next
					// Weiter (step 18) ends the assistant.
					display.setCurrent(info, this);
					history.push(new Integer(17));
					step++;					
				} break;
				case 18: {					
					// Step and history are left as they are.
					display.setCurrent(previousScreen);
				}	break;
			}
		}
		else if (disp == messageBox) {
			// Nach dem Nachrichtentext wird die Telefonnummer abgefragt
			infoItem.setLabel("Telefonnummer");
			infoItem.setText("Geben Sie eine beliebige Telefonnummer ein.");
			inputField = new TextField("", "", 50, TextField.ANY);
			
			// The caption item is reused and only the input is swapped (after step 17 there is no
			// input to remove). Entry 15 is pushed again and step moves from 16 to 17, so the next
			// Weiter shows the confirmation.
			if (this.size() > 1) this.delete(1);
			this.insert(1, inputField);
			
			display.setCurrent(this);
			history.push(new Integer(15));
			step++;
		}
	}	
}
