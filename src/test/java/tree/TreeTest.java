/*
 * Checks the tree model against small Newick strings. Each test parses a literal into a fresh Tree
 * or GraphicalTree and drives one operation: re-rooting, leaf removal, clustering, saving or
 * random growth. It then compares vertex links and distances with sums worked out by hand. leaf()
 * looks vertices up by title, so the assertions still hold after the tree has been restructured.
 */
package tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.Random;

import org.junit.Test;

/**
 * The rules the menus and tools rest on: parsing, distances, re-rooting, removal, clustering,
 * cluster statistics and saved trees.
 */
public class TreeTest {

	static final String SAMPLE = "((A:0.1,B:0.2):0.3[95],(C:0.15,D:0.25):0.35[80],(E:0.3,(F:0.1,G:0.12):0.2):0.4);";

	/**
	 * Fails at once with the missing title instead of letting a null reach later assertions.
	 */
	static Vertex leaf(Tree tree, String title) {
		Vertex v = tree.getVertex(title);
		assertTrue("no leaf " + title, v != null);
		return v;
	}

	@Test
	public void newickParserReadsLengthsBootstrapValuesAndClampsNegativeLengths() {
		// C's length -0.4 must read as 0 while its [12] still sets the bootstrap; A, with no
		// brackets, gets 0 and lies 0.1 + 0.3 = 0.4 from the root.
		Tree tree = new Tree("((A:0.1,B:0.2):0.3[95],C:-0.4[12]);");
		Vertex ab = leaf(tree, "A").getPtrToParent();
		assertSame(tree.getRoot(), ab.getPtrToParent());
		assertEquals(0.3, ab.getDistanceFromParent(), 0);
		assertEquals(95, ab.getBootstrapValue());
		assertEquals(0.2, leaf(tree, "B").getDistanceFromParent(), 0);
		assertEquals(0.4, leaf(tree, "A").getDistanceFromRoot(), 1e-12);
		assertEquals(0.0, leaf(tree, "C").getDistanceFromParent(), 0);
		assertEquals(12, leaf(tree, "C").getBootstrapValue());
		assertEquals(0, leaf(tree, "A").getBootstrapValue());
		assertEquals(3, tree.getNumberOfLeaves());
	}

	@Test
	public void distancesInTheSameAndInDifferentRootLineages() {
		Tree tree = new Tree(SAMPLE);
		Vertex e = leaf(tree, "E"), f = leaf(tree, "F"), g = leaf(tree, "G");
		// Worked sums: F to G is 0.1 + 0.12, E to G is 0.3 + 0.2 + 0.12, and A to G is 0.1 + 0.3 +
		// 0.4 + 0.2 + 0.12 across the root; swapping the arguments must not change the result.
		assertEquals(0.22, Tree.getDistanceBetweenTwoVertices(f, g), 1e-12);
		assertEquals(0.62, Tree.getDistanceBetweenTwoVertices(e, g), 1e-12);
		assertEquals(0.32, Tree.getDistanceBetweenTwoVertices(e.getPtrToParent(), g), 1e-12);
		assertEquals(0.32, Tree.getDistanceBetweenTwoVertices(g, e.getPtrToParent()), 1e-12);
		assertEquals(1.12, Tree.getDistanceBetweenTwoVertices(leaf(tree, "A"), g), 1e-12);
		assertEquals(0.72, Tree.getDistanceBetweenTwoVertices(tree.getRoot(), g), 1e-12);
		assertEquals(0.0, Tree.getDistanceBetweenTwoVertices(g, g), 0);
	}

	@Test
	public void spreadAddsTheLargestAndSecondLargestRootDistanceOnEveryCall() {
		Tree tree = new Tree("(A:0.3,B:0.9,C:0.8);");
		assertEquals(0.9, tree.getMaxDistanceFromRoot(), 0);
		assertEquals(0.8, tree.getSecondMaxDistanceFromRoot(), 0);
		// 0.9 + 0.8; reading the second maximum again checks that this call leaves it unchanged.
		assertEquals(1.7, tree.getTreeDiameterBeforeGraphicalMods(), 1e-12);
		assertEquals(0.8, tree.getSecondMaxDistanceFromRoot(), 0);
	}

