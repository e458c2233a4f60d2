/*
 * Pull-parser contract the menu tree reads XML through: the caller asks for the current event with
 * getEventType, reads name, text, attributes and namespaces at that position, and moves on with
 * next(). Event types are ints whose names sit at the same index in EVENT_TYPE_NAMES. MenuNode,
 * MenuItem and RootNode compare against these numbers directly, such as 2 for START_TAG and 3 for
 * END_TAG.
 */
import java.io.IOException;
import java.io.InputStream;

public interface PullParser {
	public final static String FEATURE_PROCESS_NAMESPACES =
		"http://xmlpull.org/v1/doc/features.html#process-namespaces";

	public final static String[] EVENT_TYPE_NAMES = {
		/*0*/ "START_DOCUMENT",
		/*1*/ "END_DOCUMENT",
		/*2*/ "START_TAG",
		/*3*/ "END_TAG",
		/*4*/ "TEXT",
		/*5*/ "CDSECT",
		/*6*/ "ENTITY_REF",
		/*7*/ "IGNORABLE_WHITESPACE",
		/*8*/ "PROCESSING_INSTRUCTION",
		/*9*/ "COMMENT",
		/*10*/"DOCDECL"
	};

	public static final String PROPERTY_XMLDECL_STANDALONE =
		"http://xmlpull.org/v1/doc/properties.html#xmldecl-standalone";

	public abstract void setFeature(String name, boolean state) throws XmlParseException;
	public abstract Object getProperty(String name);
	public abstract void setInput(InputStream is, String encoding) throws XmlParseException;
	public abstract String getVersion();
	/**
	 * The count for depth d covers all namespaces declared at depths 0 to d, so one element's
	 * declarations lie between the counts of two depths.
	 */
	public abstract int getNamespaceCount(int depth) throws XmlParseException;
	public abstract String getNamespacePrefix(int pos) throws XmlParseException;
	public abstract String getNamespaceUri(int pos) throws XmlParseException;
	public abstract int getDepth();
	public abstract String getPositionDescription();
	public abstract int getLineNumber();
	public abstract int getColumnNumber();
	public abstract String getText();
	public abstract String getNamespace();
	public abstract String getName();
	/**
	 * Read on a START_TAG; true for a tag written as <a/>.
	 */
	public abstract boolean isEmptyElementTag() throws XmlParseException;
	public abstract int getAttributeCount();
	public abstract String getAttributeNamespace(int index);
	public abstract String getAttributeName(int index);
	public abstract String getAttributeValue(int index);
	public abstract int getEventType() throws XmlParseException;
	public abstract int next() throws XmlParseException, IOException;
	/**
	 * Throws unless the current event has the given type and, where they are not null, the given
	 * namespace and name.
	 */
	public abstract void require(int eventType, String namespace, String name) throws  XmlParseException, IOException;
}
