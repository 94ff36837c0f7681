package gui;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

/**
 * The class for the main application window.
 * Stores current gui settings, and constructs
 * all necessary gui elements.
 */
public class CentralLayoutWindow extends JSplitPane
{
	/**
	 * JScrollPane used to hold the various
	 * tree view panels.
	 */
	private JScrollPane scroller;
	/**
	 * Handle to bottomPanel
	 */
	private BottomPanel bottomPanel;
	/**
	 * Handle to the panel
	 * used to control the graphical tree
	 */
	private TopPanel topPanel;
	
	/**
	 * Pointer to top level JFrame used to
	 * get settings from the menubar.
	 */
	private CTreeWrapper ptrToWrappingFrame;
	
	/**
	 * Constructor, instantiates 
	 * panels and constructs the gui
	 */
	public CentralLayoutWindow( CTreeWrapper ptrToWrappingFrame )
	{
		//super will return a JSplit Pane.
		super(JSplitPane.VERTICAL_SPLIT, true);
		setSize(SomeUsefullStuff.WIDTH_OF_APPLICATION, 
				SomeUsefullStuff.HEIGHT_OF_APPLICATION);
		
		//initialize panels
		setBorder( SomeUsefullStuff.getJPaneBorders( 2 ) );
		setOneTouchExpandable( true );
		setOpaque(true);
		// The child panels receive this window before ptrToWrappingFrame is assigned. Their
		// constructors must not call the menu getters, which would hit the null frame.
		topPanel = new TopPanel( this );
		bottomPanel = new BottomPanel( this );		
		this.ptrToWrappingFrame = ptrToWrappingFrame;
		
		//set divider locations
		setDividerSize( 6 );
		// Starting the divider at the full application height leaves the bottom console collapsed.
		// The first printConsoleln opens it.
		setDividerLocation(SomeUsefullStuff.HEIGHT_OF_APPLICATION);
		
		addImpl(topPanel, JSplitPane.TOP, 1);
		addImpl(bottomPanel, JSplitPane.BOTTOM, 1);
		setVisible(true);
	}	
	
	/**
	 * Returns int referencing which 
	 * of the bottom panel tabs is
	 * currently selected.
	 */
	public int whichTabIsSelected()
	{
		return bottomPanel.whichTabIsSelected();
	}
	
	/**
	 * Adds tree to treeList, or if it
	 * already exists in the list, 
	 * overwrites the data for it.
	 */
	public void addOrReplaceSessionTree( GraphicalTree gt )
	{
		topPanel.addOrReplaceSessionTree( gt );
	}
	
	/**
	 * Clears the console string and calls 
	 * clearConsole for the 
	 * tabbedPanel.
	 */
	public void clearConsole() 
	{
		bottomPanel.clearConsole();
	}
	
	/**
	 * Returns the string
	 * currently in the selected tab
	 */
	public String getConsoleString ()
	{
		return bottomPanel.getConsoleString();
	}
	
	/**
	 * unhides the divider if it is hidden
	 */
	public void openDividerIfClosed()
	{
		// A divider within 100 pixels of the full height H counts as closed. A divider at H - 50
		// is moved to H - 200, while one at H - 150 is left alone.
		if( this.getDividerLocation() + 100 > SomeUsefullStuff.HEIGHT_OF_APPLICATION )
			this.setDividerLocation(SomeUsefullStuff.HEIGHT_OF_APPLICATION - 200);
	}
	
	/**
	 * Prints to the correct tab 
	 * of the bottom Panel
	 */
	public void printConsoleln( String consoleString, int whichConsole )
	{
		// Opening first makes sure the line about to be printed is visible.
		openDividerIfClosed();
		bottomPanel.printConsoleln( consoleString, whichConsole );
	}	
	
	/**
	 * Returns a treeOptions object 
	 * with the current settings 
	 * from the menu
	 */
	public TreeOptions getTreeOptions()
	{
		return topPanel.getTreeOptions();
	}
	
	/**
	 * Called when tree first created,
	 * readjusts max size of tree.
	 */
	public void setUpSquareTreeSliders()
	{
		topPanel.setUpSquareTreeSliders();
	}

	/**
	 * Called when tree first created,
	 * readjusts max size of tree.
	 */
	public void setUpCircleTreeSliders()
	{
		topPanel.setUpCircleTreeSliders();
	}
	
	/**
	 * Return true if the display leaf nodes menu item 
	 * in the CTreeWrapper is selected, otherwise 
	 * return false.
	 */
	public boolean getDisplayLeafNodes() {
		return ptrToWrappingFrame.getDisplayLeafNodes();
	}
	
	/**
	 * Return true if the display internal Nodes menu 
	 * item in the CTreeWrapper is selected, otherwise
	 * return false.
	 */
	public boolean getDisplayInternalNodes() {
		return ptrToWrappingFrame.getDisplayInternalNodes();		
	}
	
