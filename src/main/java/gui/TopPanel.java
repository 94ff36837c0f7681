/*
 * Assembles the main tree area: the control row on top, the tree type and tool column on the left,
 * and the tree pane in a scroll pane filling the centre. Its other methods only forward calls to
 * the panel that owns the data, so callers reach the sliders, tool options, tree type and drawn
 * tree through one object.
 */
package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

public class TopPanel extends JPanel {

	private TreePane treePane;
	private JScrollPane scroller;
	private TopNorthPanel topNorth;
	private TopWestPanel topWest;
	
	public TopPanel (CentralLayoutWindow centralLayoutWindow) {
		super(new BorderLayout());
		this.setBorder(SomeUsefullStuff.getJPaneBorders(4));
		
		topNorth = new TopNorthPanel(centralLayoutWindow);
		this.add(topNorth, BorderLayout.NORTH);
		
		topWest = new TopWestPanel(centralLayoutWindow);
		this.add(topWest, BorderLayout.WEST);
		
		treePane = new TreePane(centralLayoutWindow);
		// The tree pane scrolls when its preferred size exceeds the visible area.
		scroller = new JScrollPane(treePane);
		scroller.setWheelScrollingEnabled(true);
		this.add(scroller, BorderLayout.CENTER);
	}
	
	public void addOrReplaceSessionTree(GraphicalTree theTree) {
		topNorth.addOrReplaceSessionTree(theTree);
	}

	public void setUpSquareTreeSliders() {
		topNorth.setUpSquareTreeSliders();
	}
	
	public void setUpCircleTreeSliders() {
		topNorth.setUpCircleTreeSliders();
	}

	public TreeOptions getTreeOptions() {
		return topWest.getTreeOptions();
	}
	
	public void setTheTree(GraphicalTree theTree) {
		treePane.setTheTree(theTree);
	}
	
	public TreePane getTreePane() {
		return treePane;
	}
	
	/**
	 * Gives null when the pane holds no tree.
	 */
	public GraphicalTree getTheTree() {
		if (treePane.getTheTree() != null)
			return treePane.getTheTree();
		return null;
	}
	
	public boolean getIsCircleTree() {
		return topWest.getIsCircleTree();
	}
	
	public boolean getIsSquareTree() {
		return topWest.getIsSquareTree();
	}
}
