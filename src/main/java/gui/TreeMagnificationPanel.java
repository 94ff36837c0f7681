/*
 * Shows either the circle-tree zoom slider or an empty panel in the same space, using a CardLayout
 * with the zoom card visible first. The blank card keeps the cell occupied while the square layout
 * is in use.
 */
package gui;

import java.awt.CardLayout;

import javax.swing.JPanel;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

public class TreeMagnificationPanel extends JPanel {

	private OptionSlider circleTreeMag;
	private JPanel blank;
	private CardLayout layout = new CardLayout();

	public TreeMagnificationPanel(CentralLayoutWindow centralLayoutWindow) {
		this.setLayout(layout);
		this.setBorder(SomeUsefullStuff.getJPaneBorders(5));
		circleTreeMag = new OptionSlider(OptionSlider.CIRCLE_TREE_MAG, 5000, 200, GraphicalTree.INITIAL_TREE_DIAMETER_SIZE, "Zoom ", centralLayoutWindow, 130);
		this.add(circleTreeMag, "circleMag");
		blank = new JPanel();
		this.add(blank, "blank");
		layout.show(this, "circleMag");
	}
	
	public void showCircleTreeMagnifier() {
		layout.show(this, "circleMag");
	}
	
	public void showBlank() {
		layout.show(this, "blank");
	}
}
