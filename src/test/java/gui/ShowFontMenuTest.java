/*
 * Checks the Show and Font menus by comparing painted pixels and reading flags on vertices and the
 * tree pane's font. Clusters are picked before the Show boxes are toggled, so that the cluster
 * boxes have something to draw.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.Arrays;

import org.junit.Test;

import tree.GraphicalTree;
import tree.Vertex;

/**
 * The Show and Font menus: what the drawing shows and how.
 */
public class ShowFontMenuTest extends WindowTest {

	@Test
	public void eachShowCheckBoxChangesTheDrawing() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Pick Clusters Automatically", "5", "2");
		String[] boxes = { "Leaf Labels", "Current Root", "Internal Nodes", "Leaf Nodes", "Edge Lengths",
				"Bootstrap Values", "Cluster Roots", "Cluster Center Leaves", "Cluster Root Bootstrap Values" };
		// Each box must change the pixels, and a second click must restore them exactly.
		for (String box : boxes) {
			int[] before = app.drawing();
			app.click(box);
			assertFalse(box, Arrays.equals(before, app.drawing()));
			app.click(box);
			assertTrue(box, Arrays.equals(before, app.drawing()));
		}
	}

	@Test
	public void showAndHideLeafLabelsFromFile() throws Exception {
		app.load(WindowDriver.SAMPLE);
		GraphicalTree tree = app.tree();
		app.click("Hide Leaf Labels From File", WindowDriver.file("A\nC\n"));
		for (Object leaf : tree.getRoot().getLeafList()) {
			String title = ((Vertex) leaf).getTitle();
			assertEquals(title, title.equals("A") || title.equals("C"), ((Vertex) leaf).getHideExplicitLabel());
		}
		// The pointer tool hides E's label by hand; showing from a file that lists A, C and E must
		// then clear all three.
		app.click("Pointer - use to turn off individual leaf labels");
		app.press(WindowDriver.leaf(tree, "E"));
		assertTrue(WindowDriver.leaf(tree, "E").getHideExplicitLabel());
		app.click("Show Leaf Labels From File", WindowDriver.file("A\nC\nE\n"));
		for (Object leaf : tree.getRoot().getLeafList()) {
			assertFalse(((Vertex) leaf).getHideExplicitLabel());
		}
	}

	@Test
	public void fontStyleAndSize() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Bold");
		// Style and size are set separately and must combine in one font.
		app.click("Size 14");
		Font font = app.window().getTreePane().getFont();
		assertTrue(font.isBold());
		assertEquals(14, font.getSize());
		app.click("Italic");
		assertTrue(app.window().getTreePane().getFont().isItalic());
		app.click("Plain");
		assertTrue(app.window().getTreePane().getFont().isPlain());
	}
}
