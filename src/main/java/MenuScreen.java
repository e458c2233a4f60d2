import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Die View hat die Größe 128x128 und den Ursprung (0|0).
 */

public class MenuScreen {
	private final MobileIS mobileIS;
	private ConfigForm configForm;

	// diese Werte sind auf logische Keyaktionen gemappt (nicht Keycode!)
	private static int keyUpAction = Canvas.UP;
	/**
	 * These key settings are static and shared by every MenuScreen. applySettings changes them for
	 * all instances.
	 */
	private static int keyDownAction = Canvas.DOWN;
	// Softkeys (Keycodes) und alternative Gameactions
	private static int softLeftKey = -6;
	private static int softRightKey = -7;
	private static int keyFireAlt = Canvas.GAME_A;
	private static int keyBackAlt = Canvas.GAME_B;

	// Zeitschaltung für Uhr und Repaint
	private Timer repaintTimer = null;

	// geometrische Parameter für MenuScreen.paint()
	private final int originX = 0;
	private final int originY = 0;
	private final int screenSize = 128;

	// temporären Menüstatus verwalten
	private boolean leftToRight; // Modus für Beginn des Cursors
	private MenuItem currentNode = null; // Zeiger auf aktuelles Item
	private MenuItem[] optionNodes = null; // Optionen des aktuellen MenuItem
	private int optionIndex = 0; // Index der aktuellen Option

	// Farben
	public static int colorDarkGray = 0x00333333;
	public static int colorGray = 0x00737372;
	public static int colorSteel = 0x00898888;
	public static int colorLightGray = 0x00c3c3c3;
	public static int colorHorizontalBarTwo = 0x00da6e59;
	public static int colorArrowOneSix = 0x009a9a9a;
	public static int colorArrowTwoFive = 0x00848484;
	public static int colorMiddleNoun = 0x00b23118;
	public static int colorWhite = 0x00ffffff;
	public static int colorVerbOneThree = 0x00363636;

	// Beschriftungen für das aktuelle Menu (werden in
	// MenuScreen.paint() neu initialisiert)
	private final String[] itemLabels = new String[5];
	private final String[] softKeyLabels = new String[3];

