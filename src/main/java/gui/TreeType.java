package gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import utils.SomeUsefullStuff;

/**
 * The panel on the left of the Central Layout Window that has the two buttons that allow the user to switch between
 * draw either a radial or rectangular tree.
 * Implements Action Listener.
 */
public class TreeType extends JPanel implements ActionListener
{

    private CentralLayoutWindow centralLayoutWindow;
    /**
     * The clickable button for radial trees.
     */
    private JRadioButton circleTree;
    /**
     * The clickable button for square trees.
     */
    private JRadioButton squareTree;
 //==================================================================================================================
    /**
     * Constructor
     *
     * @param centralLayoutWindow The Central Layout Window.
     */
    public TreeType(CentralLayoutWindow centralLayoutWindow)
    {
	this.centralLayoutWindow = centralLayoutWindow;
	setBorder(SomeUsefullStuff.getJPaneBorders(3));
	this.setLayout(new GridLayout(2, 1));
	// The radial button starts selected, so new windows draw radial trees.
	circleTree = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/circleTree_1.gif")), false);
	circleTree.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/circleTree_2.gif")));
	circleTree.setSelected(true);
	circleTree.setToolTipText("Radial Tree");
	circleTree.setOpaque(false);
	circleTree.addActionListener(this);
	add(circleTree);

	squareTree = new JRadioButton(new ImageIcon(ClassLoader.getSystemResource("images/sqTree_1.gif")), false);
	squareTree.setSelectedIcon(new ImageIcon(ClassLoader.getSystemResource("images/sqTree_2.gif")));
	squareTree.setToolTipText("Square Tree");
	squareTree.addActionListener(this);
	add(squareTree);

	// The group keeps exactly one of the two tree types selected.
	ButtonGroup group = new ButtonGroup();
	group.add(circleTree);
	group.add(squareTree);

    }
//======================================================================================================================
    /**
     * Is this radial (circle) tree selected?
     *
     * @return True if the radial tree is selected.
     */
    public boolean getIsCircleTree()
    {
	if (circleTree.isSelected())
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }
    /**
     * Is the square tree selected?
     *
     * @return True if the square tree is selected.
     */
    public boolean getIsSquareTree()
    {
	if (squareTree.isSelected())
	{
	    return true;
	}
	else
	{
	    return false;
	}
    }

    public void actionPerformed(ActionEvent e)
    {
	// The button state has already changed when this runs.
	if (circleTree.isSelected())
	{
	    centralLayoutWindow.setUpCircleTreeSliders();
	    if (centralLayoutWindow.getTheTree() != null)
	    {
		centralLayoutWindow.getTheTree().setVertexCoordinatesCircular(centralLayoutWindow.getTreePane().getWidth(), centralLayoutWindow.getTreePane ().getHeight ()/2); // It will have changed dimensions so this will re smooth.
	    }
	}
	else
		if (squareTree.isSelected())
		{
		    // Square trees are limited to fewer than 600 leaves; with no tree loaded, the square
		    // view is always allowed.
		    if (centralLayoutWindow.getTheTree() == null || centralLayoutWindow.getTheTree().getNumberOfLeaves() < 600)
		    {
			centralLayoutWindow.setUpSquareTreeSliders();
		    }
		    else
		    {
			centralLayoutWindow.printConsoleln("Too many taxa for square tree (max = 599). Must use radial tree.", SomeUsefullStuff.CONSOLE_TREE);
			// setSelected fires no ActionEvent, so switching back here does not call this method
			// again.
			circleTree.setSelected(true); // Too many for square
			squareTree.setSelected(false);
			centralLayoutWindow.setUpCircleTreeSliders();
			if (centralLayoutWindow.getTheTree() != null)
			{
			    centralLayoutWindow.getTheTree().setVertexCoordinatesCircular(centralLayoutWindow.getTreePane().getWidth(), centralLayoutWindow.getTreePane ().getHeight ()/2); // It will have changed dimensions so this will re smooth.
			}
		    }
		}
	// The view is repainted after every switch, including a rejected one.
	centralLayoutWindow.rePaintTree(); // Need to do this for the tree to change between square and circular
    }



}
