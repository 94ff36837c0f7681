package gui;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileOutputStream;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import tree.GraphicalTree;
import tree.Vertex;

import utils.SomeUsefullStuff;

/**
 * The tree pane.
 */
public class TreePane extends JPanel implements MouseListener {

    /**
     * The graphical tree
     */
    private GraphicalTree theTree;
    /**
     * The central layout window
     */
    private CentralLayoutWindow centralLayoutWindow;
    /**
     * The maximum diameter of the graphic tree
     */
    private int maxDiameterOfGraphicTree;
    /**
     * The height of a square tree
     */
    private int maxHeightOfGraphicTree;
    /**
     * The tree fonts
     */
    private Font font;
    //==================================================================================================================

    /**
     * Constructor
     *
     * @param centralLayoutWindow the central layout window
     */
    public TreePane(CentralLayoutWindow centralLayoutWindow) {
	// Swing itself calls setFont while the panel is being built; the override below drops those
	// calls because no tree is set yet.
	setBorder(SomeUsefullStuff.getJPaneBorders(1)); // COMPOUND, RAISED, LOWERED etc...
        theTree = null;
        this.centralLayoutWindow = centralLayoutWindow;
        setBackground(Color.white);
        // The panel listens to its own clicks, so all tree editing by mouse goes through
        // mousePressed.
        addMouseListener(this);
    }

    /**
     * Gets the maximum diameter of the graphic tree
     *
     * @return The maximum diameter of the graphic tree
     */
    public int getMaxDiameterOfGraphicTree() {
        return maxDiameterOfGraphicTree;
    }

    /**
     * Sets the maximum diameter of the graphic tree
     */
    public void setMaxDiameterOfGraphicTree() {
        // With no tree, the previously computed diameter is kept.
        if (theTree != null) {
            double maxDiameterOfGraphicTree = 0;
            if (centralLayoutWindow.getIsCircleTree()) {
                // A radial tree spans the two longest root distances, one on each side. For
                // example, distances 3.0 and 2.0 with magnification 100 give 500 pixels.
                maxDiameterOfGraphicTree = (theTree.getMaxDistanceFromRoot() + theTree.getSecondMaxDistanceFromRoot()) * theTree.getCircleTreeMagnification();
            } else {
                // A square tree grows in one direction only, so only the longest root distance
                // counts. For example, 3.0 with an X expansion of 200 gives 600.
                maxDiameterOfGraphicTree = theTree.getMaxDistanceFromRoot() * theTree.getXExpansion();
            }
            // The cast truncates toward zero, so 499.9 becomes 499.
            this.maxDiameterOfGraphicTree = (int) maxDiameterOfGraphicTree;
        }
    }

    /**
     * Gets the maximum height of the graphic tree
     *
     * @return The maximum height of the graphic tree
     */
    public int getMaxHeightOfGraphicTree() {
        return maxHeightOfGraphicTree;
    }

    /**
     * Set the maximum height of the graphic tree
     */
    public void setMaxHeightOfGraphicTree() {
        if (theTree != null) {
            // This is truncated like the diameter. It is called only for square trees, from
            // paintComponent.
            maxHeightOfGraphicTree = (int) (GraphicalTree.INITIAL_TREE_HEIGHT_SIZE * theTree.getYExpansion());
        }
    }

    /**
     * Sets the tree
     *
     * @param theTree the tree
     */
    public void setTheTree(GraphicalTree theTree) {
        // The tree is stored before setFont, because setFont ignores fonts while theTree is null.
        // A null tree here throws when either tree type is selected.
        this.theTree = theTree;
        if (centralLayoutWindow.getIsCircleTree())
        {
            setFont(this.theTree.getCircleTreeFont());
        } else if (centralLayoutWindow.getIsSquareTree()) {
            setFont(this.theTree.getSquareTreeFont());
        }
        repaint();
    }

