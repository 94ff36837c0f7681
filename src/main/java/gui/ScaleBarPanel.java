package gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import tree.GraphicalTree;

import utils.SomeUsefullStuff;

/**
 * Panel to hold the scale text field and previous and next tree radio
 * buttons, placed in topPanel with search panel and sliders 
 */
public class ScaleBarPanel extends JPanel implements ActionListener
{
	/**
	 * Linked list to store the trees, 
	 * and a maintianer of the current
	 * tree.
	 */
	private LinkedList treesInThisSession;
	/**
	 * Position of the current tree in treesInThisSession. The add and navigation methods below
	 * keep it in step with the tree shown.
	 */
	private int treeIndex;

	private JLabel label;
	private JTextField text;
	
	/**
	 * RadioButtons to call next
	 * and previous tree in this
	 * instance.
	 */
	private JRadioButton nextTree;
	private JRadioButton previousTree;
	
	/**
	 * CentralLayoutWindow object used to call
	 * updates to the treePane
	 */
	private CentralLayoutWindow centralLayoutWindow;
	
	/**
	 * Basic Scale bar constructor
	 * , takes the main window as argument
	 */
	public ScaleBarPanel( CentralLayoutWindow centralLayoutWindow )
	{
		// Four cells, filled in order: previous, next, the "Scale" label and the text field.
		super( new GridLayout(1,4) );
		this.centralLayoutWindow = centralLayoutWindow;
		this.setBorder( SomeUsefullStuff.getJPaneBorders( 5 ) );
		
		//initialize tree list
		treesInThisSession = new LinkedList();
		treeIndex = 0;
		
		//build previousTree JRadioButton and add to panel
		previousTree = new JRadioButton( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/previousTree_1.gif")), false);
		previousTree.setPressedIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/previousTree_2.gif")));
		previousTree.setDisabledIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/previousTree_3.gif")));
		// Both navigation buttons start disabled while the list is still empty.
		previousTree.setEnabled( false );
		previousTree.setToolTipText("Previous Tree");
		previousTree.setHorizontalAlignment(SwingConstants.TRAILING);
		previousTree.setOpaque(false);
		previousTree.setPreferredSize(new Dimension(22,8));
		previousTree.setBorder( null );
		previousTree.addActionListener(this);
		this.add(previousTree);
		
		//build nextTree JRadioButton and add to panel
		nextTree = new JRadioButton( 
				new ImageIcon(
				ClassLoader.getSystemResource("images/nextTree_1.gif")), false);
		nextTree.setPressedIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/nextTree_2.gif")));
		nextTree.setDisabledIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/nextTree_3.gif")));
		nextTree.setEnabled( false );
		nextTree.setToolTipText("Next Tree");
		nextTree.setHorizontalAlignment(SwingConstants.CENTER);
		nextTree.setOpaque( false );
		nextTree.setPreferredSize(new Dimension(22,8));
		nextTree.addActionListener(this);
		nextTree.setBorder( null );
		this.add(nextTree);
		
		//build and place in panel the 
		//jTextField used for setting the scale. 
		JLabel label = new JLabel( "Scale " );
		label.setFont( new Font("Ariel", Font.BOLD, 12));
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add( label );
		
		text = new JTextField();
		text.setFont(new Font("Ariel", Font.PLAIN, 11));
		text.addActionListener( this );
		this.add( text );
	}
	
	/**
	 * Basic actionPerformed handler 
	 * for scaleBarPanel
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		
		//determine which component triggered the event.
		if (source == text && centralLayoutWindow.getTheTree() != null ) {
			try {
				// Text that does not parse as a number, including an empty field, throws. The
				// scale is then set to 0 instead.
				Double d = new Double( text.getText() );
				centralLayoutWindow.getTreePane().setScale( d.doubleValue() );
			} catch( Exception exc ) {
				centralLayoutWindow.getTreePane().setScale( 0 );
			}
		} else if ( source == nextTree ) {
			showNextTree();
		}else if ( source == previousTree ) {
			showPreviousTree();
		}
		
		// Every event, including navigation, ends with a repaint when a tree is loaded.
		if ( centralLayoutWindow.getTheTree() != null ) {
			centralLayoutWindow.rePaintTree();			
		}
	}
	
	/**
	 * Used to add or replace a tree in the 
	 * treeList, and to store it's numberical 
	 * place in the list
	 */
	public void addOrReplaceSessionTree( GraphicalTree gt )
	{
		//if it isn't in the list, add it.
		if ( !treesInThisSession.contains( gt )) {
			// contains and indexOf use equals, so a tree already in the list keeps its position
			// and is never added twice.
			treesInThisSession.add( gt );
		}
		
		//update it's place in the list
		treeIndex = treesInThisSession.indexOf( gt );
		
		//set previousTree button to enable when an earlier tree exists
		if ( treeIndex > 0 ) {			
			previousTree.setEnabled( true );
		}
	}
	
	/**
	 * Set's current tree to the previous tree
	 * in the treeList
	 */
	private void showPreviousTree()
	{
		if ( treeIndex > 0 ) {
			// The pre-decrement moves treeIndex before the get, so the index and the tree shown
			// stay in step.
			centralLayoutWindow.setTheTree( (GraphicalTree) treesInThisSession.get(--treeIndex ));						
			nextTree.setEnabled( true );
			// Next is enabled because a later tree now exists. Reaching the first tree disables
			// previous.
			if ( treeIndex == 0 ) {
				previousTree.setEnabled( false );
			}
		}
	}
	
	/** 
	 * Set's the current tree to the next tree
	 * in the treeList
	 */
	private void showNextTree()
	{
		// This guard keeps treeIndex within 0..size-1, so at the last tree nothing happens.
		if ( treeIndex < treesInThisSession.size() - 1 ) {
			centralLayoutWindow.setTheTree( (GraphicalTree) treesInThisSession.get(++treeIndex ));						
			previousTree.setEnabled( true );
			// Reaching the last tree disables next.
			if ( treeIndex == treesInThisSession.size() - 1) {
				nextTree.setEnabled( false );
			}
		}
	}
}
