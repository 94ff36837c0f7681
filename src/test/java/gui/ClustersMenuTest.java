/*
 * Drives the Clusters menu through the shared window driver and checks cluster picking and the
 * statistics printed to the Clusters console. Most tests load the sample tree, pick or build
 * clusters, then run one command. Dialog answers are consumed in the order the dialogs open.
 * Numbers are read from the console text after a label.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import tree.Cluster;
import tree.GraphicalTree;

/**
 * The Clusters menu: picking clusters and their statistics.
 */
public class ClustersMenuTest extends WindowTest {

	@Test
	public void pickClustersAutomaticallyThenSubtypeDiversityRatio() throws Exception {
		app.load(WindowDriver.SAMPLE);
		// The two answers fill the two input dialogs in order; with 5 and 2 the sample splits into
		// the clades centred on A, C and F.
		app.click("Pick Clusters Automatically", "5", "2");
		GraphicalTree tree = app.tree();
		Cluster[] clusters = tree.getClusters();
		assertEquals(3, clusters.length);
		String[] centres = { "A", "C", "F" };
		int[] sizes = { 2, 2, 3 };
		for (int x = 0; x < 3; x++) {
			assertEquals(centres[x], clusters[x].getClusterCenterLeaf().getTitle());
			assertEquals(sizes[x], clusters[x].getNoOfClusterLeaves());
			// Each centre leaf carries its cluster's 1-based index, so array slot x holds index x
			// + 1.
			assertEquals(x + 1, clusters[x].getClusterCenterLeaf().getClusterIndex());
		}
		// Leaves of different clusters differ in colour, while E and G, both in F's cluster, share
		// one.
		assertNotEquals(WindowDriver.leaf(tree, "A").getColor(), WindowDriver.leaf(tree, "C").getColor());
		assertEquals(WindowDriver.leaf(tree, "E").getColor(), WindowDriver.leaf(tree, "G").getColor());
		assertTrue(app.window().getHighlightClusterRoots() && app.window().getHighlightCladCenterLeaves());

		app.click("Calculate Subtype Diversity Ratio And Subtype Diversity Variance");
		String out = app.console("Clusters");
		assertEquals(0.3457, number(out, "Subtype Diversity Ratio:"), 1e-4);
		assertNumber(3, out, "No. of clusters included:");
	}

	@Test
	public void pickClustersWithATooLargeMinimumFindsNothing() throws Exception {
		app.load(WindowDriver.SAMPLE);
		// With 3 as the second answer no clusters are found, so getClusters gives null and an
		// alert is recorded without using an answer.
		app.click("Pick Clusters Automatically", "5", "3");
		assertEquals(null, app.tree().getClusters());
		assertTrue(app.alerts.get(0).startsWith("Could not heuristically find clusters"));
	}

	@Test
	public void subtypeDiversityRatioWithoutClusters() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Calculate Subtype Diversity Ratio And Subtype Diversity Variance");
		assertTrue(app.console("Clusters").contains("No clusters chosen"));
	}

	@Test
	public void sdrSdvDistributionFromRandomTrees() throws Exception {
		// No tree is loaded first, and the first of the four answers, 3, comes back as the count
		// of comma-separated SDR and SDV values.
		app.click("Calculate SDR/SDV Distribution From 'x' No. Of Sampled Random Trees", "3", "40", "0.9", "20");
		String out = app.console("Clusters");
		assertEquals(3, out.split("SDR value for each tree: ")[1].split("\n")[0].split(", ").length);
		assertEquals(3, out.split("SDV value for each tree: ")[1].split("\n")[0].split(", ").length);
		assertFalse(Double.isNaN(number(out, "Mean SDR:")));
		assertFalse(Double.isNaN(number(out, "SDR Standard Deviation: +/-")));
		assertFalse(Double.isNaN(number(out, "Mean SDV:")));
		assertFalse(Double.isNaN(number(out, "SDV Standard Deviation:")));
	}

	@Test
	public void sdrSdvDistributionRefusesABirthProbabilityOverOneOrASampleTooSmallForThreeClusters() throws Exception {
		// Both refusals go to the Tree console, and neither run adds results to the Clusters
		// console.
		app.click("Calculate SDR/SDV Distribution From 'x' No. Of Sampled Random Trees", "3", "40", "1.5", "20");
		assertTrue(app.console("Tree").contains("Probability of birth exceeds 1."));
		app.click("Calculate SDR/SDV Distribution From 'x' No. Of Sampled Random Trees", "3", "40", "0.9", "5");
		assertTrue(app.console("Tree").contains("The sample size is less than 9"));
		assertFalse(app.console("Clusters").contains("Random tree analysis results"));
	}

	@Test
	public void intraClusterPairwiseData() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Manually create cluster data structure");
		GraphicalTree tree = app.tree();
		// In this mode a press takes a colour from the chooser; A's parent makes the cluster {A,
		// B} and E's parent the cluster {E, F, G}.
		app.press(WindowDriver.leaf(tree, "A").getPtrToParent(), Color.RED);
		app.press(WindowDriver.leaf(tree, "E").getPtrToParent(), Color.BLUE);
		app.click("Get Intra (Within) Cluster Pairwise Data");
		// Splitting on each heading's tail gives the preamble plus one piece per cluster.
		String[] clusters = app.console("Clusters").split("out of 2\\)");
		assertEquals(3, clusters.length);
		assertTrue(clusters[1].contains("Cluster Central Strain: A"));
		// In {A, B} the only other leaf is B at 0.1 + 0.2 = 0.3, so both means are 0.3.
		assertNumber(0.3, clusters[1], "Mean Distance From Cluster Center Strain:");
		assertNumber(0.3, clusters[1], "Mean Intra Pairwise Distance:");
		assertTrue(clusters[2].contains("Cluster Central Strain: F"));
		assertNumber(0.41, clusters[2], "Mean Distance From Cluster Center Strain:");
		// From F, E lies at 0.6 and G at 0.22, mean 0.41; the expected spread is the root of the
		// summed squared deviations of ±0.19, read before the Mean Intra label so that the later
		// figure is not matched.
		assertEquals(Math.sqrt(2 * 0.19 * 0.19), number(clusters[2].split("Mean Intra")[0], "Standard Variation:"), 1e-9);
		// E-F 0.6, E-G 0.62 and F-G 0.22 sum to 1.44 over 3 pairs.
		assertNumber(0.48, clusters[2], "Mean Intra Pairwise Distance:");
	}

	@Test
	public void interClusterPairwiseData() throws Exception {
		app.load(WindowDriver.SAMPLE);
		app.click("Pick Clusters Automatically", "5", "2");
		app.click("Get Inter (Between) Cluster Pairwise Data");
		String[] clusters = app.console("Clusters").split("out of 3\\)");
		assertEquals(4, clusters.length);
		assertTrue(clusters[1].contains("Cluster Central Strain: A"));
		// A and B to C and D give 0.9, 1.0, 1.0 and 1.1; to E, F and G they give 1.1, 1.1, 1.12,
		// 1.2, 1.2 and 1.22, so 10.94 over 10 pairs.
		assertNumber(1.094, clusters[1], "Mean Inter Pairwise Distance:");
		assertTrue(clusters[3].contains("Cluster Central Strain: F"));
		// E, F and G against A, B, C and D make 12 pairs summing to 14.48.
		assertNumber(14.48 / 12, clusters[3], "Mean Inter Pairwise Distance:");
	}
}
