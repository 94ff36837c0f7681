package gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

import utils.SomeUsefullStuff;

/**
 * Top-level frame. The menu getters below only forward to TopMenu, which holds the checkbox state.
 */
public class CTreeWrapper extends JFrame
{
	//class variables
	CentralLayoutWindow centralLayoutWindow;
	/**
	 * Null until the menu is built after CentralLayoutWindow, so the getters below must not be
	 * reached while that window is being constructed.
	 */
	private TopMenu tm;
	
	/**
	 * Constructer using no parameters
	 */
	public CTreeWrapper()
	{
		super( "CTree" );
		setDefaultCloseOperation( EXIT_ON_CLOSE );
		
        //Create centralLayoutWindow.
        centralLayoutWindow = new CentralLayoutWindow( this );
        centralLayoutWindow.setOpaque(true); //content panes must be opaque
        getContentPane().add(centralLayoutWindow);
 
        //build the menu bar
		tm = new TopMenu(centralLayoutWindow);
        setJMenuBar(tm);
        setContentPane(centralLayoutWindow);
		// The frame size comes from the same constants CentralLayoutWindow uses for its own size
		// and divider position.
		setSize(SomeUsefullStuff.WIDTH_OF_APPLICATION, SomeUsefullStuff.HEIGHT_OF_APPLICATION);
		
		//show it and make it visable to the user.
		setVisible(true);
		//add a componet listener to resize everything when
		//the application window is resized.
		addComponentListener( new ComponentAdapter()
		{
			// Re-installing the same content pane on every resize makes the frame lay it out again
			// for the new size.
			public void componentResized( ComponentEvent event )
			{
				refreshContainer();
			}
		});
		
	}
	
	/**
	 * Starts the program.
	 */
	public static void main( String[] args )
	{
		new CTreeWrapper();
	}
	
	/**
	 * Return true if the display leaf label menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayLeafLabels()
	{
		return tm.getDisplayLeafLabels();
	}
	
	/**
	 * Return true if the display leaf nodes menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayLeafNodes()
	{
		return tm.getDisplayLeafNodes();
	}

	/**
	 * Return true if the display internal nodes menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayInternalNodes()
	{
		return tm.getDisplayInternalNodes();
	}

	/**
	 * Return true if the display root node menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayRootNode()
	{
		return tm.getDisplayRootNode();
	}

	/**
	 * Return true if the display boot strap values menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayBootstrapValues()
	{
		return tm.getDisplayBootstrapValues();
	}
	
	/**
	 * Return true if the display edge labels menu item
	 * is selected, otherwise return false.
	 */
	public boolean getDisplayEdgeLabels()
	{
		return tm.getDisplayEdgeLabels();
	}

	public boolean getHighlightClusterRoots()
	{
		return tm.getHighlightClusterRoots();
	}

	public boolean getHighlightCladCenterLeaves()
	{
		return tm.getHighlightCladCenterLeaves();
	}

	public boolean getDisplayClusterRootBootstrap()
	{
		return tm.getDisplayClusterRootBootstrap();
	}

	public boolean getShowCOT()
	{
		return tm.getShowCOT();
	}
	
	public void setCOTSelected( boolean selected )
	{
		tm.setCOTSelected( selected );		
	}

	/**
	 * Also called after each tree repaint so that a changed preferred size takes effect.
	 */
	public void refreshContainer()
	{
		this.setContentPane( centralLayoutWindow );
	}
}
