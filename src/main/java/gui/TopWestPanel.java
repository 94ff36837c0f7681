/*
 * Stacks the tree type chooser above the tool options. It forwards the circle or square question
 * to the chooser and the options request to the tool panel, so callers need not reach into either.
 */
package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import utils.SomeUsefullStuff;

public class TopWestPanel extends JPanel {

	private TreeType treeType;
	private TreeOptions treeOptions;
	
	public TopWestPanel(CentralLayoutWindow centralLayoutWindow) {
		this.setBorder(SomeUsefullStuff.getJPaneBorders(9));
		this.setLayout(new BorderLayout());
		treeType = new TreeType(centralLayoutWindow);
		this.add(treeType, BorderLayout.NORTH);
		treeOptions = new TreeOptions(centralLayoutWindow);
		this.add(treeOptions, BorderLayout.SOUTH);
	}

	public TreeOptions getTreeOptions() {
		return treeOptions;
	}
	
	public boolean getIsCircleTree() {
		return treeType.getIsCircleTree();
	}
	
	public boolean getIsSquareTree() {
		return treeType.getIsSquareTree();
	}

}
