/*
 * Drives the toolbar's search field, sliders, scale field and tree stepping, and the console's
 * save and clear buttons. Fields are found by tool tip or current text and fire on Enter. Sliders
 * are found by their label. Results are checked on vertex flags, tree expansions, painted pixels
 * or console text.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import tree.GraphicalTree;
import tree.Vertex;

/**
 * The toolbar (search, sliders, scale, tree stepping) and the console buttons.
 */
public class ToolbarConsoleTest extends WindowTest {

	@Test
	public void searchColourAndClearResults() throws Exception {
		app.load("(fluA1999:1,fluB1999:1,fluA2001:1);");
		GraphicalTree tree = app.tree();
		// Every term must occur: fluB1999 lacks A and fluA2001 lacks 1999, so only one leaf
		// matches.
		app.type("Comma delimited terms", "A, 1999");
		assertTrue(app.console("Tree").endsWith(" 1 match found.\n"));
		assertTrue(WindowDriver.leaf(tree, "fluA1999").getExplicitHighlight());
		assertFalse(WindowDriver.leaf(tree, "fluA2001").getExplicitHighlight());
		// Colouring the matches also clears their highlight.
		app.click("Color search results", Color.ORANGE);
		assertEquals(Color.ORANGE, WindowDriver.leaf(tree, "fluA1999").getColor());
		assertFalse(WindowDriver.leaf(tree, "fluA1999").getExplicitHighlight());

		// An empty search matches all 3 leaves.
		app.type("Comma delimited terms", "");
		assertTrue(app.console("Tree").endsWith(" 3 matches found.\n"));
		app.click("Clear search results");
		for (Object v : tree.getRoot().getLeafList()) {
			assertFalse(((Vertex) v).getExplicitHighlight());
		}
		app.type("Search Tree", "xyz");
		assertTrue(app.console("Tree").endsWith(" No matches found.\n"));
	}

	@Test
	public void slidersRelayTheDrawing() throws Exception {
		app.load(WindowDriver.SAMPLE);
		GraphicalTree tree = app.tree();
		double magnification = tree.getCircleTreeMagnification();
		app.slide("Zoom", 1200);
		assertTrue(tree.getCircleTreeMagnification() > 1.9 * magnification);
		Vertex a = WindowDriver.leaf(tree, "A");
		int x = a.getX(), y = a.getY();
		app.slide("Rotate", 90);
		app.repaintNow();
		assertTrue(a.getX() != x || a.getY() != y);
		int[] before = app.drawing();
		app.slide("Space", 30);
		assertFalse(Arrays.equals(before, app.drawing()));

		app.click("Square Tree");
		double expansion = tree.getXExpansion();
		// Only the square layout uses the X and Y zooms, so it is switched on first.
		app.slide("Zoom X", 1500);
		assertTrue(tree.getXExpansion() > 2 * expansion);
		app.slide("Zoom Y", 5);
		assertEquals(5.0, tree.getYExpansion(), 1e-9);
	}

	@Test
	public void scaleFieldSetsTheScaleBar() throws Exception {
		app.load(WindowDriver.SAMPLE);
		int[] automatic = app.drawing();
		// The scale field is found by its current text, so each call names the text left by the
		// last one.
		app.type("", "0.5");
		assertFalse(Arrays.equals(automatic, app.drawing()));
		// Text that is no number brings back the automatic bar, pixel for pixel.
		app.type("0.5", "abc");
		assertTrue(Arrays.equals(automatic, app.drawing()));
		// a square tree's automatic bar is a tenth of the longest root distance, labelled so
		app.load("(A:1,B:0.5);");
		app.click("Square Tree");
		automatic = app.drawing();
		app.type("abc", "0.1");
		assertTrue(Arrays.equals(automatic, app.drawing()));
		// a label in scientific notation keeps its exponent
		app.type("0.1", "");
		app.load("(A:0.000123,B:0.000123);");
		// Passes if painting the bar for such small lengths raises nothing.
		app.drawing();
	}

	@Test
	public void previousAndNextTree() throws Exception {
		app.load("(A:1,B:2);\n(C:1,D:2,E:3);");
		GraphicalTree second = app.tree();
		// Two loaded trees show the second; Previous steps to the two-leaf one and Next returns
		// the same object.
		app.click("Previous Tree");
		assertEquals(2, app.tree().getNumberOfLeaves());
		app.click("Next Tree");
		assertEquals(second, app.tree());
	}

	@Test
	public void saveAndClearConsole() throws Exception {
		app.click("About");
		File out = WindowDriver.newFile(".txt");
		app.click("Save console data to file", out);
		assertTrue(Files.readString(out.toPath()).contains("Version: 1.00"));
		assertTrue(app.console("Tree").contains("Tree console has been saved to: " + out.getPath()));
		app.click("Clear Console");
		// Clearing leaves a single space in the console.
		assertEquals(" ", app.console("Tree"));
	}
}
