package gui;

import java.awt.CardLayout;

import javax.swing.JPanel;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

// This will be a JPanel using a card layout to switch between the circular tree rotator and the sq tree magnifier.
public class TreeRotator extends JPanel
{
    private OptionSlider treeRotator;
    private OptionSlider squareMag;
    /**
     * Each card is shown by the name it was added under, so the names in the show calls must
     * match.
     */
    private CardLayout layout = new CardLayout();

    public TreeRotator(CentralLayoutWindow centralLayoutWindow)
    {
	this.setLayout(layout);
	this.setBorder(SomeUsefullStuff.getJPaneBorders(5));
	treeRotator = new OptionSlider(OptionSlider.ROTATOR_SLIDER, 360,0,0, "Rotate ", centralLayoutWindow, 130);
	this.add(treeRotator, "treeRotator");
	squareMag = new OptionSlider(OptionSlider.MAG_X_SLIDER, 5000,1,GraphicalTree.INITIAL_TREE_DIAMETER_SIZE,"Zoom X", centralLayoutWindow, 130);
	this.add(squareMag, "squareMag");
	// The rotator is shown first, to match the radial tree that TreeType selects by default.
	layout.show(this, "treeRotator");
    }

    public void showCircleTreeRotator()
    {
	layout.show(this, "treeRotator");
    }
    public void showSquareTreeMagnifier()
    {
	layout.show(this, "squareMag");
    }
}