	public MenuScreen(MobileIS mobileIS) {
		// Übernahme der Anwendungsreferenz
		this.mobileIS = mobileIS;

		String menuFile = "menu.wbxml";
		InputStream menuStream = getClass().getResourceAsStream(menuFile);

		RootNode rootNode = null;
		if (menuFile.endsWith(".wbxml")) {
			rootNode = WbxmlTags.parseDocument(menuStream, null, false);
		} else {
			try {
				XmlParser parser = new XmlParser();
				parser.setInput(menuStream, null);
				rootNode = new RootNode();
				rootNode.parse(parser);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			menuStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// aktuelles MenuItem ist zunächst das erste des Menus
		setCurrent(rootNode.getRootElement());

		// Modus für Beginn der Cursorbewegung speichern
		leftToRight = isLeftToRight(getCurrent());
	}

	// Eingabe-Callback
	public void onKeyPressed(int keyCode, Canvas mobileUI) {
		// Soft keys have no game action and are compared by key code; -5 is accepted as fire
		// alongside FIRE. Game actions are checked first, so a key that maps to one never reaches
		// the soft key tests.
		int keyAction = mobileUI.getGameAction(keyCode);

		// teils Gameaction, teils Keycode prüfen
		if (keyAction == keyUpAction)
			navigateUp(mobileUI);
		else if (keyAction == keyDownAction)
			navigateDown(mobileUI);
		else if (keyAction == Canvas.LEFT)
			stepPrevious(mobileUI);
		else if (keyAction == Canvas.RIGHT)
			stepNext(mobileUI);
		else if (keyAction == Canvas.GAME_C)
			showSettings(mobileUI);
		else if (keyAction == Canvas.GAME_D)
			showHelp(mobileUI);
		else if (keyAction == Canvas.FIRE || keyCode == -5)
			activate(mobileUI);
		else if (keyCode == softLeftKey || keyAction == keyFireAlt)
			toggleOptions(mobileUI);
		else if (keyCode == softRightKey || keyAction == keyBackAlt)
			goBack(mobileUI);
	}

	// Eingabe abarbeiten: nach oben
	private void navigateUp(Canvas mobileUI) {
		// aktuelles Item ist Root: Ende...
		if (getParent(getCurrent()) instanceof RootNode)
			return;

		// übergeordnetes Item ermitteln
		MenuItem parent = (MenuItem) getParent(getCurrent());

		// Option selection wraps around. With 3 options, moving up from index 0 goes to 2.
		if (optionNodes != null) { // aktuelle Option
			if (optionIndex > 0)
				--optionIndex;
			else
				optionIndex = optionNodes.length - 1;
		} else if (getParent(parent) instanceof RootNode) { // Hauptmenu
			setCurrent(prevItem(getCurrent()));
		} else { // Untermenu: zum vorigen Parent wechseln
			// In a submenu, up/down moves the middle-band row to its previous/next sibling and
			// selects that row's first entry. A reference on the sibling is followed first. If
			// nothing is found, the method returns without repainting.
			parent = resolveRef(prevItem(parent));
			if (parent == null)
				return;

			// erstes MenuItem des neuen Parent merken
			setCurrent(resolveRef(findFirstItem(parent)));
		}

		// neu zeichnen
		mobileUI.repaint(0, 0, 128, 128);
	}

	// Eingabe abarbeiten: nach unten
	private void navigateDown(Canvas mobileUI) {
		// aktuelles Item ist Root: Ende...
		if (getParent(getCurrent()) instanceof RootNode)
			return;

		// übergeordnetes Item ermitteln
		MenuItem parent = (MenuItem) getParent(getCurrent());

		// This wraps forward. With 3 options, index 2 plus one reaches 3, which equals the length
		// and resets to 0.
		if (optionNodes != null) { // aktuelle Option
			++optionIndex;
			if (optionNodes.length == optionIndex)
				optionIndex = 0;
		} else if (getParent(parent) instanceof RootNode) { // Hauptmenu
			setCurrent(nextItem(getCurrent()));
		} else { // Untermenu: zum nächsten Parent wechseln
			parent = resolveRef(nextItem(parent));
			if (parent == null)
				return;

			// erstes MenuItem des neuen Parent merken
			setCurrent(resolveRef(findFirstItem(parent)));
		}

		// neu zeichnen
		mobileUI.repaint(0, 0, 128, 128);
	}

	// Eingabe abarbeiten: Auswahl nach links
	private void stepPrevious(Canvas mobileUI) {
		// aktuelles Item ist Root: Ende...
		if (getParent(getCurrent()) instanceof RootNode)
			return;

		// übergeordnetes Item ermitteln
		MenuItem parent = (MenuItem) getParent(getCurrent());

		// Menu-Root: Ende...
		if (getParent(parent) instanceof RootNode)
			return;

		// keine Cursorbewegung bei geöffneten Optionen
		if (optionNodes != null)
			return;

		// bei nur zwei Items den Modus für Beginn des Cursors beachten
		MenuItem prev = prevItem(getCurrent());
		if (prev != null) {
			if (getCurrent() == prevItem(prev)) {
				// If prev's predecessor is the current item, there are exactly two entries and
				// prev and next are the same item. Only one direction may then move, depending on
				// leftToRight. With leftToRight true and the current item first, true ^ true is
				// false, so "left" is ignored; from the second item it is allowed.
				if (getCurrent() == findFirstItem(parent) ^ leftToRight) {
					setCurrent(prev);
					// Only the highlight band at y 72 to 85 changes on a sideways step, so only
					// that band is repainted.
					mobileUI.repaint(0, 72, 128, 14);
				}
			} else {
				setCurrent(prev);
				mobileUI.repaint(0, 72, 128, 14);
			}
		}
	}

	// Eingabe abarbeiten: Auswahl nach rechts
	private void stepNext(Canvas mobileUI) {
		// aktuelles Item ist Root: Ende...
		if (getParent(getCurrent()) instanceof RootNode)
			return;

		// übergeordnetes Item ermitteln
		MenuItem parent = (MenuItem) getParent(getCurrent());

		// Menu-Root: Ende...
		if (getParent(parent) instanceof RootNode)
			return;

		// keine Cursorbewegung bei geöffneten Optionen
		if (optionNodes != null)
			return;

		// bei nur zwei Items den Modus für Beginn des Cursors beachten
		MenuItem next = nextItem(getCurrent());
		if (next != null) {
			if (getCurrent() == nextItem(next)) {
				// This is the mirror of stepPrevious: the negated XOR allows "right" from the
				// first item when leftToRight is true, and from the second item when it is false.
				// paint() uses the same condition to place the single neighbour label, so the
				// arrow always points the way that works.
				if (!(getCurrent() == findFirstItem(parent) ^ leftToRight)) {
					setCurrent(next);
					mobileUI.repaint(0, 72, 128, 14);
				}
			} else {
				setCurrent(next);
				mobileUI.repaint(0, 72, 128, 14);
			}
		}
	}

	// Eingabe abarbeiten: Menüpunkt jetzt ausführen
	private void activate(Canvas mobileUI) {
		// The current node must be replaced before the label is recorded. The label belongs to the
		// grandparent of the option's target, not of the item that was current before.
		if (optionNodes != null) { // aktuelle Option
			// als erstes neuen aktuellen Knoten wählen
			setCurrent(resolveRef(optionNodes[optionIndex]));

			// gewählte Option am Großelternknoten als Label vermerken
			MenuNode parent = getParent(getCurrent());
			// The grandparent gets the option's id pushed onto its back-reference label. goBack
			// later pops it through resolveEntry and returns to this choice.
			if (parent instanceof MenuItem) {
				MenuNode grandparent = getParent((MenuItem) parent);
				if (grandparent instanceof MenuItem)
					appendLabel((MenuItem) grandparent, optionNodes[optionIndex]);
			}

			// This is cleared only after appendLabel, which still reads optionNodes[optionIndex].
			optionNodes = null;

			// neu zeichnen
			mobileUI.repaint(0, 0, 128, 128);
		} else if (getParent(getCurrent()) instanceof RootNode) { // Hauptmenu
			// in das darunter liegende Menu wechseln
			setCurrent(findFirstItem(getCurrent()));

			// neu zeichnen
			mobileUI.repaint(0, 0, 128, 128);
		} else if (isCheckbox(getCurrent())) { // Schalter
			toggleChecked(getCurrent());

			// neu zeichnen
			mobileUI.repaint(0, 72, 128, 14);
		} else { // Menu...
			// This is matched against the displayed title, so renaming this entry in the menu file
			// stops it from opening the assistant.
			if (getTitle(getCurrent()).equals("Assistent")) {
				new AssistantScreen(Display.getDisplay(mobileIS), mobileUI);
			} else {
				// Descending goes two levels: the first entry child becomes the row shown in the
				// middle band, and its first entry child becomes the highlighted item. If that
				// second lookup returns null, setCurrent ignores it and only a repaint happens.
				MenuItem parent = findFirstItem(getCurrent());
				if (parent == null) {
					// das Item hat keine Kinder
					drawNothing(mobileUI, getCurrent());
				} else {
					setCurrent(findFirstItem(parent));

					// neu zeichnen
					mobileUI.repaint(0, 0, 128, 128);
				}
			}
		}
	}

	// Eingabe abarbeiten: eine Ebene zurück
	private void goBack(Canvas mobileUI) {
		// aktuelles Item ist Root: Ende...
		if (getParent(getCurrent()) instanceof RootNode)
			return;

		// übergeordnetes Item ermitteln
		MenuItem parent = (MenuItem) getParent(getCurrent());

		if (optionNodes != null) { // aktuelle Option
			// Option verlassen
			optionNodes = null;
		} else if (getParent(parent) instanceof RootNode) { // Hauptmenu
			// The parent in the main menu is the root element. Making it current switches paint()
			// back to the start view.
			setCurrent(parent);
		} else { // Untermenu: Auswahl über gespeichertes Label nach oben
			// Returning from a submenu pops one entry from the main item's back-reference label,
			// so each goBack consumes one step of that history. With no label left, the main menu
			// item itself becomes current.
			setCurrent(resolveEntry(getParent(parent)));
		}

		// neu zeichnen
		mobileUI.repaint(0, 0, 128, 128);
	}

	// Optionsmenü ein- bzw. ausblenden
	private void toggleOptions(Canvas mobileUI) {
		if (optionNodes == null) {
			optionIndex = 0;
			// If the item has no options, collectOptions returns null and the list stays closed
			// after the repaint.
			optionNodes = collectOptions(getCurrent());
		} else
			optionNodes = null;

		// neu zeichnen
		mobileUI.repaint(0, 0, 128, 128);
	}

	// Hilfe anzeigen
	private void showHelp(Canvas mobileUI) {
		// Text herausfinden
		String text = getCurrent().getAttributeValue(null, "help");
		if (text == null) {
			text = "F\u00fcr weitere Fragen"
					+ " kontaktieren Sie bitte Ihren Netzbetreiber.";
		}

		// Alert-Box anzeigen
		mobileIS.showInfo("Hilfe", text);
	}

	private void showSettings(Canvas mobileUI) {
		if (configForm == null) {
			configForm = new ConfigForm(mobileIS);
		}
		configForm.showWithMemoryInfo(mobileUI);
	}

	// Anzeige der Menuansicht
	public void paint(Graphics g, Canvas mobileUI) {

		// The current item's parent is RootNode only while the root element is current. This is
		// the start view.
		if (getParent(getCurrent()) instanceof RootNode) {

			paintSplash(g, mobileUI);
			g.setFont(Font.getDefaultFont()); // resetten

			return;

		} else {
			// Timer der Startansicht wegräumen
			if (repaintTimer != null) {
				// The minute timer is needed only on the start view. It is cancelled and set to
				// null here, so a later return to the start view creates a fresh one.
				repaintTimer.cancel();
				repaintTimer = null;
			}
		}

		g.setColor(colorLightGray);
		g.fillRect(0, 0, mobileUI.getWidth(), mobileUI.getHeight());

		MenuItem parent = (MenuItem) getParent(getCurrent());
		if (getParent(parent) instanceof RootNode) {

			paintMainMenu(g);
			g.setFont(Font.getDefaultFont()); // resetten

			return;
		}

		// Titel des Parent und seiner Geschwister (2 davor, 2 danach)
		// ausfindig machen
		itemLabels[0] = getTitle(prevItemBy(parent, 2));
		itemLabels[1] = getTitle(prevItem(parent));
		itemLabels[2] = getTitle(parent);
		itemLabels[3] = getTitle(nextItem(parent));
		itemLabels[4] = getTitle(nextItemBy(parent, 2));

		// Beschriftungen für die Softkeys neu initialisieren
		softKeyLabels[0] = getTitle(getCurrent());

		// Nummer und Anzahl eruieren
		int nodeNumber = siblingNumber(parent);
		int nodeCount = countSiblings(parent);

		boolean hasChecks = isCheckbox(getCurrent());
		boolean isChecked = isChecked(getCurrent());

		// Beschriftungen für die Seiten neu initialisieren
		// (unterscheiden, ob nur 1 Alternative)
		MenuItem next = nextItem(getCurrent());
		MenuItem prev = prevItem(getCurrent());
		// Slot 1 is drawn to the right of the highlighted entry and slot 2 to its left. Either may
		// be null if there are no siblings.
		if (next != null && prev != null && next == prev) {

			// next == prev means exactly two entries. When next is the first entry and leftToRight
			// is true, the XOR is false and the label goes into slot 2 (left side). This matches
			// the only move stepPrevious permits from the second item.
			if (next == findFirstItem(parent) ^ leftToRight) {
				softKeyLabels[1] = getTitle(next);
				softKeyLabels[2] = null;
			} else {
				softKeyLabels[1] = null;
				softKeyLabels[2] = getTitle(next);
			}
		} else {
			softKeyLabels[1] = getTitle(next);
			softKeyLabels[2] = getTitle(prev);
		}

		// Kopfzeile
		g.setColor(0x00afafaf);
		g.fillRect(0, 0, 128, 11);

		// Trennlinie...
		g.setColor(0x00333333);
		g.drawLine(0, 11, 127, 11);

		// Überschrift...
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, 0, Font.SIZE_SMALL));
		g.drawString(getPathTitle(getCurrent()), 2, 1, Graphics.LEFT
				| Graphics.TOP);
		// Nummern anzeigen
		g.drawString(nodeNumber + "/" + nodeCount, 126, 1, Graphics.RIGHT
				| Graphics.TOP);

		// oberer Bereich: Dreiecke...
		int y;
		y = 14;
		g.setColor(colorArrowOneSix);
		g.drawLine(63, y, 64, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(61, y + 2, 66, y + 2);
		y = 31;
		g.setColor(colorArrowTwoFive);
		g.drawLine(63, y, 64, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(61, y + 2, 66, y + 2);
		y = 48;
		g.setColor(colorMiddleNoun);
		g.drawLine(63, y, 64, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(61, y + 2, 66, y + 2);

		// mittlerer Bereich
		g.setColor(colorWhite);
		g.fillRect(0, 54, 128, 17); // y von 54 bis 70
		// Grenzlinien...
		g.setColor(colorMiddleNoun);
		g.drawLine(0, 53, 127, 53);
		g.drawLine(0, 71, 127, 71);
		g.drawLine(0, 86, 127, 86);

		// Highlighting...
		g.setColor(colorHorizontalBarTwo);
		g.fillRect(0, 72, 128, 14);

		// unterer Bereich: Dreiecke...
		int baseline = 71;
		y = baseline + 18;
		g.setColor(colorMiddleNoun);
		g.drawLine(61, y, 66, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(63, y + 2, 64, y + 2);
		y = baseline + 35;
		g.setColor(colorArrowTwoFive);
		g.drawLine(61, y, 66, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(63, y + 2, 64, y + 2);
		y = baseline + 52;
		g.setColor(colorArrowOneSix);
		g.drawLine(61, y, 66, y);
		g.drawLine(62, y + 1, 65, y + 1);
		g.drawLine(63, y + 2, 64, y + 2);

		// Menübeschriftungen anzeigen
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		if (itemLabels[0] != null) {
			g.setColor(colorGray);
			g.drawString(itemLabels[0], 64, 18, Graphics.HCENTER | Graphics.TOP);
		}
		if (itemLabels[1] != null) {
			g.setColor(colorDarkGray);
			g.drawString(itemLabels[1], 64, 35, Graphics.HCENTER | Graphics.TOP);
		}
		if (itemLabels[2] != null) {
			g.setColor(colorMiddleNoun);
			g.drawString(itemLabels[2], 64, 57, Graphics.HCENTER | Graphics.TOP);
		}
		g.setColor(colorWhite);
		Font highlightFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		g.setFont(highlightFont);

		// The box and the text are centred together, with 8 pixels added for the box and gap. For
		// a 40 pixel text, rx = 88 and bx = 40, so the box covers 40 to 45 and the text ends
		// right-aligned at 88.
		if (hasChecks) {
			// --- Feld vor dem Text zeichnen...

			// Textlänge des Anfangstextes ermitteln
			int textWidth = highlightFont.stringWidth(softKeyLabels[0]);

			// rechtes Textende (bezogen auf Mitte)
			int rx = 64 + (textWidth + 8) / 2;

			// Kästchen links vom Text
			int bx= 64 - (textWidth + 8) / 2;
			int by= 77;
			int bwidth= 5;
			int bheight= 5;
			g.setColor(colorWhite);
			g.drawRect(bx, by, bwidth, bheight);

			if (isChecked) {
				// Markierung im Kästchen
				int ex= 2;
				int ey= 2;
				g.fillRect(bx + ex, by + ey, ex, ey);
			}

			// --- Menübeschriftung anzeigen (nach Kästchen)
			g.drawString(softKeyLabels[0], rx, 75, Graphics.RIGHT
					| Graphics.TOP);
		} else { // ohne Check
			g.drawString(softKeyLabels[0], 64, 75, Graphics.HCENTER
					| Graphics.TOP);
		}

		// Pfeile und Beschriftungen der Nachbarn anzeigen
		if (softKeyLabels[1] != null || softKeyLabels[2] != null) {
			int armX = 64; // Mitte
			int armY = 77; // oberer Rand...
			int hspace = 2;
			// The arrows sit just outside half the text width, widened by 4 when a box is drawn.
			// For a 40 pixel text without a box, the left arrow is at x = 41 and the right arrow
			// at x = 86.
			int textWidth = highlightFont.stringWidth(softKeyLabels[0]);
			textWidth /= 2;
			if (hasChecks) {
				textWidth += 4; // Kästchen
			}
			if (softKeyLabels[2] != null) {
				// Pfeil nach links
				int x = (armX - textWidth) - (hspace + 1);
				g.drawLine(x, armY, x, armY);
				g.drawLine(x - 1, armY + 1, x, armY + 1);
				g.drawLine(x - 2, armY + 2, x, armY + 2);
				g.drawLine(x - 1, armY + 3, x, armY + 3);
				g.drawLine(x, armY + 4, x, armY + 4);
			}
			if (softKeyLabels[1] != null) {
				int x = (armX + textWidth) + hspace;
				// Pfeil nach rechts
				g.drawLine(x, armY, x, armY);
				g.drawLine(x, armY + 1, x + 1, armY + 1);
				g.drawLine(x, armY + 2, x + 2, armY + 2);
				g.drawLine(x, armY + 3, x + 1, armY + 3);
				g.drawLine(x, armY + 4, x, armY + 4);
			}

			g.setColor(colorVerbOneThree);
			Font softKeyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(softKeyFont);
			if (softKeyLabels[1] != null) {
				int x = armX + textWidth + hspace + 3;
				// The space right of the arrow, less a 5 pixel margin, decides the layout. A label
				// that does not fit is left-aligned next to the arrow and may run off the screen;
				// otherwise it is centred in the remaining space.
				int free = 0 + screenSize - x - 5;

				// passt der Text nicht, an den Pfeil anlegen, sonst zentrieren
				if (free <= softKeyFont.stringWidth(softKeyLabels[1])) {
					g.drawString(softKeyLabels[1], 0 + x + 5, 75, Graphics.LEFT
							| Graphics.TOP);
				} else
					g.drawString(softKeyLabels[1], 0 + (screenSize - x) / 2 + x,
							75, Graphics.HCENTER | Graphics.TOP);
			}
			if (softKeyLabels[2] != null) {
				int x = (armX - textWidth) - hspace - 3;
				int free = x - 5;

				// passt der Text nicht, an den Pfeil anlegen, sonst zentrieren
				if (free <= softKeyFont.stringWidth(softKeyLabels[2])) {
					g.drawString(softKeyLabels[2], 0 + x - 5, 75, Graphics.RIGHT
							| Graphics.TOP);
				} else
					g.drawString(softKeyLabels[2], 0 + x / 2, 75,
							Graphics.HCENTER | Graphics.TOP);
			}
		}

		// unterer Bereich
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		if (itemLabels[3] != null) {
			g.setColor(colorDarkGray);
			g.drawString(itemLabels[3], 64, 93, Graphics.HCENTER | Graphics.TOP);
		}
		if (itemLabels[4] != null) {
			g.setColor(colorGray);
			g.drawString(itemLabels[4], 64, 110, Graphics.HCENTER | Graphics.TOP);
		}

		// aktuelles Optionenmenü darstellen
		if (optionNodes != null) {
			int x;
			int color_border = 0x00000000;
			int color_background = 0x00ffffff;
			int color_highlighting = 0x00afafaf;
			Font optionsFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(optionsFont);

			// --- Optionsmenüdimensionen ermitteln (feste Zeilenhöhe)...
			int lineHeight = 9;
			int vslack = 2;
			// Each option takes 9 pixels of line plus 2 of spacing, plus 3 for the frame. For 3
			// options this gives 36, so the box starts at y = 92 and the title bar spans 79 to 92.
			int optionsHeight = optionNodes.length * (vslack + lineHeight) + 3;
			int boxWidth = 0;
			int boxY = 128 - optionsHeight;

			// maximale Breite der einzelnen Optionen ermitteln
			int width;
			for (int i = optionNodes.length - 1; i >= 0; --i)
				if (boxWidth < (width = optionsFont
						.stringWidth(getTitle(optionNodes[i]))))
					boxWidth = width;

			int hslack = 8; // Pixel links und rechts
			// The frame is 8 pixels wider than the longest title on each side, so a 40 pixel title
			// gives a 56 pixel frame.
			int frameWidth = hslack + boxWidth + hslack;

			// passend positionieren...
			int boxX; // Begin
			int anchor;
			int anchorX;
			if (leftToRight) {
				anchor = Graphics.LEFT;
				// -7 on the right soft key is the default layout, so the option box sits on the
				// left. When applySettings swaps the soft keys, the box moves to the right edge.
				if (softRightKey == -7) {
					boxX = 0 + 3;
				} else {
					boxX = screenSize - (3 + frameWidth) - 1;
				}
				// Left to right anchors the text at the left inner margin. The else branch anchors
				// at the right end of the widest title, so all titles line up on that side.
				anchorX = boxX + 1 + hslack;
			} else {
				anchor = Graphics.RIGHT;
				if (softRightKey == -7) {
					boxX = 0 + 3;
				} else {
					boxX = screenSize - (3 + frameWidth) - 1;
				}
				anchorX = boxX + 1 + hslack + boxWidth;
			}

			// Titelleiste über dem Container
			g.setColor(color_border);
			g.drawRect(boxX, boxY - 13, frameWidth, 13);
			g.setColor(color_highlighting);
			g.fillRect(boxX + 1, boxY - 13 + 1, frameWidth - 1, 12);

			g.setColor(color_border);
			g.drawString("Optionen", anchorX, boxY - 2, anchor | Graphics.BOTTOM);

			// Container
			g.setColor(color_border);
			g.drawRect(boxX, boxY, frameWidth, optionsHeight);
			g.setColor(color_background);
			g.fillRect(boxX + 1, boxY + 1, frameWidth - 1, optionsHeight - 1);

			// Menüeinträge
			for (int i = optionNodes.length - 1; i >= 0; --i) {
				g.setColor(color_border);
				// The last option's text bottom is at 128 - 3 = 125. Each earlier option sits 11
				// pixels higher.
				g.drawString(getTitle(optionNodes[i]), anchorX, screenSize
						- (optionNodes.length - 1 - i) * (lineHeight + vslack)
						- 3, anchor | Graphics.BOTTOM);
			}

			// --- Cursor (Dreieck) vor der ausgewählten Option zeichnen
			y = screenSize - (optionNodes.length - optionIndex)
					* (lineHeight + vslack) + 2;
			// The y value computed above is 128 - (length - optionIndex) * 11 + 2. For 3 options
			// and index 2 this is 119, which is inside the last option's line. The cursor is drawn
			// on the anchor side of the text.
			g.setColor(colorMiddleNoun);
			if (leftToRight) {
				x = boxX + 3;
				g.drawLine(x, y, x, y);
				g.drawLine(x, y + 1, x + 1, y + 1);
				g.drawLine(x, y + 2, x + 2, y + 2);
				g.drawLine(x, y + 3, x + 1, y + 3);
				g.drawLine(x, y + 4, x, y + 4);
			} else {
				x = boxX + 1 + hslack + boxWidth + 3;
				g.drawLine(x + 1, y, x + 1, y);
				g.drawLine(x, y + 1, x + 1, y + 1);
				g.drawLine(x - 1, y + 2, x + 1, y + 2);
				g.drawLine(x, y + 3, x + 1, y + 3);
				g.drawLine(x + 1, y + 4, x + 1, y + 4);
			}
		} else {
			// Optionen verfügbar?
			if (collectOptions(getCurrent()) != null) { // ja...
				// Optionsschalter einblenden
				g.setColor(0x00333333);
				// This marker shows that options exist, and it sits on the same side as the option
				// box.
				if (softRightKey == -7) {
					g.fillRect(3, 124, 8, 2); // 2 Pixel hoch, 8 breit
				} else {
					g.fillRect(128 - 11, 124, 8, 2); // 2 Pixel hoch, 8 breit
				}
			}
		}

		// Font zurücksetzen
		g.setFont(Font.getDefaultFont()); // resetten
	}

	private void paintSplash(Graphics g, final Canvas mobileUI) {

		// Background
		g.setColor(colorWhite);
		g.fillRect(0, 0, mobileUI.getWidth(), mobileUI.getHeight());

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.setColor(colorVerbOneThree);
		Calendar cal = Calendar.getInstance();

		// initiales Display
		if (repaintTimer == null) {
			repaintTimer = new Timer();
			TimerTask mainTask = new TimerTask() {
				public void run() {
					mobileUI.repaint();
				}
			};
			// jede Minute neu zeichnen, beginnend mit der nächsten vollen
			// Minute
			long msDelay = 60000; // 1 Minute
			// The first run is moved to the next full minute, so the clock on the start view
			// changes close to the real minute change. For example, at 10:15:42.300 the seconds
			// and milliseconds are subtracted and 60000 ms added, which gives 10:16:00.000. After
			// that it runs every 60000 ms.
			repaintTimer.scheduleAtFixedRate(mainTask, new Date(cal.getTime()
					.getTime()
					- cal.get(Calendar.SECOND) * 1000
					- cal.get(Calendar.MILLISECOND) + msDelay), msDelay);
		}
		// Uhrzeit hh:mm
		String text = "";

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		if (hour < 10)
			text += "0" + hour;
		else
			text += hour;

		text += ":";

		int min = cal.get(Calendar.MINUTE);
		if (min < 10)
			text += "0" + min;
		else
			text += min;

		// With originX 0 this is x = 127, the right edge.
		g.drawString(text, screenSize - originX - originX - 1, originY + 2,
				Graphics.TOP | Graphics.RIGHT);

		int y = 30;
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));
		g.drawString("MobileIS", originX + (screenSize) / 2, y + originY,
				Graphics.TOP | Graphics.HCENTER);

		y += 32;

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString("Albers, Brandt, Classen", originX + (screenSize) / 2, y
				+ originY, Graphics.TOP | Graphics.HCENTER);

		y += 3 + 18;
		g.drawString("Sommersemester 2004", originX + (screenSize) / 2, y
				+ originY, Graphics.TOP | Graphics.HCENTER);

		y += 3 + 9;
		g.drawString("Universit\u00e4t Ulm", originX + (screenSize) / 2, y + originY,
				Graphics.TOP | Graphics.HCENTER);

		// Batterie-Indikator
		int x;
		g.drawRect(128 - 8, 113, 4, 7);
		g.fillRect(128 - 7, 112, 3, 1);
		g.setColor(colorWhite);
		g.drawLine(128 - 6, 113, 128 - 6, 113);

		int color1 = 0x00c3c3c3;
		int color2 = 0x00a8a8a8;
		int color3 = 0x00878787;
		int color4 = 0x006d6d6d;
		int color5 = 0x005a5a5a;
		int color6 = 0x003e3e3e;
		int color7 = 0x00262626;

		x = 128 - 7;
		g.setColor(color1);
		g.fillRect(x, 98, 3, 10);
		g.setColor(color2);
		g.fillRect(x, 85, 3, 10);
		g.setColor(color3);
		g.fillRect(x, 72, 3, 10);
		g.setColor(color4);
		g.fillRect(x, 59, 3, 10);
		g.setColor(color5);
		g.fillRect(x, 46, 3, 10);
		g.setColor(color6);
		g.fillRect(x, 33, 3, 10);
		g.setColor(color7);
		g.fillRect(x, 20, 3, 10);

		// Antennen-Indikator
		g.setColor(colorVerbOneThree);
		g.fillRect(3, 112, 5, 1);
		g.fillRect(5, 113, 1, 8);
		g.fillRect(3, 113, 1, 2);
		g.fillRect(7, 113, 1, 2);
		g.fillRect(4, 115, 1, 1);
		g.fillRect(6, 115, 1, 1);

		x = 4;
		g.setColor(color1);
		g.fillRect(x, 98, 3, 10);
		g.setColor(color2);
		g.fillRect(x, 85, 3, 10);
		g.setColor(color3);
		g.fillRect(x, 72, 3, 10);
		g.setColor(color4);
		g.fillRect(x, 59, 3, 10);

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		g.setColor(0x00000000);
		g.drawString("Men\u00fc", originX + (screenSize) / 2, 128 - 2, Graphics.BOTTOM
				| Graphics.HCENTER);
	}

	// Hauptmenü: aktuelles Item und je 3 Nachbarn darüber und darunter
	private void paintMainMenu(Graphics g) {
		int innerLeft = 63;
		int innerRight = innerLeft + 1;
		int midLeft = 62;
		int midRight = midLeft + 3;
		int outerLeft = 61;
		int outerRight = outerLeft + 5;

		String[] labels = new String[7];
		labels[0] = getTitle(prevItemBy(getCurrent(), 3));
		labels[1] = getTitle(prevItemBy(getCurrent(), 2));
		labels[2] = getTitle(prevItemBy(getCurrent(), 1));
		labels[3] = getTitle(getCurrent());
		labels[4] = getTitle(nextItemBy(getCurrent(), 1));
		labels[5] = getTitle(nextItemBy(getCurrent(), 2));
		labels[6] = getTitle(nextItemBy(getCurrent(), 3));

		// mittlerer Bereich
		g.setColor(colorWhite);
		g.fillRect(0, 54, 128, 17);
		g.setColor(colorMiddleNoun);
		g.drawLine(0, 53, 128, 53);
		g.drawLine(0, 71, 128, 71);

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));

		// Dreiecke nach oben
		g.setColor(colorArrowOneSix);
		g.drawLine(innerLeft, 12, innerRight, 12);
		g.drawLine(midLeft, 13, midRight, 13);
		g.drawLine(outerLeft, 14, outerRight, 14);
		g.setColor(colorArrowTwoFive);
		g.drawLine(innerLeft, 30, innerRight, 30);
		g.drawLine(midLeft, 31, midRight, 31);
		g.drawLine(outerLeft, 32, outerRight, 32);
		g.setColor(colorMiddleNoun);
		g.drawLine(innerLeft, 48, innerRight, 48);
		g.drawLine(midLeft, 49, midRight, 49);
		g.drawLine(outerLeft, 50, outerRight, 50);

		// Dreiecke nach unten
		g.setColor(colorMiddleNoun);
		g.drawLine(outerLeft, 74, outerRight, 74);
		g.drawLine(midLeft, 75, midRight, 75);
		g.drawLine(innerLeft, 76, innerRight, 76);
		g.setColor(colorArrowTwoFive);
		g.drawLine(outerLeft, 92, outerRight, 92);
		g.drawLine(midLeft, 93, midRight, 93);
		g.drawLine(innerLeft, 94, innerRight, 94);
		g.setColor(colorArrowOneSix);
		g.drawLine(outerLeft, 110, outerRight, 110);
		g.drawLine(midLeft, 111, midRight, 111);
		g.drawLine(innerLeft, 112, innerRight, 112);

		// Beschriftungen (bei weniger als 4 Items fehlen Nachbarn)
		g.setColor(colorMiddleNoun);
		g.drawString(labels[3], 64, 57, Graphics.HCENTER | Graphics.TOP);
		g.setColor(colorSteel);
		if (labels[0] != null)
			g.drawString(labels[0], 64, 0, Graphics.HCENTER | Graphics.TOP);
		g.setColor(colorGray);
		if (labels[1] != null)
			g.drawString(labels[1], 64, 17, Graphics.HCENTER | Graphics.TOP);
		g.setColor(colorDarkGray);
		if (labels[2] != null)
			g.drawString(labels[2], 64, 35, Graphics.HCENTER | Graphics.TOP);
		if (labels[4] != null)
			g.drawString(labels[4], 64, 79, Graphics.HCENTER | Graphics.TOP);
		g.setColor(colorGray);
		if (labels[5] != null)
			g.drawString(labels[5], 64, 97, Graphics.HCENTER | Graphics.TOP);
		g.setColor(colorSteel);
		if (labels[6] != null)
			g.drawString(labels[6], 64, 115, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Without a settings form, which is created only when settings are first shown, the current
	 * key mapping is kept.
	 */
	public void applySettings() {
		if (configForm == null) {
			return;
		}

		// The defaults are reset first, so calling this repeatedly applies the form's state
		// instead of swapping the keys back and forth.
		softLeftKey = -6;
		softRightKey = -7;
		keyFireAlt = Canvas.GAME_A;
		keyBackAlt = Canvas.GAME_B;

		// Softkeys vertauscht
		if (!configForm.isBackOnRight()) {
			softLeftKey = -7;
			softRightKey = -6;
			keyFireAlt = Canvas.GAME_B;
			keyBackAlt = Canvas.GAME_A;
		}

		leftToRight = configForm.isLeftToRight();

		// konfigurierbare Browsing-Richtung
		if (configForm.isNaviAnimationUpward()) {
			keyUpAction = Canvas.UP;
			keyDownAction = Canvas.DOWN;
		} else {
			keyUpAction = Canvas.DOWN;
			keyDownAction = Canvas.UP;
		}

	}

	// ==== Node-Management =======================================================

	// erstes MenuItem des Parent ermitteln
	private MenuItem findFirstItem(MenuItem parent) {
		MenuItem firstItem = null;

		int i;
		if (parent == null)
			throw new IllegalArgumentException();
		for (i = 0; i < parent.size(); ++i) {
			Object node = parent.get(i);
			if (node instanceof MenuItem) {
				firstItem = (MenuItem) node;
				// Only children with the entry tag count. Options and other elements are skipped,
				// and null means there is no entry child.
				if (firstItem.getName().equals(WbxmlTags.ENTRY_TAG)) 					return firstItem;
			}
		}

		return null;
	}

	// nächster Bruder
	private MenuItem nextItem(MenuItem node) {
		return nextItemBy(node, 1);
	}

	// n-ter nächster Bruder (zyklisch)
	private MenuItem nextItemBy(MenuItem node, int distance) {
		// Distance must be at least 1; this is also used by prevItemBy.
		if (node == null || distance <= 0)
			throw new IllegalArgumentException();

		MenuItem parent = (MenuItem) getParent(node);
		int nodeNo = indexInParent(node, parent);

		int i;
		MenuItem firstItem = null;
		// The search is cyclic: first the entries after the node, then the ones before it. The
		// node itself and all non-entry children are skipped. For entries A, B, C and node B,
		// distance 1 gives C, 2 gives A, and 3 gives null. Counting never goes past one round.
		for (i = 1 + nodeNo; i < parent.size(); ++i) {
			Object child = parent.get(i);
			if (child instanceof MenuItem) {
				firstItem = (MenuItem) child;
				if (firstItem.getName().equals(WbxmlTags.ENTRY_TAG)) {
					if (distance <= 1)
						return firstItem;
					--distance;
				}
			}
		}
		for (i = 0; i <= nodeNo - 1; ++i) {
			Object child = parent.get(i);
			if (child instanceof MenuItem) {
				firstItem = (MenuItem) child;
				if (firstItem.getName().equals(WbxmlTags.ENTRY_TAG)) {
					if (distance <= 1)
						return firstItem;
					--distance;
				}
			}
		}

		return null;
	}

	// voriger Bruder
	private MenuItem prevItem(MenuItem node) {
		return prevItemBy(node, 1);
	}

	// n-ter voriger Bruder (zyklisch)
	private MenuItem prevItemBy(MenuItem node, int distance) {
		if (node == null || distance <= 0)
			throw new IllegalArgumentException();

		MenuItem parent = (MenuItem) getParent(node);
		int nodeNo = indexInParent(node, parent);

		int i;
		MenuItem lastItem = null;
		// This mirrors nextItemBy backwards. For entries A, B, C and node B, distance 1 gives A, 2
		// gives C, and 3 gives null.
		for (i = nodeNo - 1; i >= 0; --i) {
			Object child = parent.get(i);
			if (child instanceof MenuItem) {
				lastItem = (MenuItem) child;
				if (lastItem.getName().equals(WbxmlTags.ENTRY_TAG)) {
					if (distance <= 1)
						return lastItem;
					--distance;
				}
			}
		}
		for (i = parent.size() - 1; 1 + nodeNo <= i; --i) {
			Object child = parent.get(i);
			if (child instanceof MenuItem) {
				lastItem = (MenuItem) child;
				if (lastItem.getName().equals(WbxmlTags.ENTRY_TAG)) {
					if (distance <= 1)
						return lastItem;
					--distance;
				}
			}
		}

		return null;
	}

	// Indexnummer des Item im Parent ermitteln
	private int indexInParent(MenuItem item, MenuNode parent) {
		int i;
		for (i = 0; i < parent.size(); ++i) {
			if (item == parent.get(i))
				return i;
		}
		// Children are compared by identity, not equals. A node that is not a direct child of
		// parent fails here.
		throw new IllegalArgumentException(
				"Dieser Knoten ist kein Kind dieser Eltern.");
	}

	// Item-Titel (ggf. über den Verweis)
	private String getTitle(MenuItem item) {
		if (item == null)
			return null;
		String title = item.getAttributeValue(null, WbxmlTags.ATTR_NAME);
		if (title != null)
			return title;
		// An item without its own name shows the name of the item its reference points to.
		return getTitle(resolveRef(item));
	}

	// Verweis (Link) des Item
	private String getLink(MenuItem item) {
		if (item == null)
			throw new IllegalArgumentException();
		return item.getAttributeValue(null, WbxmlTags.ATTR_REF);
	}

	// Name des Item
	private String getId(MenuItem item) {
		if (item == null)
			throw new IllegalArgumentException();
		return item.getAttributeValue(null, WbxmlTags.ATTR_ID);
	}

	// prüft, ob der Name des Item dem Link entspricht
	private boolean matchesId(String link, MenuItem item) {
		if (item == null || link == null)
			throw new IllegalArgumentException();
		return link.equals(getId(item));
	}

	// Item anhand des Links finden
	private MenuItem findById(String link) {
		// Ids are searched from the root element of the tree holding the current item. The first
		// match in depth-first order wins, so ids are expected to be unique.
		return findByIdIn(link, ((RootNode) getCurrent().getRootParent()).getRootElement());
	}

	// Item rekursiv mit Hilfe des Links finden
	private MenuItem findByIdIn(String link, MenuNode parent) {
		// A RootNode is rejected as parent; the search must start at the root element.
		if (link == null || parent == null || parent instanceof RootNode)
			throw new IllegalArgumentException();

		int i;
		for (i = 0; i < parent.size(); ++i) {
			Object node = parent.get(i);
			if (node instanceof MenuItem) {
				MenuItem item = (MenuItem) node;
				if (matchesId(link, item))
					return item;
				// rekursiv in den Kindern suchen...
				MenuItem m;
				if ((m = findByIdIn(link, item)) != null)
					return m;
			}
		}

		return null;
	}

	// zuletzt gespeichertes Label des Item auflösen; verweist es auf eine
	// Option, werden deren Optionen geöffnet
	private MenuItem resolveEntry(MenuNode item) {
		if (item == null || item instanceof RootNode)
			throw new IllegalArgumentException();

		final MenuItem menuNode = (MenuItem) item;
		// popLabel changes the attribute. Calling this twice returns two different history
		// entries.
		String select = popLabel(menuNode);
		if (select == null)
			return menuNode;

		MenuItem selectNode = findById(select);
		// If the remembered id is an option, its option list is reopened and the next entry after
		// it becomes current. nextItem only counts entries, so the option itself is never
		// selected.
		if (selectNode.getName().equals(WbxmlTags.OPTION_TAG)) {
			optionNodes = collectOptions(selectNode);
			return nextItem(selectNode);
		} else
			return selectNode;
	}

	// Titel des Item der zweiten Ebene auf dem Pfad zum Item
	private String getPathTitle(MenuItem item) {
		String title = "";

		// Parents bis zum Root hochgehen
		try {
			MenuNode lastParent = null;
			MenuNode child = null;
			MenuNode parent = item;
			// The walk stops when the parent is no longer a MenuItem. lastParent then holds the
			// item just below the root element, i.e. the main menu entry. For the root element
			// itself it stays null and the title is null.
			do {
				lastParent = child;
				child = parent;
				parent = getParent((MenuItem) parent);
			} while (parent instanceof MenuItem);
			title = getTitle((MenuItem) lastParent);
		} catch (ClassCastException ex) {
			throw new IllegalArgumentException();
		}

		return title;
	}

	// Position des Item unter den Items des Parent (bei null: Anzahl)
	private int countBefore(MenuItem item, MenuNode parent) {
		int nodeCount = 0;

		int i;
		// The position is 1-based among entry children. For entries A, B, C, item B gives 2. A
		// null item, or an item that is not an entry child, gives the total, here 3.
		for (i = 0; i < parent.size(); ++i) {
			Object node = parent.get(i);
			if (node instanceof MenuItem) {
				if (((MenuItem) node).getName().equals(WbxmlTags.ENTRY_TAG)) {
					++nodeCount;
					if (node == item) // aktuelle Position?
						return nodeCount;
				}
			}
		}

		return nodeCount;
	}

	// Namen der Option an das Label anhängen (durch Leerzeichen trennen)
	private void appendLabel(MenuItem item, MenuItem option) {
		String name = getId(option);
		// The label is read and written as the back-reference attribute; no other attribute holds
		// the history.
		String label = item.getAttributeValue(null, WbxmlTags.ATTR_BACK_REF);
		if (label != null)
			name = label + " " + name;
		// Pushes the option's id onto the same stack that popLabel reads. For example, "a b" plus
		// id "c" gives "a b c".
		item.addAttribute(null, WbxmlTags.ATTR_BACK_REF, name);
	}

	// ist das Item ein Schalter?
	private boolean isCheckbox(MenuItem item) {
		if (item == null)
			throw new IllegalArgumentException();
		return WbxmlTags.VALUE_CHECKBOX.equals(item.getAttributeValue(null, WbxmlTags.ATTR_TYPE));
	}

	// ist der Schalter aktiv?
	private boolean isChecked(MenuItem item) {
		if (item == null)
			throw new IllegalArgumentException();
		return WbxmlTags.VALUE_TRUE.equals(item.getAttributeValue(null, WbxmlTags.ATTR_VALUE));
	}

	// wird das Item der obersten Ebene von links nach rechts gelesen?
	private boolean isLeftToRight(MenuItem item) {
		if (item == null || !(getParent(item) instanceof RootNode))
			throw new IllegalArgumentException();
		// Only an explicit VALUE_TRUE switches to right to left. A missing attribute means left to
		// right.
		return !WbxmlTags.VALUE_TRUE.equals(item.getAttributeValue(null, WbxmlTags.ATTR_RIGHT_TO_LEFT));
	}

	// Schalterstatus umschalten
	private void toggleChecked(MenuItem item) {
		if (!isCheckbox(item))
			throw new IllegalArgumentException();
		// isChecked only accepts VALUE_TRUE, so any other stored value counts as unchecked.
		if (isChecked(item))
			item.addAttribute(null, WbxmlTags.ATTR_VALUE, null);
		else
			item.addAttribute(null, WbxmlTags.ATTR_VALUE, WbxmlTags.VALUE_TRUE);
	}

	// Optionen unter den Geschwistern des Item ermitteln
	private MenuItem[] collectOptions(MenuItem item) {
		// Options are the option-tagged siblings of the item. When there are none, the result is
		// null rather than an empty array, because callers treat optionNodes != null as "option
		// list is open".
		Vector vector = new Vector(0);

		if (item == null)
			return null;

		if (getParent(item) instanceof RootNode)
			return null;

		Object node;
		MenuItem menuItem = null;

		final MenuNode parent = getParent(item);
		int i;
		for (i = 0; i < parent.size(); ++i) {
			if ((node = parent.get(i)) instanceof MenuItem) {
				menuItem = (MenuItem) node;
				if (menuItem.getName().equals(WbxmlTags.OPTION_TAG))
					vector.addElement(node);
			}
		}

		// keine Optionen
		if (vector.size() <= 0)
			return null;

		MenuItem[] options = new MenuItem[vector.size()];
		int index = 0;
		Enumeration elements = vector.elements();
		while (elements.hasMoreElements())
			options[index++] = (MenuItem) elements.nextElement();

		return options;
	}

	// sibling count
	private int countSiblings(MenuItem item) {
		return countBefore(null, getParent(item));
	}

	// sibling number
	private int siblingNumber(MenuItem item) {
		return countBefore(item, getParent(item));
	}

	// letztes Element des Labels (Liste, durch Leerzeichen getrennt) entnehmen
	private String popLabel(MenuItem item) {
		String label = item.getAttributeValue(null, WbxmlTags.ATTR_BACK_REF);
		if (label == null)
			return label;
		// The label is a stack separated by spaces. For "a b c" this returns "c" and stores "a b".
		// For "a" it returns "a" and clears the attribute.
		int i = label.lastIndexOf(' ');
		if (-1 == i) {
			item.addAttribute(null, WbxmlTags.ATTR_BACK_REF, null);
			return label;
		}
		item.addAttribute(null, WbxmlTags.ATTR_BACK_REF, label.substring(0, i));
		return label.substring(++i);
	}

	// übergeordneten Knoten liefern
	private MenuNode getParent(MenuItem item) {
		return item.getParent();
	}

	// Verweis des Item auflösen
	private MenuItem resolveRef(MenuItem item) {
		if (item == null)
			return item;

		// liegt ein Verweis vor?
		String link = getLink(item);
		if (link == null)
			return item;

		// "_" verweist auf das Item selbst
		if ("_".equals(link))
			return item;

		// Verweis...
		return findById(link);
	}

	// Zugriff auf das aktuelle MenuItem
	private MenuItem getCurrent() {
		return currentNode;
	}

	// das aktuelle MenuItem neu setzen (null wird ignoriert)
	private void setCurrent(MenuItem newNode) {
		// Navigation relies on this. When prevItem/nextItem find no other entry they return null,
		// and the current item simply stays.
		if (newNode != null)
			currentNode = newNode;
	}

	private void drawNothing(Canvas mobileUI, MenuItem current) {
	}

}
