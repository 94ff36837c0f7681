/*
 * Checks the Tree and Help menus: data printed about the shown tree to the Tree console, and
 * random trees. Tests mostly load a small Newick tree, click one item and match the console text
 * with regular expressions. Input dialogs take String answers, and invalid input must leave the
 * tree unchanged and print a message.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import tree.GraphicalTree;
import tree.Tree;
import tree.Vertex;

/**
 * The Tree and Help menus: data about the shown tree, and random trees.
 */
public class TreeMenuTest extends WindowTest {

	@Test
	public void findCenterOfTreeMarksTheVertexNearestTheLeaves() throws Exception {
		app.load(WindowDriver.SAMPLE);
		int[] before = app.drawing();
		app.click("Find Center Of Tree");
		GraphicalTree tree = app.tree();
		// In the sample, only the root is marked as the centre.
		assertTrue(tree.getRoot().getIsCot());
		for (Object v : tree.getRoot().getDecendentsList()) {
			assertFalse(((Vertex) v).getIsCot());
		}
		assertFalse(Arrays.equals(before, app.drawing()));
		// a leaf's mean leaves itself out, an inner vertex's takes every leaf
		app.click("Find Center Of Tree");
		app.load("(A:0.1,B:1);");
		// The root's mean to the leaves is (0.1 + 1) / 2 = 0.55, while each leaf's mean is 1.1, to
		// the other leaf only, so the root wins.
		app.click("Find Center Of Tree");
		assertTrue(app.tree().getRoot().getIsCot());
	}

	@Test
	public void pairwiseDataIsTheLowerTriangleOfTheLeafDistances() throws Exception {
		app.load("(Alpha:1,Beta:2,Gamma:3);");
		app.click("Get Pairwise Data");
		String out = app.console("Tree");
		// Alpha-Beta is 3, Alpha-Gamma 4 and Beta-Gamma 5; rows run Gamma, Beta, Alpha, and each
		// row holds only the earlier leaves, so Alpha's row is empty.
		assertTrue(out, out.matches("(?s).*\\n Gamma\\|\\s+4\\.0\\s+\\|\\s+5\\.0\\s+\\|.*"));
		assertTrue(out, out.matches("(?s).*\\n Beta \\|\\s+3\\.0\\s+\\|\\s*\\n Alpha\\|\\s*\\n.*"));
	}

	@Test
	public void strainsWithinMinimumDistanceOfEachOther() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Get Strains Within Minimum Distance From  Each Other", "20");
		String out = app.console("Tree");
		// F-G at 0.22 is listed, and no pair with B is.
		assertTrue(out, out.matches("(?s).*\\n F,\\s+&&\\s+G\\s+: 0\\.22\\s*\\n.*"));
		assertFalse(out, out.contains("&&     B"));
		app.load("(A:0.3,B:0.9,C:0.8);");
		app.click("Get Strains Within Minimum Distance From  Each Other", "90");
		out = app.console("Tree");
		// Only the output after the last heading is searched, so the earlier run's lines are not
		// matched.
		out = out.substring(out.lastIndexOf("within 90"));
		// A-B 1.2 and A-C 1.1 are listed; B-C at 1.7 is left out.
		assertTrue(out, out.matches("(?s).*\\n A,\\s+&&\\s+B\\s+: 1\\.2\\s*\\n A,\\s+&&\\s+C\\s+: 1\\.1\\s*\\n.*"));
		assertFalse(out, out.matches("(?s).*B,\\s+&&\\s+C.*"));
		app.click("Get Strains Within Minimum Distance From  Each Other", "abc");
		assertEquals(Arrays.asList("Value must be in the format of X.XX or X where X is a number."), app.alerts);
	}

	@Test
	public void xyCoordsAreThoseDrawn() throws Exception {
		app.load(WindowDriver.SAMPLE);
		// Painting first makes the vertex coordinates those shown, so the printed values can be
		// compared.
		app.repaintNow();
		app.click("Get X-Y Co-ords");
		String out = app.console("Tree");
		GraphicalTree tree = app.tree();
		assertTrue(out.contains("Defined Center, " + tree.getRoot().getX() + " (x), " + tree.getRoot().getY() + " (y)"));
		for (Object v : tree.getRoot().getLeafList()) {
			Vertex leaf = (Vertex) v;
			assertTrue(out.contains(" " + leaf.getTitle() + ", " + leaf.getX() + ", " + leaf.getY() + "\n"));
		}
	}

	@Test
	public void textTreeIndentsEachLevel() throws Exception {
		app.load("(A:1,(B:1,C:1):1);");
		app.click("Get Text Tree Construction");
		String out = app.console("Tree");
		// Each level indents by eight more spaces, and an inner vertex is titled with its own
		// Newick text.
		assertTrue(out, out.contains("\n      |-> A \n      |-> (B:1,C:1) \n              |-> B \n              |-> C"));
	}

	@Test
	public void removeStrainsFromTreeRandomly() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Remove Strains From Tree Randomly", "3");
		assertEquals(4, app.tree().getNumberOfLeaves());
		assertTrue(app.console("Tree").contains("3 strain(s) removed."));
		// Only 4 strains remain, so removing 5 is refused.
		app.click("Remove Strains From Tree Randomly", "5");
		assertTrue(app.console("Tree").endsWith(" Check input parameters.\n"));
		app.click("Clear Console");
		app.click("Remove Strains From Tree Randomly", "abc");
		assertTrue(app.console("Tree").contains("Check input parameters."));
		assertEquals(4, app.tree().getNumberOfLeaves());
	}

	@Test
	public void generateRandomTree() throws Exception {
		app.click("Generate Random Tree", "30", "0.9", "10");
		GraphicalTree tree = app.tree();
		assertEquals(10, tree.getNumberOfLeaves());
		for (Object v : tree.getRoot().getLeafList()) {
			Integer.parseInt(((Vertex) v).getTitle());
		}
		assertTrue(app.console("Tree").contains("Random tree generated."));
		// The first answer already fails, so no further dialogs open; any extra answer would be
		// left over and fail the driver.
		app.click("Generate Random Tree", "abc");
		assertTrue(app.console("Tree").endsWith(" Check input parameters.\n"));
		app.click("Generate Random Tree", "30", "0", "10");
		// A birth probability of 0 is refused as well, and the tree shown stays the same object.
		assertTrue(app.console("Tree").endsWith(" Check input parameters.\n Check input parameters.\n"));
		assertEquals(tree, app.tree());
	}

	@Test
	public void generateFileOfRandomTrees() throws Exception {
		File out = WindowDriver.newFile(".txt");
		app.click("Generate File Of 'x' Random Trees", "3", "30", "0.9", "10", out);
		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals(3, lines.size());
		for (String line : lines) {
			// Each written line must parse as a Newick tree of 10 leaves.
			assertEquals(10, new Tree(line).getNumberOfLeaves());
		}
	}

	@Test
	public void aboutAndDisclaimer() throws Exception {
		app.click("About");
		assertTrue(app.console("Tree").contains("Version: 1.00"));
		app.click("Disclaimer");
		assertTrue(app.console("Tree").contains("Users use CTree at their own risk."));
	}
}