    /**
     * Get the tree to display
     *
     * @return The graphical tree
     */
    public GraphicalTree getTheTree() {
        if (theTree != null) {
            return theTree;
        } else {
            return null;
        }
    }

    //==============================MouseListeners===================================

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
     /* User wants to re-center tree on some point or re-roots the tree random or
  * change colour of tree from point on or if point contains leaf - remove it.
  */

    public void mousePressed(MouseEvent e) {
        if (theTree == null) {
            repaint();
            return;
        }

        // A null result means no vertex was found near the click.
        Vertex candidateVertex = theTree.getVertexWithCoordinates(theTree.getRoot(), e.getX(), e.getY());
        if (candidateVertex == null) {
            repaint();
            return;
        }
        // The hit box is a square of the vertex diameter centred on the vertex. A diameter of 10
        // allows 5 pixels either way; because of integer division, 9 allows 4.
        if ((e.getX() + (theTree.getVertexDiameter() / 2) < candidateVertex.getX()) ||
                ((e.getX() - (theTree.getVertexDiameter() / 2)) > candidateVertex.getX()) ||
                ((e.getY() + (theTree.getVertexDiameter() / 2)) < candidateVertex.getY()) ||
                ((e.getY() - (theTree.getVertexDiameter() / 2)) > candidateVertex.getY())) {
           // User did not click on a node.
            repaint();
            return;
        }
        // The modes are tested in this order, and only the first one switched on acts on a click.
        if (centralLayoutWindow.getTreeOptions().getSwapSiblings()) {
            candidateVertex.swapOrderOfChildrenRandomly();
            theTree.setCurrentVertexPtr(null); // Most of the CentralLayoutWindow menu's require that this is set. I do it now.
            // The changed tree is stored back into the session after every edit.
            centralLayoutWindow.addOrReplaceSessionTree(theTree);
        } else if (centralLayoutWindow.getTreeOptions().getPickCenterPoint()) {
            theTree.reRootTree(candidateVertex);
            centralLayoutWindow.addOrReplaceSessionTree(theTree);
        }
        else if (centralLayoutWindow.getTreeOptions().getColorTree())
        {
            // Cancelling the dialog returns null, and then nothing changes.
            Color myColor = JColorChooser.showDialog(this,
                    "Choose Color",
                    candidateVertex.getColor());
            if (myColor != null) {
                candidateVertex.setColorOnVertexAndAllDecendents(myColor);
                theTree.setCurrentVertexPtr(null); // Most of the CentralLayoutWindow menu's require that this is set. I do it now.
                centralLayoutWindow.addOrReplaceSessionTree(theTree);
            }
        } else if (centralLayoutWindow.getTreeOptions().getPickManualCluster()) {
            // Only internal vertices other than the root can become manual clusters; clicks on
            // leaves and on the root are ignored.
            if (candidateVertex.getNoOfChildren() > 0) {
                if (!candidateVertex.getIsTheRoot())
                {
                    Color myColor = JColorChooser.showDialog(this,
                            "Choose Color",
                            candidateVertex.getColor());
                    if (myColor != null) {
                        candidateVertex.setColorOnVertexAndAllDecendents(myColor);
                        // The cluster is registered with the colour just applied to the subtree.
                        theTree.addManualCluster(candidateVertex, myColor);
                        theTree.setCurrentVertexPtr(null); // Most of the CentralLayoutWindow menu's require that this is set. I do it now.
                        centralLayoutWindow.addOrReplaceSessionTree(theTree);
                    }
                }
            }
        }
        else if (centralLayoutWindow.getTreeOptions().getRemoveStrain()) {
            // Only a leaf can be removed this way. The COT state is reset afterwards because the
            // removed leaf may have carried it.
            if (candidateVertex.getNoOfChildren() == 0) {
                theTree.removeLeafStrain(candidateVertex);
                centralLayoutWindow.addOrReplaceSessionTree(theTree);
                centralLayoutWindow.resetCOT();
            }
        } else if (centralLayoutWindow.getTreeOptions().getRemoveGroupOfStrains()) {
            // The root is excluded because removing it would remove the whole tree.
            if (!candidateVertex.getIsTheRoot()) {
                theTree.removeStrainAndAllDescendents(candidateVertex);
                centralLayoutWindow.addOrReplaceSessionTree(theTree);
                centralLayoutWindow.resetCOT();

            }
        }
        else if (centralLayoutWindow.getTreeOptions().getRemoveClusterDataStructure()) {
            // Only a cluster root carries a cluster data structure.
            if (candidateVertex.getIsClusterRoot()) {
                theTree.getRidOfClusterDataStructure(candidateVertex);
                centralLayoutWindow.addOrReplaceSessionTree(theTree);
            }
        }
        else if (centralLayoutWindow.getTreeOptions().getIsPointer()) {
            // Each click toggles whether the explicit label is hidden.
            if (candidateVertex.getHideExplicitLabel()) {
                candidateVertex.setHideExplicitLabel(false);
                centralLayoutWindow.addOrReplaceSessionTree(theTree);
            } else {
                candidateVertex.setHideExplicitLabel(true);
                centralLayoutWindow.addOrReplaceSessionTree(theTree);

            }
        }
        // Every click ends in a repaint, including clicks that changed nothing.
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * This is a critical method.
     */

    protected void paintComponent(Graphics g) {
        // Calls the paintComponent() method in the superclass, to do preliminary painting.
        super.paintComponent(g);
        // Coordinates are recomputed on every paint, so a resize lays the tree out again. The
        // sizes are set before the layout that follows.
        if (theTree != null) {
            setMaxDiameterOfGraphicTree();
            if (centralLayoutWindow.getIsSquareTree()) {
                setMaxHeightOfGraphicTree();
            }
            if (centralLayoutWindow.getIsCircleTree()) {
                // The radial tree is centred in the pane. An 800x600 pane gives a centre of (400,
                // 300).
                theTree.setVertexCoordinatesCircular(getWidth() / 2, getHeight() / 2);
            } else {
                theTree.setSquareCoordsInitialize();
            }
            displayTree(g);
            displayScaleBar(g);
        }
    }

    /**
     * Sets a font for the tree
     *
     * @param font
     */
    public void setFont(Font font) {
        // While there is no tree the font is dropped, so the panel has no font of its own until a
        // tree is set.
        if (theTree != null) {
            this.font = font;
            super.setFont(font);
        }
    }

    private void displayTree(Graphics g) {
        Vertex root = theTree.getRoot();
        // First get the root node ellipse - it is bigger than the internal node size so it can be over written for internal node vertices.
	if (root.getIsCot() && centralLayoutWindow.getShowCOT()) {
	    g.setColor(Color.green);
	    g.fillOval(root.getX(), root.getY(), theTree.getVertexDiameter() + 4, theTree.getVertexDiameter() + 4);
	}
        if (centralLayoutWindow.getDisplayRootNode()) {
	    g.setColor(Color.red);
	    g.fillOval(root.getX(), root.getY(), theTree.getVertexDiameter() + 2, theTree.getVertexDiameter() + 2);
        }
        // Black is restored before the nodes are drawn.
        g.setColor(Color.black);
        displayNodes(root, g);

        if (!centralLayoutWindow.getIsCircleTree()) { // Display the 'tab' line for each child member, because in square tree col of children only one line. Must do here because displayNodes()
            // is recursive.
            Vertex eachVertex;
            Object[] vertexArray = root.getChildren().toArray();
            for (int i = 0; i != vertexArray.length; i++) {
                eachVertex = (Vertex) vertexArray[i];
                // This draws a vertical segment at the root's x from the root's y to each child's
                // y. Together the segments form the root's tab, which displayNodes never draws
                // because it draws tabs only for child vertices.
                g.drawLine(root.getX(), root.getY(), root.getX(), eachVertex.getY()); // Draw the 'tab' from the parent.
            }
        }
        displayScaleBar(g);

    }

    /**
     * A scale of 0 means the scale bar is sized automatically.
     */
    private double scale = 0;

    public void setScale(double scale) {
	this.scale = scale;
    }

    /**
     * This method displays the scale bars for the tree.
     */

    private void displayScaleBar(Graphics g) {
        int diameter = getMaxDiameterOfGraphicTree(); // Gets diameter for scale for circle tree.
        // The size the diameter stands for: the two longest root distances for a radial tree, the
        // longest alone for a square one.
        double theTreesActualSize = theTree.getMaxDistanceFromRoot() + (centralLayoutWindow.getIsCircleTree() ? theTree.getSecondMaxDistanceFromRoot() : 0);
        int treePaneRootsX = theTree.getRoot().getX();
	int distStart = 0;
        int distEnd = 0;
	// An automatic bar is a tenth of the diameter and is labelled with a tenth of the tree's size.
	// For example, a diameter of 500 and a size of 5.0 give a 50-pixel bar labelled 0.5. The bar
	// is drawn at y 16 and the label at y 32.
	if (scale == 0) {
	    distEnd = treePaneRootsX + diameter/10;
	    distStart = treePaneRootsX;
	    g.drawLine(distStart, 16, distEnd, 16);
	    g.drawString(SomeUsefullStuff.tidyDouble((theTreesActualSize/10), 5) + "", (distStart - 10 + distEnd) / 2, 32);
	}
	else {
	    distStart = treePaneRootsX;
	    // A fixed scale is converted with the same factor used for the layout. For example, a
	    // scale of 0.1 with magnification 100 gives a 10-pixel bar.
	    if (centralLayoutWindow.getIsCircleTree()) { // Have to check because of its magnification
		distEnd = (int) Math.floor(distStart + scale * theTree.getCircleTreeMagnification());
	    }
	    else {
		distEnd = (int) Math.floor(distStart + scale * theTree.getXExpansion());
	    }
	    g.drawLine(distStart, 16, distEnd, 16);
	    g.drawString(scale + "", (distStart - 10 + distEnd) / 2, 32);
	}
    }

    /**
     * This method displays all the actual tree elements: Tree lines, leaf & node ellipses, leaf labels - with or without cluster numbers.
     */


    private void displayNodes(Vertex parent, Graphics g) {
        Vertex child;
	Object[] childArray = parent.getChildren().toArray();
	for (int i = 0; i != childArray.length; i++) {
	    child = (Vertex) childArray[i];
	    // Labels are drawn only for leaves whose label is not hidden.
	    if (centralLayoutWindow.getDisplayLeafLabels() && !child.getHideExplicitLabel() && child.getNoOfChildren() == 0) // Leaf labels have different styles in the two kinds of trees.
	    {
		if (centralLayoutWindow.getIsCircleTree()) {
		    boolean onLeftSide = false;
		    // A negative cosine of the child angle puts the leaf on the left half of the circle.
		    if (child.getX() + (int) (Math.cos(child.getChildAngle()) * 100) < child.getX()) // Then it is all on the left side - need to offset the text
		    {
			onLeftSide = true;
		    }
		    // A cluster index of 0 gets no "(n)" suffix.
		    if (child.getClusterIndex() != 0) {
			if (onLeftSide) // Too much trouble to reposition/justify so do it manually.
			{
			    // Left-side text is shifted left by an estimated 6 pixels per character, so 10
			    // characters move 60 pixels.
			    g.drawString(child.getTitle() + " (" + child.getClusterIndex() + ")", child.getX() - (child.getTitle().length() * 6), child.getY());
			}
			else {
			    g.drawString(child.getTitle() + " (" + child.getClusterIndex() + ")", child.getX(), child.getY());
			}
		    } else if (onLeftSide) // Too much trouble to reposition/justify so do it manually.
		    {
			g.drawString(child.getTitle(), child.getX() - (child.getTitle().length() * 6), child.getY());
		    } else {
			g.drawString(child.getTitle(), child.getX(), child.getY());
		    }
		} else if (centralLayoutWindow.getIsSquareTree()) {
		    if (child.getClusterIndex() != 0) {
			// Square tree labels sit 6 pixels right of the leaf and 4 pixels below it.
			g.drawString(child.getTitle() + " (" + child.getClusterIndex() + ")", child.getX() + 6, child.getY() + 4);
		    } else {
			g.drawString(child.getTitle(), child.getX() + 6, child.getY() + 4);
		    }
		}
	    }
	    // First the leaf ellipses.
	    if (centralLayoutWindow.getDisplayLeafNodes() && child.getNoOfChildren() == 0) {
		g.setColor(child.getColor());
		// The disc is centred on the vertex, with its top-left corner half a diameter up and to
		// the left.
		g.fillOval(child.getX() - theTree.getVertexDiameter() / 2, child.getY() - theTree.getVertexDiameter() / 2, theTree.getVertexDiameter(), theTree.getVertexDiameter());
	    }
	    // Now the strain of interest ovals
	    if (child.getIsCot() && centralLayoutWindow.getShowCOT()) {
		g.setColor(Color.green);
		// This disc is 4 pixels wider but has the same corner, so it extends only to the right and
		// downwards.
		g.fillOval(child.getX() - theTree.getVertexDiameter() / 2, child.getY() - theTree.getVertexDiameter() / 2, theTree.getVertexDiameter() + 4, theTree.getVertexDiameter() + 4);
		g.setColor(child.getColor()); // Restore the colour on complete
	    }
	    // Now the highlight leaf ellipses.
	    if (child.getNoOfChildren() == 0 && child.getExplicitHighlight()) {
		g.setColor(Color.red);
		g.drawOval(child.getX() - theTree.getVertexDiameter() / 2, child.getY() - theTree.getVertexDiameter() / 2, theTree.getVertexDiameter() + 4, theTree.getVertexDiameter() + 4);
		g.setColor(child.getColor()); // Restore the colour on complete
	    }
	    // Now the leaves whose parent edge is labeled with the clusterIndex are highlighted - manual
	    if (child.getIsClusterParentLeaf() && centralLayoutWindow.getHighlightCladCenterLeaves()) {
		g.setColor(child.getColor());
		g.drawOval(child.getX() - 5, child.getY() - 5, theTree.getVertexDiameter() / 2 + 6, theTree.getVertexDiameter() / 2 + 6);
	    }
	    // Now the internal node ellipses.
	    if (centralLayoutWindow.getDisplayInternalNodes() && child.getNoOfChildren() > 0) {
		g.setColor(child.getColor());
		g.fillOval(child.getX() - theTree.getVertexDiameter() / 2, child.getY() - theTree.getVertexDiameter() / 2, theTree.getVertexDiameter(), theTree.getVertexDiameter());
	    }
	    // Now the cluster roots
	    if (child.getIsClusterRoot() && centralLayoutWindow.getHighlightClusterRoots()) {
		g.setColor(child.getColor());
		g.drawOval(child.getX() - 5, child.getY() - 5, theTree.getVertexDiameter() / 2 + 6, theTree.getVertexDiameter() / 2 + 6);
	    }
	    // Edges take the child's colour, so a recoloured subtree shows coloured branches.
	    g.setColor(child.getColor());
	    // Now for the edges.
	    if (centralLayoutWindow.getIsCircleTree()) {
		g.drawLine(child.getX(), child.getY(), child.getPtrToParent().getX(), child.getPtrToParent().getY());
	    } else if (centralLayoutWindow.getIsSquareTree()) {
		g.drawLine(child.getX(), child.getLeftY(), child.getX(), child.getRightY());    // this is the tab
		// A square edge runs horizontally at the child's height back to the parent's x.
		g.drawLine(child.getX(), child.getY(), child.getPtrToParent().getX(), child.getY()); // This is the straight line
	    }
	    g.setColor(Color.black);
	    // Now for the edge labels if the slide bar allows.
	    if (centralLayoutWindow.getDisplayEdgeLabels()) {
		if (centralLayoutWindow.getIsCircleTree()) {
		    g.drawString("" + child.getDistanceFromParent(), child.getXPointBetweenHereAndParent(), child.getYPointBetweenHereAndParent()); // Take the points midway between this child an its parent.
		} else if (centralLayoutWindow.getIsSquareTree()) {
		    // The label sits about five sixths of the way from the child toward the parent. A
		    // child at x 300 with its parent at x 180 gives 300 - 100 = 200. The label is also
		    // placed 1 pixel up.
		    g.drawString("" + child.getDistanceFromParent(), child.getX() - (int) ((child.getX() - child.getPtrToParent().getX()) / 1.2), child.getY() - 1); // put it up a bit so not on or under the line.
		}
	    }
	    g.setColor(Color.black);
	    // Now bootstrap values if allowed by CentralLayoutWindow menu.
	    if (centralLayoutWindow.getDisplayBootstrapValues())
	    {
		// A bootstrap value of 0 is never drawn.
		if (child.getBootstrapValue() != 0) {
		    g.drawString("" + child.getBootstrapValue(), child.getX() + 5, child.getY());
		}
	    }
	    if (child.getIsClusterRoot() && centralLayoutWindow.getDisplayClusterRootBootstrap()) {
		if (child.getBootstrapValue() != 0) {
		    // This is the same position as the general bootstrap label above.
		    g.drawString("" + child.getBootstrapValue(), child.getX() + 5, child.getY());
		}
	    }
	    // Now with this child's data exhausted, recur if has offspring.
	    if (child.getNoOfChildren() > 0) {
		// Recursion depth equals the tree depth.
		displayNodes(child, g);
	    }
	}
    }

    /**
     * Get the width of the Tree Pane
     *
     * @return The tree pane's width
     */
    public int getWidthOfTreePane() {
        return this.getWidth();
    }

    /**
     * Get the height of the Tree Pane
     *
     * @return The tree pane's height
     */
    public int getHeightOfTreePane() {
        return this.getHeight();
    }

    public void makePDF(String fileName) {
        System.out.println(getHeight() + " " + getWidth());
        // The PDF page is the size of the pane, one point per pixel.
        Document theDocument = new Document(new Rectangle(getWidth(), getHeight()));
        try {
            PdfWriter writer = PdfWriter.getInstance(
                    theDocument, new FileOutputStream(fileName));
            theDocument.open();
            PdfContentByte cb = writer.getDirectContent();
            Graphics2D g2 = cb.createGraphics(getWidth(), getHeight());
            if (theTree != null) {
                if (centralLayoutWindow.getIsCircleTree()) {
                    setMaxDiameterOfGraphicTree();
                    // The radial layout is centred on the root's current position rather than the
                    // pane centre.
                    theTree.setVertexCoordinatesCircular(theTree.getRoot().getX(), theTree.getRoot().getY());
                } else if (centralLayoutWindow.getIsSquareTree()) {
                    theTree.setSquareCoordsInitialize();
                }
                displayTree(g2);
                displayScaleBar(g2);
            }
            // Disposing the iText Graphics2D writes what was drawn into the page content.
            g2.dispose();            // The Graphics2D object g2 is now useless.
        } catch (Exception e) {
            centralLayoutWindow.printConsoleln("PDF could not be saved to: " + fileName, SomeUsefullStuff.CONSOLE_TREE);
            centralLayoutWindow.openDividerIfClosed();
        }
        // The document is closed after a failure as well.
        theDocument.close();
    }
}