	/**
	 * Return true if the display leaf labels menu item
	 * in the CTreeWrapper is selected, otherwise return 
	 * false.
	 */
	public boolean getDisplayLeafLabels() {
		return ptrToWrappingFrame.getDisplayLeafLabels();
	}
	
	/**
	 * Return true if the display display root node
	 * menu item in the CTreeWrapper is selected, otherwise
	 * return false.
	 */
	public boolean getDisplayRootNode() {
		return ptrToWrappingFrame.getDisplayRootNode();
	}

	/**
	 * Return true if the display bootstrap values
	 * menu item in the CTreeWrapper is selected, otherwise
	 * return false.
	 */
	public boolean getDisplayBootstrapValues() {
		return ptrToWrappingFrame.getDisplayBootstrapValues();
	}

	/**
	 * Return true if the for edge labels menu item 
	 * in the CTreeWrapper is selected, otherwise 
	 * return false.
	 */
	public boolean getDisplayEdgeLabels() {
		return ptrToWrappingFrame.getDisplayEdgeLabels();
	}
	
	/**
	 * Return true if the Highlight Cluster Roots menu item
	 * in the TopMenu is selected, otherwise return false.
	 */
	public boolean getHighlightClusterRoots()
	{
		return ptrToWrappingFrame.getHighlightClusterRoots();
	}
	
	/**
	 * Return true if the Highlight Clad Center Leaves menu item
	 * in the TopMenu is selected, otherwise return false.
	 */
	public boolean getHighlightCladCenterLeaves()
	{
		return ptrToWrappingFrame.getHighlightCladCenterLeaves();
	}

	/**
	 * Return true if the Display Cluster Root Bootstrap menu
	 * item in the TopMenu is selected, otherwise return false.
	 */
	public boolean getDisplayClusterRootBootstrap()
	{
		return ptrToWrappingFrame.getDisplayClusterRootBootstrap();
	}

	/**
	 * Return true if the COT menu
	 * item in the topMenu is selected, 
	 * otherwise return false.
	 */
	public boolean getShowCOT()
	{
		return ptrToWrappingFrame.getShowCOT();
	}

	/**
	 * Resets the checkbox and the 
	 * settings for the current tree.
	 */
	public void resetCOT()
	{
		ptrToWrappingFrame.setCOTSelected(false);
		// The menu checkbox is cleared before the tree's own state. getTheTree must not be null
		// here.
		topPanel.getTheTree().resetCOT(); 
	}
	
	/**
	 * Set topPanels tree
	 */
	public void setTheTree( GraphicalTree tree )
	{
		topPanel.setTheTree( tree );		
	}
	
	/**
	 * returns pointer to the tree pane
	 */
	public TreePane getTreePane() {
		return topPanel.getTreePane();
	}
	
	/**
	 * returns a graphicalTree if 
	 * topPanel's tree isn't null
	 */
	public GraphicalTree getTheTree()
	{
		// Returns exactly what topPanel holds, so the result is null when no tree is loaded.
		if( topPanel.getTheTree() != null ) {
			return topPanel.getTheTree();
		} 
		return null;
	}
	
	/**
	 * Returns true if isCircleTree, 
	 * else false
	 */
	public boolean getIsCircleTree()
	{
		return topPanel.getIsCircleTree();
	}
	
	/**
	 * Returns true if isSquareTree, 
	 * else false
	 */
	public boolean getIsSquareTree()
	{
		return topPanel.getIsSquareTree();
	}
	
	/**
	 * Resizes and repaints the tree pane
	 */
	public void rePaintTree()
	{
		//recompute the tree's diameter
		getTreePane().setMaxDiameterOfGraphicTree();
		
		//resize window and draw nodes for new window size
		if (getIsCircleTree()) {
			// Circle trees get a square area with both sides equal to the freshly computed
			// diameter, which is why setMaxDiameterOfGraphicTree runs first.
			getTreePane().setPreferredSize
			( new Dimension( getTreePane().getMaxDiameterOfGraphicTree(), 
					getTreePane().getMaxDiameterOfGraphicTree() ));
		}
		else {
			// Square trees need the height recomputed as well. Three edge margins are added to the
			// width and one top margin to the height.
			getTreePane().setMaxHeightOfGraphicTree();
			getTreePane().setPreferredSize( new Dimension( 
					getTreePane().getMaxDiameterOfGraphicTree() + 
					GraphicalTree.SPACE_FROM_EDGE_OF_GRAPH * 3,
					getTreePane().getMaxHeightOfGraphicTree() +
					GraphicalTree.SPACE_FROM_TOP_OF_GRAPH ));
		}
		// The frame lays out again with the new preferred size before the repaint.
		ptrToWrappingFrame.refreshContainer();
		getTreePane().repaint();
	}
}
