/*
 * Builds a vertical column of icon radio buttons, one per tree editing tool, and exposes which
 * tool is active through one boolean getter per button. The buttons share a ButtonGroup, so only
 * one tool is selected at a time, and the pointer is selected at start. Callers learn the active
 * tool by querying the getters.
 */
package gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import utils.SomeUsefullStuff;

public class TreeOptions extends JPanel implements ActionListener {

	/**
	 * Each field holds one tool button; its selection state is the tool setting that the getters
	 * read.
	 */
	private JRadioButton moveTree;
	private JRadioButton pointer;
	private JRadioButton removeStrain;
	private JRadioButton removeGroupOfStrains;
	private JRadioButton swapSiblings;
	private JRadioButton pickCenterPoint;
	private JRadioButton pickManualCluster;
	private JRadioButton removeClusterDataStructure;
	private JRadioButton colorTree;
	private CentralLayoutWindow centralLayoutWindow;
	
	public TreeOptions (CentralLayoutWindow centralLayoutWindow) {
		this.setBorder(SomeUsefullStuff.getJPaneBorders(3));
		// Eight rows of one column, filled top to bottom in the order the buttons are added below:
		// pointer, swap, re-root, color, remove strain, remove group, pick cluster, remove cluster
		// structure.
		this.setLayout(new GridLayout(8, 1));
		this.centralLayoutWindow = centralLayoutWindow;
		
		// Each button shows its _1 icon while unselected and its _2 icon once selected. The images
		// are looked up by name through the system class loader, so they must be on the classpath.
		pointer = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/pointer_1.gif")), false);
		pointer.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/pointer_2.gif")));
		// Pointer is the default tool, so the group does not start with nothing selected.
		pointer.setSelected(true);
		pointer.setToolTipText("Pointer - use to turn off individual leaf labels");
		// Non-opaque so the panel background shows behind the icon.
		pointer.setOpaque(false);
		pointer.addActionListener(this);
		add(pointer);

		swapSiblings = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/swapNodes_1.gif")), false);
		swapSiblings.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/swapNodes_2.gif")));
		swapSiblings.setToolTipText("Swap order of sibling strains");
		swapSiblings.setOpaque(false);
		swapSiblings.addActionListener(this);
		add(swapSiblings);
		
		// Labelled as re-rooting in its tooltip; getPickCenterPoint reports its state.
		pickCenterPoint = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/picRefPoint_1.gif")), false);
		pickCenterPoint.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/picRefPoint_2.gif")));
		pickCenterPoint.setToolTipText("Re-root tree");
		pickCenterPoint.setOpaque(false);
		pickCenterPoint.addActionListener(this);
		add(pickCenterPoint);

		colorTree = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/colorTree_1.gif")), false);
		colorTree.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/colorTree_2.gif")));
		colorTree.setToolTipText("Color");
		colorTree.setOpaque(false);
		colorTree.addActionListener(this);
		add(colorTree);
		
		removeStrain = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/removeStrain_1.gif")), false);
		removeStrain.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/removeStrain_2.gif")));
		removeStrain.setToolTipText("Remove strain");
		removeStrain.setOpaque(false);
		removeStrain.addActionListener(this);
		add(removeStrain);

		removeGroupOfStrains = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/removeGroupOfStrains_1.gif")), false);
		removeGroupOfStrains.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/removeGroupOfStrains_2.gif")));
		removeGroupOfStrains.setToolTipText("Remove group of strains");
		removeGroupOfStrains.setOpaque(false);
		removeGroupOfStrains.addActionListener(this);
		add(removeGroupOfStrains);

		pickManualCluster = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/pickCluster_1.gif")), false);
		pickManualCluster.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/pickCluster_2.gif")));
		pickManualCluster.setToolTipText("Manually create cluster data structure");
		pickManualCluster.setOpaque(false);
		pickManualCluster.addActionListener(this);
		add(pickManualCluster);

		removeClusterDataStructure = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/removeClusterStructure_1.gif")), false);
		removeClusterDataStructure.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/removeClusterStructure_2.gif")));
		removeClusterDataStructure.setToolTipText("Remove cluster data structure");
		removeClusterDataStructure.setOpaque(false);
		removeClusterDataStructure.addActionListener(this);
		add(removeClusterDataStructure);
		// The group makes selection exclusive: picking one tool clears the previous one. The group
		// order differs from the layout order and has no effect on that.
		ButtonGroup group = new ButtonGroup();
		group.add(pointer);
		group.add(swapSiblings);
		group.add(pickCenterPoint);
		group.add(pickManualCluster);
		group.add(removeClusterDataStructure);
		group.add(colorTree);
		group.add(removeStrain);
		group.add(removeGroupOfStrains);
	}

	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * True while the pointer tool is selected; each getter below likewise reads only its own
	 * button's state at the time of the call.
	 */
	public boolean getIsPointer() {
		return pointer.isSelected();
	}
	
	public boolean getSwapSiblings() {
		return swapSiblings.isSelected();
	}
	
	public boolean getPickCenterPoint() {
		return pickCenterPoint.isSelected();
	}
	
	public boolean getPickManualCluster() {
		return pickManualCluster.isSelected();
	}

	public boolean getColorTree() {
		return colorTree.isSelected();
	}

	public boolean getRemoveStrain() {
		return removeStrain.isSelected();
	}

	public boolean getRemoveGroupOfStrains() {
		return removeGroupOfStrains.isSelected();
	}
	
	public boolean getRemoveClusterDataStructure() {
		return removeClusterDataStructure.isSelected();
	}
}
