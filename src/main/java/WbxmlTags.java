/*
 * Tables of the tag, attribute and value names used by the menu documents, and the entry point
 * that parses such a document into a RootNode tree. The static block fills the tables before
 * either method runs, and createParser hands each table to XmlParser at offset 0. On any exception
 * parseDocument prints the trace and returns the root it had, which is null if setup failed or a
 * partly filled tree if parsing did.
 */
import java.io.InputStream;

public abstract class WbxmlTags {
	public static final String ENTRY_TAG = new String("Entry");
	public static final String OPTION_TAG = new String("Option");
	
	public static final String ATTR_ID = new String("id");
	public static final String ATTR_REF = new String("ref");
	public static final String ATTR_NAME = new String("name");
	
	public static final String ATTR_RIGHT_TO_LEFT = new String("rightToLeft");
	public static final String ATTR_VALUE = new String("value");
	public static final String ATTR_TYPE = new String("type");
	public static final String ATTR_BACK_REF = new String("backRef");

	// Attributwerte
	public static final String VALUE_TRUE = new String("true");
	public static final String VALUE_CHECKBOX = new String("checkbox");
	
	/** Tag-Namen für den Parser, nicht belegte Einträge bleiben null */
	public static final String TAG_NAMES[] = new String[59];
	
	/** Attributnamen für den Parser, nicht belegte Einträge bleiben null */
	public static final String ATTR_NAMES[] = new String[91];
	
	/** Attributwerte für den Parser, nicht belegte Einträge bleiben null */
	public static final String VALUE_NAMES[] = new String[29];
	
	static {
		// Slots are filled from index 0 upward, and the rest of each array stays null.
		TAG_NAMES[0] = "Menu";
		TAG_NAMES[1] = ENTRY_TAG;
		TAG_NAMES[2] = OPTION_TAG;
		
		ATTR_NAMES[0] = ATTR_ID;
		ATTR_NAMES[1] = ATTR_REF;
		ATTR_NAMES[2] = ATTR_NAME;
		ATTR_NAMES[3] = "range";
		ATTR_NAMES[4] = "min";
		ATTR_NAMES[5] = "max";
		ATTR_NAMES[6] = ATTR_TYPE;
		ATTR_NAMES[7] = ATTR_RIGHT_TO_LEFT;
		ATTR_NAMES[8] = "xml:lang";
		ATTR_NAMES[9] = ATTR_VALUE;
		ATTR_NAMES[10] = ATTR_BACK_REF;
		
		VALUE_NAMES[0] = VALUE_CHECKBOX;
		VALUE_NAMES[1] = "time";
		VALUE_NAMES[2] = "date";
		VALUE_NAMES[3] = "scale";
		VALUE_NAMES[4] = "input";
		VALUE_NAMES[5] = "selection";
		VALUE_NAMES[6] = "password";
		VALUE_NAMES[7] = VALUE_TRUE;
		VALUE_NAMES[8] = "false";
		VALUE_NAMES[9] = "de";
	}
	
	
	public static RootNode parseDocument(InputStream in, String encoding, boolean ns) {
		RootNode root = null;
		
		try {
			PullParser parser = createParser();

			// The caller's flag turns namespace processing on or off before the input is set.
			parser.setFeature(PullParser.FEATURE_PROCESS_NAMESPACES, ns);
			parser.setInput(in, encoding);
			root = new RootNode();
			root.parse(parser);			
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return root;
	}
	
	
	/** Erzeugt einen Parser mit den bekannten Tags, Attributen und Werten */
	public static XmlParser createParser() {
		XmlParser parser = new XmlParser();
		
		parser.addTagNames(0, TAG_NAMES);
		parser.addAttrNames(0, ATTR_NAMES);
		parser.addValueNames(0, VALUE_NAMES);
		
		return parser;
	}
}
