/*
 * Top node of a document tree: parse checks that the parser starts on START_DOCUMENT, records the
 * declaration's version and standalone flag, reads the top-level content and demands END_DOCUMENT.
 * insert tracks where the element sits among the top-level items, so getRootElement can return it.
 */
import java.io.IOException;

public class RootNode extends MenuNode {
	public int rootIndex = -1;
	public String version;
	public Boolean standalone;

	public void insert(int position, int type, Object obj){
		// Typ 2: Element
		if (type == 2) {
			rootIndex = position;
		}
		else if (rootIndex >= position) {
			// An item inserted at or before the element's index shifts it by one: with the element
			// at 1, text inserted at 0 gives rootIndex 2.
			rootIndex++;
		}

		super.insert(position, type, obj);
	}
	
	public void parse(PullParser parser) throws IOException, XmlParseException{
		// 0: START_DOCUMENT
		parser.require(0, null, null);		
		parser.next();

		version = parser.getVersion();
		standalone = (Boolean) parser.getProperty(PullParser.PROPERTY_XMLDECL_STANDALONE);
		
		super.parse(parser);

		// 1: END_DOCUMENT
		if (parser.getEventType() != 1) {
			throw new RuntimeException("Document end expected!");
		}
	}
	
	public MenuItem getRootElement() {
		if (rootIndex == -1) {		
			throw new RuntimeException("Document has no root element!");
		}

		return ((MenuItem) get(rootIndex));
	}
}
