package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
}