	@Test
	public void reRootingTurnsThePathToTheOldRootAround() {
		Tree tree = new Tree(SAMPLE);
		Vertex oldRoot = tree.getRoot();
		Vertex ab = leaf(tree, "A").getPtrToParent();
		// The old root becomes the third child of the A/B vertex over the former 0.3 edge, so C
		// now lies 0.3 + 0.35 + 0.15 = 0.8 away while A to G stays 1.12.
		tree.reRootTree(ab);
		assertSame(ab, tree.getRoot());
		assertTrue(ab.getIsTheRoot());
		assertFalse(oldRoot.getIsTheRoot());
		assertSame(ab, oldRoot.getPtrToParent());
		assertEquals(0.3, oldRoot.getDistanceFromParent(), 0);
		assertEquals(3, ab.getNoOfChildren());
		assertEquals(0.8, leaf(tree, "C").getDistanceFromRoot(), 1e-12);
		assertEquals(0.1, leaf(tree, "A").getDistanceFromRoot(), 1e-12);
		assertEquals(1.12, Tree.getDistanceBetweenTwoVertices(leaf(tree, "A"), leaf(tree, "G")), 1e-12);
	}

	@Test
	public void removingALeafSplicesOutAOneChildParentButNeverTheRoot() {
		Tree tree = new Tree("(A:1,(B:1,(C:2,D:3):4):5);");
		// D's parent is left holding only C, so that parent is spliced out and C hangs from B's
		// parent at 2 + 4 = 6; removing A afterwards leaves the root with one child instead of
		// splicing it out.
		tree.removeLeafStrain(leaf(tree, "D"));
		Vertex c = leaf(tree, "C");
		assertSame(leaf(tree, "B").getPtrToParent(), c.getPtrToParent());
		assertEquals(6.0, c.getDistanceFromParent(), 0);
		tree.removeLeafStrain(leaf(tree, "A"));
		assertEquals(1, tree.getRoot().getNoOfChildren());
		assertEquals("((B:1.0, C:6.0):5.0);", tree.getRoot().getTitle());
		// the root, and an inner vertex as a leaf, are not removed
		tree.removeStrainAndAllDescendents(tree.getRoot());
		tree.removeLeafStrain(c.getPtrToParent());
		assertEquals(2, tree.getNumberOfLeaves());
	}

	@Test
	public void clusteringByCutOffGivesEveryLeafOneCluster() {
		Tree tree = new Tree(SAMPLE);
		tree.setClustersFast(45, true, true);
		assertEquals(3, tree.getClusters().length);
		Vertex cd = leaf(tree, "C").getPtrToParent();
		assertTrue(cd.getIsClusterRoot());

		// C and D (0.4 apart) now fall into separate clusters while A–B (0.3) and F–G (0.22) stay
		// paired; clusters are numbered from 1 and the old C/D cluster root loses its mark and
		// index.
		tree.setClustersFast(25, false, true);
		Cluster[] clusters = tree.getClusters();
		String[] centres = { "A", "C", "D", "E", "F" };
		int[] sizes = { 2, 1, 1, 1, 2 };
		assertEquals(5, clusters.length);
		for (int x = 0; x < 5; x++) {
			assertEquals(centres[x], clusters[x].getClusterCenterLeaf().getTitle());
			assertEquals(sizes[x], clusters[x].getNoOfClusterLeaves());
			assertEquals(x + 1, clusters[x].getClusterCenterLeaf().getClusterIndex());
		}
		assertSame(leaf(tree, "C"), clusters[1].getClusterRoot());
		assertFalse(cd.getIsClusterRoot());
		assertEquals(0, cd.getClusterIndex());
		// 1.42 is the largest root distance, 0.72 for G, plus the second largest, 0.7 for E and F.
		assertEquals(0.25 * 1.42, tree.getInitialMaxClusterRadius_(), 1e-12);

		tree.setClustersFast(200, true, false);
		assertEquals(1, tree.getClusters().length);
		assertSame(tree.getRoot(), tree.getClusters()[0].getClusterRoot());
	}

