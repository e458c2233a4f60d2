/*
 * Container holding an ordered list of children, each a MenuItem element or a String of text, with
 * the child's event type stored as one char at the same index in kinds. parse reads parser events
 * into that list until an END_TAG or END_DOCUMENT and leaves the parser on that event for the
 * caller.
 */
import java.io.IOException;
import java.util.Vector;

public class MenuNode {
	public Vector items;
	/**
	 * One char per item holding its event type code; it is shifted in step with items on every
	 * insert.
	 */
	public StringBuffer kinds;

	public void insert(int position, int type, Object obj) {
		// Null is rejected before anything changes, and any type other than 2 must carry a String.
		if (obj == null) throw new NullPointerException();
		
		if (items == null) {
			items = new Vector();
			kinds = new StringBuffer();
		}
		
		// Typ 2: Element
		if (type == 2) {
			if (!(obj instanceof MenuItem)) throw new RuntimeException("Element obj expected)");
			
			((MenuItem)obj).setParent(this);
		}
		else if (!(obj instanceof String)) {
			throw new RuntimeException("String expected");
		}

		items.insertElementAt(obj, position);
		kinds.insert(position, (char)type);
	}

	public void add(int type, Object obj) {
		insert(size(), type, obj);
	}

	public MenuItem createElement(String namespace, String name) {
		MenuItem e = new MenuItem();
		
		e.namespace = namespace != null ? namespace : "";
		e.name = name;

		return e;
	}
	
	public Object get(int i) {
		return items.elementAt(i);
	}
	
	public int size() {
		 return items == null ? 0 : items.size();
	}
	
	public void parse(PullParser parser) throws IOException, XmlParseException {
		boolean searchTag = true;

		do {
			int type = parser.getEventType();
			switch(type) {
				case 2: { // START_TAG
					MenuItem element = createElement(parser.getNamespace(), parser.getName());
					add(2, element);
					// element.parse consumes the child up to and including its END_TAG, so no
					// next() is needed here.
					element.parse(parser);
				}	break;
				// The END_TAG stays current for the caller, as MenuItem.parse requires it next.
				case 3: searchTag = false; break; // END_TAG
				case 1: searchTag = false; break; // END_DOCUMENT
				default: {
					// ENTITY_REF (6) mit Text wird als TEXT (4) gespeichert
					if (parser.getText() != null) {
						add(type == 6 ? 4 : type, parser.getText());	
					}
					else if (type == 6 && parser.getName() != null) {
						add(6, parser.getName());
					}
										
					parser.next();
				} break;
			}
		} while (searchTag);		
	}
}
