/*
 * Tests the document tree without the emulator. It covers the root's index of its element as nodes
 * are added and inserted, and how MenuItem replaces and removes attributes. It also covers the
 * whitespace kept inside an element written with separate start and end tags.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class MenuTreeTest {
	@Test
	public void rootIndexFollowsTheElement() {
		RootNode root = new RootNode();
		MenuItem menu = root.createElement(null, "Menu");
		root.add(4, "text");
		root.add(2, menu);
		// Inserting at 0 shifts the element from index 1 to 2, and rootIndex must follow it.
		root.insert(0, 9, "comment");
		root.add(9, "comment");
		assertEquals(2, root.rootIndex);
		assertSame(menu, root.getRootElement());
	}

	@Test
	public void attributesAreOverwrittenInPlaceRemovedOnNullAndFoundInAnyNamespace() {
		MenuItem item = new MenuItem();
		item.addAttribute(null, "id", "a");
		item.addAttribute("urn:x", "id", "x");
		item.addAttribute(null, "name", "b");
		// Null and "" count as the same namespace, so "c" replaces "a" in place at index 0 and the
		// count stays 3.
		item.addAttribute("", "id", "c");
		assertEquals(3, item.getAttributeCount());
		assertEquals("c", item.getAttributeValue(0));
		assertEquals("x", item.getAttributeValue("urn:x", "id"));
		assertEquals("c", item.getAttributeValue(null, "id"));

		item.addAttribute(null, "id", null);
		assertEquals(2, item.getAttributeCount());
		// Once the id with no namespace is removed, a lookup with null finds the one in "urn:x".
		assertEquals("x", item.getAttributeValue(null, "id"));
	}

	@Test
	public void anOpenAndClosedElementHoldsOneIgnorableWhitespaceEntry() {
		// WBXML 1.3, UTF-8, no string table: <Menu><Entry></Entry><Entry/></Menu>
		byte[] document = { 0x03, 0x01, 0x6A, 0x00, 0x45, 0x46, 0x01, 0x06, 0x01 };
		MenuItem menu = WbxmlTags.parseDocument(new ByteArrayInputStream(document), null, false).getRootElement();
		MenuItem open = (MenuItem) menu.get(0);
		assertEquals(1, open.size());
		// 7 is XmlPullParser.IGNORABLE_WHITESPACE; the self-closing Entry gets no such child.
		assertEquals(7, open.kinds.charAt(0));
		assertEquals(0, ((MenuItem) menu.get(1)).size());
	}
}
