/*
 * Writes a small WBXML menu with kXML's serializer, using the code-page tables that WbxmlTags
 * parses with, and parses it back. One test checks the tree element by element, attributes
 * included. The other cuts the bytes short and checks that parsing still returns the part already
 * read and prints a report to System.err.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.kxml2.wap.WbxmlSerializer;

public class WbxmlTagsTest {
	static byte[] document() throws Exception {
		WbxmlSerializer s = new WbxmlSerializer();
		// Writer and parser must use the same tables on the same page, or the tokens written here
		// decode to other names.
		s.setTagTable(0, WbxmlTags.TAG_NAMES);
		s.setAttrStartTable(0, WbxmlTags.ATTR_NAMES);
		s.setAttrValueTable(0, WbxmlTags.VALUE_NAMES);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		s.setOutput(out, "UTF-8");
		s.startDocument("UTF-8", null);
		s.startTag(null, "Menu").attribute(null, "rightToLeft", "false");
		s.startTag(null, "Entry").attribute(null, "id", "a").attribute(null, "help", "Text");
		s.startTag(null, "Option").attribute(null, "type", "checkbox").attribute(null, "ref", "b");
		s.endTag(null, "Option");
		s.endTag(null, "Entry");
		s.endTag(null, "Menu");
		s.endDocument();
		return out.toByteArray();
	}

	@Test
	public void parseDocumentBuildsTheTree() throws Exception {
		RootNode root = WbxmlTags.parseDocument(new ByteArrayInputStream(document()), null, false);

		// The serializer writes version 1.3, which XmlParser turns back into this string from the
		// first byte.
		assertEquals("1.3", root.version);
		MenuItem menu = root.getRootElement();
		assertEquals("Menu", menu.getName());
		assertEquals("false", menu.getAttributeValue(null, WbxmlTags.ATTR_RIGHT_TO_LEFT));
		MenuItem entry = (MenuItem) menu.get(0);
		assertEquals(WbxmlTags.ENTRY_TAG, entry.getName());
		assertEquals("a", entry.getAttributeValue(null, WbxmlTags.ATTR_ID));
		assertEquals("Text", entry.getAttributeValue(null, "help"));
		MenuItem option = (MenuItem) entry.get(0);
		assertEquals(WbxmlTags.OPTION_TAG, option.getName());
		assertEquals(WbxmlTags.VALUE_CHECKBOX, option.getAttributeValue(null, WbxmlTags.ATTR_TYPE));
		assertEquals("b", option.getAttributeValue(null, WbxmlTags.ATTR_REF));
		// The Option was written with no content, so it has no children.
		assertEquals(0, option.size());
	}

	@Test
	public void aDocumentThatBreaksOffReturnsWhatWasRead() throws Exception {
		byte[] whole = document();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is replaced to capture the parser's report and restored in finally, so later
		// output is printed normally even if parsing throws.
		System.setErr(new PrintStream(printed));
		RootNode root;
		try {
			// Cutting the last three bytes leaves the document unfinished after the Entry has been
			// read.
			root = WbxmlTags.parseDocument(new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - 3)), null, false);
		} finally {
			System.setErr(err);
		}

		assertEquals(WbxmlTags.ENTRY_TAG, ((MenuItem) root.getRootElement().get(0)).getName());
		// The break-off is reported on System.err rather than thrown.
		assertTrue(printed.size() > 0);
	}
}
