package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import tree.GraphicalTree;

/**
 * The File menu: loading and saving trees.
 */
public class FileMenuTest extends WindowTest {

	@Test
	public void loadNewickTreeThenBasicTreeData() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Get Basic Tree Data");
		String out = app.console("Tree");
		assertNumber(12, out, "Total No. of Nodes:");
		assertNumber(7, out, "No. of Leaf Nodes (Strains):");
		assertNumber(5, out, "No. of Internal Nodes:");
		assertNumber(2.47, out, "Total Tree Length:");
		assertEquals(7, app.tree().getNumberOfLeaves());
	}

	@Test
	public void loadingAFileThatIsNotNewickPrintsTheNewickMessage() throws Exception {
		app.load("this is no tree");
		assertTrue(app.console("Tree").contains("check tree is in correct NEWICK (.ph/.phb) format."));
	}

	@Test
	public void saveAsNewickAfterReRootingWritesTheTreeAsItNowStands() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Re-root tree");
		app.press(WindowDriver.leaf(app.tree(), "A").getPtrToParent());
		File saved = WindowDriver.newFile(".ph");
		app.click("Save As Newick Tree", saved);
		assertEquals("(A:0.1, B:0.2, ((C:0.15, D:0.25):0.35, (E:0.3, (F:0.1, G:0.12):0.2):0.4):0.3);",
				Files.readString(saved.toPath()).trim());
		app.click("Load Newick Tree(s)", saved);
		assertEquals(7, app.tree().getNumberOfLeaves());
	}

	@Test
	public void saveAsNewickAfterRemovingAStrainLeavesItOut() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Remove strain");
		app.press(WindowDriver.leaf(app.tree(), "G"));
		File saved = WindowDriver.newFile(".ph");
		app.click("Save As Newick Tree", saved);
		assertFalse(Files.readString(saved.toPath()).contains("G"));
		app.click("Load Newick Tree(s)", saved);
		GraphicalTree reloaded = app.tree();
		assertEquals(6, reloaded.getNumberOfLeaves());
		assertEquals(0.3, WindowDriver.leaf(reloaded, "F").getDistanceFromParent(), 1e-9);
		assertEquals(0.3, WindowDriver.leaf(reloaded, "E").getDistanceFromParent(), 1e-9);
	}

	@Test
	public void loadNewickTreeWithoutBranchLengths() throws Exception {
		app.load("(A,B,(C,D));");
		assertEquals(4, app.tree().getNumberOfLeaves());
		app.click("Get Basic Tree Data");
		String out = app.console("Tree");
		assertNumber(6, out, "Total No. of Nodes:");
		assertNumber(252.5, out, "Total Tree Length:");
	}
}
