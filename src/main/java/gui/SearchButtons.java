package gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import tree.Vertex;

import utils.SomeUsefullStuff;

/**
 * contains buttons which work with the search textfield in
 * the SearchPanel class.
 */
public class SearchButtons extends JPanel implements ActionListener
{
	private JRadioButton colLab;
	private JRadioButton clearButton;
	private CentralLayoutWindow centralLayoutWindow;
	private SearchPanel searchPanel;
	
	/**
	 * SearchButtons constructor, takes the mainWindow and this instance of 
	 * SearchBar
	 */
	public SearchButtons( CentralLayoutWindow centralLayoutWindow, SearchPanel searchPanel )
	{
		this.centralLayoutWindow = centralLayoutWindow;
		this.searchPanel = searchPanel;
		
		this.setLayout( new GridLayout(1,2) );
		this.setBorder(SomeUsefullStuff.getJPaneBorders(5));
		
		colLab = new JRadioButton( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/colorSearch_1.gif")));
		colLab.setPressedIcon( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/colorSearch_2.gif")));
		colLab.setDisabledIcon( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/colorSearch_3.gif")));
		colLab.setToolTipText("Color search results");
		colLab.addActionListener( this );
		this.add(colLab);
		
		clearButton = new JRadioButton( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/erase_1.gif")));
		clearButton.setPressedIcon( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/erase_2.gif")));
		clearButton.setDisabledIcon( 
				new ImageIcon( 
				ClassLoader.getSystemResource("images/erase_3.gif")));
		clearButton.setToolTipText("Clear search results");
		clearButton.addActionListener( this );
		this.add(clearButton);
		
		// This must come after both buttons exist, because the override below uses them. Both
		// start disabled until a search finds matches.
		this.setEnabled( false );
	}

	/**
	 * Overridden method, enables or disables
	 * both buttons
	 */
	@Override
	public void setEnabled( boolean onOff )
	{
		// super.setEnabled is not called, so only the two buttons change. The panel's own enabled
		// flag stays as it was.
		colLab.setEnabled( onOff );
		clearButton.setEnabled( onOff );
	}
	
	/**
	 * event handler for searchbar
	 */
	public void actionPerformed( ActionEvent ae )
	{
		Object source = ae.getSource();
			
		//determine which component triggered the event.
		if ( source == colLab && centralLayoutWindow.getTheTree() != null ) {
			boolean isMarked = false;
			
			//call methods necessary to paint and color
			LinkedList leafList = centralLayoutWindow.getTheTree().getRoot().getLeafList();	
			for ( int ii = 0; ii < leafList.size(); ii++ ) {
				//scroll ahead to see if something is explicitly
				//highlited, otherwise return
				Vertex vertex = (Vertex ) leafList.get( ii );
				if ( vertex.getExplicitHighlight() ) {
					isMarked = true;
					// Setting ii to the size ends the loop at the first highlighted leaf.
					ii = leafList.size();
				} 
					
			}
				
			// The color dialog opens only if the last search left at least one leaf highlighted.
			if ( isMarked ) {
				Color color = JColorChooser.showDialog(this,"Choose Color", new Color(0,0,0));
					
				//only do this is not cancelled
				if( color != null ){
					//let vertex know which color to be and then paint itself.
					for ( int ii = 0; ii < leafList.size(); ii++ ) {
						// Reached only when a color was chosen. A cancelled dialog returns null
						// and leaves the highlights untouched.
						Vertex vertex = (Vertex ) leafList.get( ii );
						if ( vertex.getExplicitHighlight() ) {
							vertex.setColor( color.getRed(), color.getGreen(), color.getBlue() );
							// Clearing the highlight after coloring ends this search result, so a
							// second click finds nothing to color.
							vertex.setExplicitHighlight(false);
						}
					}
				}
				// A cancelled dialog keeps the results, so both buttons stay enabled.
				else {
					return;
				}
			}
		} else if ( source == clearButton && centralLayoutWindow.getTheTree() != null ) {
			LinkedList leafList = centralLayoutWindow.getTheTree().getRoot().getLeafList();	
			for( int ii = 0 ; ii < leafList.size(); ii++ ) {
				Vertex vertex = (Vertex) leafList.get( ii );
				vertex.setExplicitHighlight(false);				
			}
			// Restores the placeholder text the search field starts with.
			searchPanel.setText("Search Tree");
		}
		
		// After either action, unless the colour was cancelled, the buttons stay disabled until the
		// next search with matches.
		this.setEnabled( false );
		
		//repaint tree
		if ( centralLayoutWindow.getTheTree() != null ) {
			centralLayoutWindow.rePaintTree();			
		}
	}
}
