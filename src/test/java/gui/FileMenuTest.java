/*
 * Drives the File menu: loading Newick text, saving trees as Newick, formatted files or PDF, and
 * reading the results back. Each test loads text through a temporary file, acts through menu items
 * whose dialogs take File or Cancel answers, then inspects the shown tree, the written file or the
 * Tree console. Write failures are provoked with paths that cannot be written.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import tree.GraphicalTree;
import tree.Vertex;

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
		// The sample's eleven edges sum to 2.47, which gives the mean edge length of 2.47 / 11.
		assertNumber(2.47, out, "Total Tree Length:");
		assertNumber(0.981904761904762, out, "Mean Pairwise Distance Between Leaf Nodes:");
		assertNumber(0.11747619047619048, out, "(Varaince:");
		assertNumber(2.47 / 11, out, "Mean Edge Length:");
	}

	@Test
	public void loadNewickFileWithSeveralTreesOrWithoutSemicolon() throws Exception {
		// A file with several trees shows the last one, here the three-leaf tree split over two
		// lines.
		app.load("(A:1,B:2);\n(C:1,\nD:2,E:3);\n");
		assertEquals(3, app.tree().getNumberOfLeaves());
		app.load("(A:1,\n(B:2,C:1):1)");
		assertEquals(3, app.tree().getNumberOfLeaves());
		assertEquals(2, app.tree().getRoot().getNoOfChildren());
		// Cancelling the chooser, even with a file selected, leaves the three-leaf tree in place.
		app.click("Load Newick Tree(s)", new WindowDriver.Cancel(WindowDriver.file("(X:1,Y:1);")));
		assertEquals(3, app.tree().getNumberOfLeaves());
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
		// Rooted at A's parent, the tree puts A and B first, and the rest hangs from that root by
		// the old 0.3 edge.
		assertEquals("(A:0.1, B:0.2, ((C:0.15, D:0.25):0.35, (E:0.3, (F:0.1, G:0.12):0.2):0.4):0.3);",
				Files.readString(saved.toPath()).trim());
		app.click("Load Newick Tree(s)", saved);
		assertEquals(7, app.tree().getNumberOfLeaves());
	}

	@Test
	public void saveAsNewickAfterRemovingAStrainLeavesItOutAndReloadsNamesWithoutSpaces() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Remove strain");
		app.press(WindowDriver.leaf(app.tree(), "G"));
		File saved = WindowDriver.newFile(".ph");
		app.click("Save As Newick Tree", saved);
		assertFalse(Files.readString(saved.toPath()).contains("G"));
		app.click("Load Newick Tree(s)", saved);
		GraphicalTree reloaded = app.tree();
		assertEquals(6, reloaded.getNumberOfLeaves());
		// Without G, the (F,G) vertex is gone and F takes its edge: 0.1 + 0.2 = 0.3; E keeps 0.3.
		assertEquals(0.3, WindowDriver.leaf(reloaded, "F").getDistanceFromParent(), 1e-9);
		assertEquals(0.3, WindowDriver.leaf(reloaded, "E").getDistanceFromParent(), 1e-9);
		// The names are written after ", ", so matching "A" and "C" here shows they were reloaded
		// without the space.
		app.click("Hide Leaf Labels From File", WindowDriver.file("A\nC\n"));
		String hidden = "";
		for (Object leaf : reloaded.getRoot().getLeafList()) {
			if (((Vertex) leaf).getHideExplicitLabel()) hidden += "[" + ((Vertex) leaf).getTitle() + "]";
		}
		assertEquals("[A][C]", hidden);
	}

	@Test
	public void loadNewickTreeWithoutBranchLengths() throws Exception {
		app.load("(A,B,(C,D));");
		assertEquals(4, app.tree().getNumberOfLeaves());
		app.click("Get Basic Tree Data");
		String out = app.console("Tree");
		// Four leaves and two inner vertices make 6 nodes.
		assertNumber(6, out, "Total No. of Nodes:");
		assertNumber(252.5, out, "Total Tree Length:");
		app.load("(A:0,B:0);");
		assertEquals(2, app.tree().getNumberOfLeaves());
	}

	@Test
	public void saveAndLoadFormattedTreeKeepsClustersAndColours() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Pick Clusters Automatically", "5", "2");
		GraphicalTree before = app.tree();
		File saved = WindowDriver.newFile(".txt");
		app.click("Save Formatted Tree", saved);
		// A different tree is loaded in between, so the formatted load must build a new tree.
		app.load("(X:1,Y:1);");
		app.click("Load Formatted Tree", saved);
		GraphicalTree loaded = app.tree();
		assertNotSame(before, loaded);
		assertEquals(7, loaded.getNumberOfLeaves());
		assertEquals(3, loaded.getClusters().length);
		assertEquals("F", loaded.getClusters()[2].getClusterCenterLeaf().getTitle());
		assertEquals(WindowDriver.leaf(before, "C").getColor(), WindowDriver.leaf(loaded, "C").getColor());
		assertEquals(2, WindowDriver.leaf(loaded, "C").getClusterIndex());
		// Writing to /dev/full fails, which must give the save message rather than an exception.
		app.click("Save Formatted Tree", new File("/dev/full"));
		assertTrue(app.console("Tree").contains("Tree could not be saved."));
	}

	@Test
	public void loadFormattedTreeRefusesAFileThatIsNoSavedTreeAndKeepsTheShownTree() throws Exception {
		app.load(WindowDriver.SAMPLE);
		GraphicalTree shown = app.tree();
		// Plain Newick text is not a saved formatted tree, and the shown tree object must survive
		// unchanged.
		app.click("Load Formatted Tree", WindowDriver.file(WindowDriver.SAMPLE));
		assertTrue(app.console("Tree").contains("File could not be loaded."));
		assertEquals(shown, app.tree());
	}

	@Test
	public void exportToPdfWritesTheDrawing() throws Exception {
		app.load(WindowDriver.SAMPLE);
		File pdf = WindowDriver.newFile(".pdf");
		app.click("Export To PDF", pdf);
		byte[] bytes = Files.readAllBytes(pdf.toPath());
		// A PDF begins with %PDF and ends with the %%EOF marker.
		assertEquals("%PDF", new String(bytes, 0, 4, "ISO-8859-1"));
		assertTrue(new String(bytes, "ISO-8859-1").trim().endsWith("%%EOF"));
		// newFile deletes the file it names, so using that path as a directory gives a parent that
		// does not exist.
		File unwritable = new File(WindowDriver.newFile("").getPath(), "tree.pdf");
		app.click("Export To PDF", unwritable);
		assertTrue(app.console("Tree").contains("PDF could not be saved to: " + unwritable.getPath()));
	}
}
