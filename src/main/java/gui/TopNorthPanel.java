/*
 * Lays out the row of controls above the tree: search, circle zoom, rotator, space optimizer and
 * scale bar, in five equal grid cells. It keeps the card-switching panels so the two setup methods
 * can swap their cards when the tree shape changes. A new session tree is passed only to the scale
 * bar.
 */
package gui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

public class TopNorthPanel extends JPanel {

	private SpaceOptimizer spaceOpt;
	private TreeRotator rotator;
	private ScaleBarPanel scaleBar;
	private TreeMagnificationPanel treeMag;
	private CentralLayoutWindow centralLayoutWindow;
	
	public TopNorthPanel (CentralLayoutWindow centralLayoutWindow) {
		super(new GridLayout(1, 5));
		this.setPreferredSize(new Dimension(SomeUsefullStuff.WIDTH_OF_APPLICATION, 32));
		this.centralLayoutWindow = centralLayoutWindow;
		this.setBorder(SomeUsefullStuff.getJPaneBorders(3));
		this.add(new SearchPanel(centralLayoutWindow));
		treeMag = new TreeMagnificationPanel(centralLayoutWindow);
		this.add(treeMag);
		rotator = new TreeRotator(centralLayoutWindow);
		this.add(rotator);
		spaceOpt = new SpaceOptimizer(centralLayoutWindow);
		this.add(spaceOpt);
		scaleBar = new ScaleBarPanel(centralLayoutWindow);
		this.add(scaleBar);
	}

	public void addOrReplaceSessionTree(GraphicalTree theTree) {
		scaleBar.addOrReplaceSessionTree(theTree);
	}
	
	/**
	 * The square layout blanks the zoom cell and switches the rotator to its square magnifier and
	 * the space cell to Y zoom; the circle setup switches all three back.
	 */
	public void setUpSquareTreeSliders() {
		rotator.showSquareTreeMagnifier();
		spaceOpt.showYExpander();
		treeMag.showBlank();
	}
	
	public void setUpCircleTreeSliders() {
		treeMag.showCircleTreeMagnifier();
		rotator.showCircleTreeRotator();
		spaceOpt.showSpaceOptimizer();
	}
	
}
