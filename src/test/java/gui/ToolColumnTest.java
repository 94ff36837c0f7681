/*
 * Checks the tool column: the square and radial layouts, and the mouse tools that hide labels,
 * swap children, colour, remove strains or clusters. Vertex coordinates are set by painting, so
 * tests repaint before reading them. Presses hit a vertex at its drawn position, and colour tools
 * take a Color answer.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import tree.GraphicalTree;
import tree.Vertex;

/**
 * The tool column: layout switch and the mouse tools on the drawing.
 */
public class ToolColumnTest extends WindowTest {

	@Test
	public void squareAndRadialTree() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Square Tree");
		assertTrue(app.window().getIsSquareTree());
		app.repaintNow();
		GraphicalTree tree = app.tree();
		assertEquals(GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH, tree.getRoot().getX());
		int lastY = 0;
		for (Object v : tree.getRoot().getLeafList()) {
			Vertex leaf = (Vertex) v;
			// A square leaf sits at the margin plus its root distance times the x expansion,
			// truncated; leaves run downwards in leaf-list order.
			assertEquals(GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH + (int) (leaf.getDistanceFromRoot() * tree.getXExpansion()), leaf.getX());
			assertTrue(leaf.getY() > lastY);
			lastY = leaf.getY();
		}
		app.click("Radial Tree");
		assertTrue(app.window().getIsCircleTree());
		app.repaintNow();
		TreePane pane = app.window().getTreePane();
		// The radial root sits at the pane centre, with integer halves.
		assertEquals(pane.getWidth() / 2, tree.getRoot().getX());
		assertEquals(pane.getHeight() / 2, tree.getRoot().getY());
	}

	@Test
	public void squareTreeIsRefusedOver599LeavesAndSpreadsSuchATreeLoadedWhileSquare() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Square Tree");
		StringBuilder star = new StringBuilder("(L0:1");
		// A star of 700 leaves, L0 to L699, is loaded while the square layout is on.
		for (int x = 1; x < 700; x++) star.append(",L").append(x).append(":1");
		app.load(star.append(");").toString());
		app.repaintNow();
		GraphicalTree tree = app.tree();
		// Loaded that way, the leaves are packed one pixel apart: 699 steps from L0 to L699.
		assertEquals(WindowDriver.leaf(tree, "L0").getY() + 699, WindowDriver.leaf(tree, "L699").getY());
		// A second Square Tree click is refused above 599 leaves and leaves the radial layout on.
		app.click("Square Tree");
		assertTrue(app.console("Tree").contains("Too many taxa for square tree (max = 599). Must use radial tree."));
		assertTrue(app.window().getIsCircleTree());
		assertFalse(app.window().getIsSquareTree());
	}

	@Test
	public void pointerHidesAndShowsALeafLabel() throws Exception {
		app.load(WindowDriver.SAMPLE);
		Vertex a = WindowDriver.leaf(app.tree(), "A");
		// With no tool chosen, a press on a leaf toggles its label's hidden flag.
		app.press(a);
		assertTrue(a.getHideExplicitLabel());
		app.press(a);
		assertFalse(a.getHideExplicitLabel());
	}

	@Test
	public void swapOrderOfSiblingStrains() throws Exception {
		app.load(WindowDriver.SAMPLE);
		Vertex a = WindowDriver.leaf(app.tree(), "A");
		app.click("Swap order of sibling strains");
		app.press(a.getPtrToParent());
		// Swapping A's parent puts B first and A second.
		assertEquals("B", ((Vertex) a.getPtrToParent().getChildren().get(0)).getTitle());
		assertEquals(a, a.getPtrToParent().getChildren().get(1));
	}

	@Test
	public void colorTheCladeOfAVertex() throws Exception {
		app.load(WindowDriver.SAMPLE);
		GraphicalTree tree = app.tree();
		app.click("Color");
		// Colouring E's parent colours its whole clade, the inner (F,G) vertex included.
		app.press(WindowDriver.leaf(tree, "E").getPtrToParent(), Color.GREEN);
		for (String title : new String[] { "E", "F", "G" }) {
			assertEquals(Color.GREEN, WindowDriver.leaf(tree, title).getColor());
		}
		assertEquals(Color.GREEN, WindowDriver.leaf(tree, "F").getPtrToParent().getColor());
		assertNotEquals(Color.GREEN, WindowDriver.leaf(tree, "A").getColor());
	}

	@Test
	public void removeGroupOfStrains() throws Exception {
		app.load(WindowDriver.SAMPLE);
		GraphicalTree tree = app.tree();
		app.click("Remove group of strains");
		// Cutting (F,G) leaves E alone under its parent, which is merged away: E then hangs from
		// the root by 0.3 + 0.4 = 0.7.
		app.press(WindowDriver.leaf(tree, "F").getPtrToParent());
		assertEquals(5, tree.getNumberOfLeaves());
		Vertex e = WindowDriver.leaf(tree, "E");
		assertEquals(tree.getRoot(), e.getPtrToParent());
		assertEquals(0.7, e.getDistanceFromParent(), 1e-9);

		// a cluster cut out of another one is dropped with it
		app.load(WindowDriver.SAMPLE);
		tree = app.tree();
		app.click("Manually create cluster data structure");
		app.press(WindowDriver.leaf(tree, "A").getPtrToParent(), Color.RED);
		app.press(WindowDriver.leaf(tree, "E").getPtrToParent(), Color.BLUE);
		app.press(WindowDriver.leaf(tree, "F").getPtrToParent(), Color.GREEN);
		app.click("Remove group of strains");
		// The green cluster lies inside the blue one, so cutting E's parent drops both clusters
		// and only A's remains.
		app.press(WindowDriver.leaf(tree, "E").getPtrToParent());
		assertEquals(1, tree.getClusters().length);
		assertEquals("A", tree.getClusters()[0].getClusterCenterLeaf().getTitle());
	}

	@Test
	public void removeClusterDataStructure() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Pick Clusters Automatically", "5", "2");
		GraphicalTree tree = app.tree();
		Vertex a = WindowDriver.leaf(tree, "A");
		app.click("Remove cluster data structure");
		// Removing A's cluster shifts C's to the front and resets A's index and flags.
		app.press(a.getPtrToParent());
		assertEquals(2, tree.getClusters().length);
		assertEquals("C", tree.getClusters()[0].getClusterCenterLeaf().getTitle());
		assertEquals(0, a.getClusterIndex());
		assertFalse(a.getIsClusterParentLeaf());
		assertFalse(a.getPtrToParent().getIsClusterRoot());
	}
}
