/*
 * An XML element node in the menu tree: it keeps its namespace, name, parent link, declared
 * namespaces and attributes, and holds its child content through MenuNode. parse reads one element
 * from a PullParser positioned on its START_TAG. It copies the namespaces declared at this depth
 * and the attributes, lets MenuNode.parse collect the children, and consumes the matching END_TAG.
 * createElement is passed up the parent chain and is served by the first ancestor that is not a
 * MenuItem, or by MenuNode itself when there is no parent.
 */
import java.io.IOException;
import java.util.Vector;

public class MenuItem extends MenuNode {
	public String namespace;
	public String name;
	public MenuNode parent;
	/**
	 * Prefix and URI pairs declared on this element, in parser order.
	 */
	public Vector namespaces;
	/**
	 * Each entry is a String[3] of namespace, name and value, with a null namespace stored as the
	 * empty string.
	 */
	public Vector attributes;

	/**
	 * Called after namespaces and attributes are read and before the children are parsed.
	 */
	public void onParse() {}
	
	public MenuItem createElement(String namespace, String name) {
		return parent == null ? super.createElement(namespace, name) : parent.createElement(namespace, name);
	}

	/**
	 * Zero until the first attribute is added, because the vector is created only then.
	 */
	public int getAttributeCount() {
		return attributes == null ? 0 : attributes.size();
	}

	public String getAttributeNamespace(int index) {
		return ((String[]) attributes.elementAt(index))[0];
	}

	public String getAttributeName(int index) {
		return ((String[]) attributes.elementAt(index))[1];
	}

	public String getAttributeValue(int index) {
		return ((String[]) attributes.elementAt(index))[2];
	}

	/**
	 * A null namespace matches any namespace, and the first matching entry wins; null when nothing
	 * matches.
	 */
	public String getAttributeValue(String namespace, String name) {
		for (int i = 0; i < getAttributeCount(); i++) {
			if (name.equals(getAttributeName(i)) && (namespace == null || namespace.equals(getAttributeNamespace(i)))) {
				return getAttributeValue(i);
			}
		}

		return null;
	}

	/**
	 * Climbs through MenuItem parents and returns the first parent that is not a MenuItem, or the
	 * topmost MenuItem when the chain ends without one.
	 */
	public MenuNode getRootParent() {
		MenuItem tmp = this;
		while(tmp.parent != null) {
			if (!(tmp.parent instanceof MenuItem)) {
				return tmp.parent;
			}
			
			tmp = (MenuItem) tmp.parent;
		}
		
		return tmp;
	} 
	
	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public MenuNode getParent() {
		return parent;
	}
	
	public void setParent(MenuNode parent) {
		this.parent = parent;
	}

	public void parse(PullParser parser) throws IOException, XmlParseException {
		// Counts are cumulative per depth, so the range from the count at depth - 1 to the count
		// at this depth holds only this element's own declarations.
		for (int i = parser.getNamespaceCount(parser.getDepth() - 1); i < parser.getNamespaceCount(parser.getDepth()); i++) {
			addNamespace(parser.getNamespacePrefix(i), parser.getNamespaceUri(i));
		}
		
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			addAttribute(parser.getAttributeNamespace(i), parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		
		onParse();

		// In both branches the parser ends on this element's END_TAG, which is checked through
		// require and then consumed.
		if (parser.isEmptyElementTag()) {
			parser.next();
		}
		else {
			// Steps past the START_TAG so MenuNode.parse starts on the first child event and stops
			// on this element's END_TAG.
			parser.next();
			super.parse(parser);

			// Leere Elemente erhalten einen IGNORABLE_WHITESPACE-Eintrag (7)
			if (size() == 0) { 
				add(7, ""); 
			}
		}
		
		// Event 3 is END_TAG. require throws unless this element's closing tag is current, and
		// next() then leaves the parser on the event after it for the caller's loop.
		parser.require(3, getNamespace(), getName());
		parser.next();
	}

	/**
	 * Searching from the end, a same namespace and name pair gets its value replaced, or is
	 * removed when value is null; otherwise a new entry is appended.
	 */
	public void addAttribute(String namespace, String name, String value) {
		if (attributes == null) {
			attributes = new Vector();
		}
		
		if (namespace == null) { namespace = ""; }
		
		for (int i = attributes.size() - 1; i >= 0; i--) {
			String[] tmp = (String[]) attributes.elementAt(i);
			
			if (tmp[0].equals(namespace) && tmp[1].equals(name)) {
				if (value == null) {
					attributes.removeElementAt(i);
				}
				else { 
					tmp[2] = value; 
				}
				
				return;
			}
		}
		
		attributes.addElement(new String[] { namespace, name, value });
	}
	
	public void addNamespace(String prefix, String namespace) {
		if (namespaces == null) {
			namespaces = new Vector();
		}
		
		namespaces.addElement(new String[] { prefix, namespace });
	}
}