	@Test
	public void clusterStatistics() {
		Tree tree = new Tree(SAMPLE);
		tree.setClustersFast(45, true, true);
		Cluster[] clusters = tree.getClusters();
		// Means over leaf pairs: 0.3 for A–B, and (0.6 + 0.62 + 0.22) / 3 = 0.48 for E, F, G.
		assertEquals(0.3, clusters[0].getIntraPairwiseDistance(), 1e-12);
		assertEquals(0.48, clusters[2].getIntraPairwiseDistance(), 1e-12);
		// Averages all ten distances from A's cluster {A, B} to the five leaves outside it: (5.22
		// + 5.72) / 10.
		assertEquals(1.094, tree.getInterClusterPairwiseDistance(leaf(tree, "A")), 1e-12);
		assertEquals(1.1377777777777778, tree.getInterClusterPairwiseDistance(), 1e-12);
		double[] data = tree.getTreeData();
		assertEquals(0.3395445135300407, data[0], 1e-12);
		assertEquals(0.0038547538037917695, data[1], 1e-12);
		assertEquals(0.345703125, data[2], 1e-12);

		// one-leaf clusters are left out as missing entries
		tree.setClustersFast(25, true, true);
		data = tree.getTreeData();
		// Only A–B (0.3) and F–G (0.22) count, each divided by 1.16; data[1] is their variance
		// with deviations ±0.04/1.16 and divisor n − 1 = 1.
		assertEquals((0.3 + 0.22) / 2 / 1.16, data[0], 1e-12);
		assertEquals(2 * Math.pow((0.3 - 0.22) / 2 / 1.16, 2), data[1], 1e-12);
		assertEquals(0.26 / 1.16, data[2], 1e-12);
	}

	@Test
	public void savedTreeLoadsAgainAndForeignClassesAreRefused() throws Exception {
		GraphicalTree tree = new GraphicalTree(SAMPLE);
		tree.setClustersFast(45, true, true);
		File file = File.createTempFile("ctree", ".tree");
		file.deleteOnExit();
		tree.saveTree(file.getPath());
		// The loaded tree must keep its subclass, its clusters and its branch lengths.
		Tree loaded = Tree.loadTree(file.getPath());
		assertTrue(loaded instanceof GraphicalTree);
		assertEquals(7, loaded.getNumberOfLeaves());
		assertEquals(3, loaded.getClusters().length);
		assertEquals(1.12, Tree.getDistanceBetweenTwoVertices(leaf(loaded, "A"), leaf(loaded, "G")), 1e-12);

		LinkedList foreign = new LinkedList();
		foreign.add(new File("x"));
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(foreign);
		}
		// A list holding a File in place of a tree must make loadTree return null.
		assertNull(Tree.loadTree(file.getPath()));
	}

	@Test
	public void randomTreesKeepNumberedLeavesWhenSampled() {
		Tree tree = new Tree();
		tree.growRandomTree(20, 0.9, 0.0);
		assertEquals(20, tree.getNumberOfLeaves());
		// A seeded Random removes 5 of the 20 grown leaves, and the returned Newick parses back to
		// 15.
		String newick = tree.reomoveStrainsFromTree(5, new Random(1));
		Tree sampled = new Tree(newick);
		assertEquals(15, sampled.getNumberOfLeaves());
		for (Object v : tree.getRoot().getLeafList()) {
			String title = ((Vertex) v).getTitle();
			assertTrue(Integer.parseInt(title) <= 20);
			assertTrue(newick.contains(title + ":"));
		}
	}
}
