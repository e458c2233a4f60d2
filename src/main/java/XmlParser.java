/*
 * Adapts kXML's WbxmlParser to the PullParser interface. The code-page tables for tags, attribute
 * starts and attribute values are handed to the one wrapped parser. setInput wraps the stream so
 * that its first byte is kept as a version string, and next() moves on one token at a time. Each
 * method that catches XmlPullParserException rethrows it as XmlParseException, passing the
 * message, this parser and the original exception. Everything else is passed straight through.
 */
import java.io.IOException;
import java.io.InputStream;

import org.kxml2.wap.WbxmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The PullParser that hands on to kXML 2's WbxmlParser. next() reads every token, so the tree keeps
 * every event the document has, and the xmlpull exceptions come back as XmlParseException.
 */
public class XmlParser implements PullParser {
	/**
	 * Holds all parsing state; every getter reports the position of this one parser.
	 */
	private final WbxmlParser parser = new WbxmlParser();
	/**
	 * Written from inside the read() of the stream wrapper that setInput installs, and read back
	 * by getVersion.
	 */
	private String version;

	public void addTagNames(int page, String[] table) {
		// Maps the token codes of the given code page to names; the parser uses the table when it
		// decodes tags from that page.
		parser.setTagTable(page, table);
	}

	public void addAttrNames(int page, String[] table) {
		parser.setAttrStartTable(page, table);
	}

	public void addValueNames(int page, String[] table) {
		parser.setAttrValueTable(page, table);
	}

	public void setFeature(String name, boolean state) throws XmlParseException {
		try {
			parser.setFeature(name, state);
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}

	public Object getProperty(String name) {
		return parser.getProperty(name);
	}

	/**
	 * The first byte read is the WBXML version: major - 1 in the high nibble, minor in the low one,
	 * so 0x03 gives "1.3".
	 */
	public void setInput(final InputStream is, String encoding) throws XmlParseException {
		// Cleared first because the wrapper only records a version while this is null; without the
		// reset, a second input would keep the first document's version.
		version = null;
		try {
			// Only read() is overridden, but the default bulk reads of InputStream call read()
			// byte by byte, so the first byte is seen whichever read the parser uses.
			parser.setInput(new InputStream() {
				public int read() throws IOException {
					int b = is.read();
					// Only the first byte that is not end of stream sets the version; an empty
					// stream leaves it null, and later bytes pass through untouched.
					if (version == null && b != -1) {
						// read() returns 0 to 255, so the shift is safe: 0x12 gives (1 + 1) + "."
						// + 2 = "2.2".
						version = ((b >> 4) + 1) + "." + (b & 15);
					}
					return b;
				}
			}, encoding);
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}

	/**
	 * Null until the stream's first byte has been read, and it stays null for an empty stream.
	 */
	public String getVersion() {
		return version;
	}

	public int getNamespaceCount(int depth) {
		return parser.getNamespaceCount(depth);
	}

	public String getNamespacePrefix(int pos) {
		return parser.getNamespacePrefix(pos);
	}

	public String getNamespaceUri(int pos) {
		return parser.getNamespaceUri(pos);
	}

	public int getDepth() {
		return parser.getDepth();
	}

	public String getPositionDescription() {
		return parser.getPositionDescription();
	}

	public int getLineNumber() {
		return parser.getLineNumber();
	}

	public int getColumnNumber() {
		return parser.getColumnNumber();
	}

	public String getText() {
		return parser.getText();
	}

	public String getNamespace() {
		return parser.getNamespace();
	}

	public String getName() {
		return parser.getName();
	}

	public boolean isEmptyElementTag() throws XmlParseException {
		try {
			return parser.isEmptyElementTag();
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}

	public int getAttributeCount() {
		return parser.getAttributeCount();
	}

	public String getAttributeNamespace(int index) {
		return parser.getAttributeNamespace(index);
	}

	public String getAttributeName(int index) {
		return parser.getAttributeName(index);
	}

	public String getAttributeValue(int index) {
		return parser.getAttributeValue(index);
	}

	public int getEventType() throws XmlParseException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}

	public int next() throws XmlParseException, IOException {
		try {
			// nextToken reports each token as its own event, where next() would skip some and
			// merge others.
			return parser.nextToken();
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}

	public void require(int eventType, String namespace, String name) throws XmlParseException, IOException {
		try {
			parser.require(eventType, namespace, name);
		} catch (XmlPullParserException e) {
			throw new XmlParseException(e.getMessage(), this, e);
		}
	}
}
