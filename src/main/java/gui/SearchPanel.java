package gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import tree.Vertex;

import utils.SomeUsefullStuff;

/**
 * class which sets up a new panel in which a user 
 * can type in values to search for, and then perform
 * functions on the search results (like clear them, 
 * color them, etc...)
 */
public class SearchPanel extends JPanel implements ActionListener
{
	private JButton searchButton;
	private JButton colorButton;
	private JRadioButton colLab;

	//search buttons contains buttons associated with performing actions on 
	//search result such as erase and color results.
	SearchButtons searchButtons;
	
	private JTextField text;
	private CentralLayoutWindow centralLayoutWindow;
	
	/**
	 * basic searchPanel constructor, takes a centralLayoutWindow as
	 * argument, and add's it's subobjects to itself
	 */
	public SearchPanel( CentralLayoutWindow centralLayoutWindow )
	{
		this.centralLayoutWindow = centralLayoutWindow;
		this.setLayout( new BorderLayout() );
		this.setBorder(SomeUsefullStuff.getJPaneBorders(5));
		
		text = new JTextField( 20 );
		text.setText("Search Tree");
		text.setToolTipText("Comma delimited terms");
		text.setFont( new Font("Ariel", Font.PLAIN, 10));
		text.addActionListener( this );
		//search field goes center, it uses up lots of space
		this.add( text, BorderLayout.CENTER );
		
		//build searchButtons class for the east of the BorderLayout
		searchButtons = new SearchButtons( centralLayoutWindow, this);
		this.add( searchButtons, BorderLayout.EAST );
	}

	/**
	 * sets text in textField
	 */
	public void setText( String text )
	{
		this.text.setText( text );
	}
	
	/**
	 * event handler for searchbar
	 */
	public void actionPerformed( ActionEvent ae )
	{
		Object source = ae.getSource();
		
		//if source if text field, do actions performed on
		// field contents
		 
		if ( source == text && centralLayoutWindow.getTheTree() != null ) {
			int numOfMatches = 0;
			//splits search terms at commas
			String searchTerms[] = text.getText().trim().split(",");
			
			//trims the whitespace from search terms.
			for ( int ii = 0; ii < searchTerms.length; ii++ ) {
				// Terms come from splitting on commas, so these trims strip the spaces
				// around them.
				searchTerms[ii] = searchTerms[ii].trim();
			}			
		
			LinkedList leafList = centralLayoutWindow.getTheTree().getRoot().getLeafList();
			//iterate over leaf list 
			// and do checks on all search terms
			for ( int ii = 0; ii < leafList.size(); ii++ ) {
				Vertex vertex = (Vertex ) leafList.get( ii );
				boolean isASubString = true;
				// A leaf matches only if every term is a substring of its title. One failing term
				// is enough to reject it.
				for ( int jj = 0; jj < searchTerms.length; jj++ )
				{
					if ( !vertex.isSubstringInTitle( searchTerms[jj] )) {						
						isASubString = false;
					}
				}
				if ( isASubString ) {
					vertex.setExplicitHighlight( true );
					numOfMatches++;
				} else {
					// Non-matching leaves are unhighlighted, so each search replaces the previous
					// results rather than adding to them.
					vertex.setExplicitHighlight( false );
				}
			}
			// The buttons are enabled only when at least one leaf matched. The count picks
			// singular or plural wording.
			if ( numOfMatches == 1 ) {
				searchButtons.setEnabled( true );
				centralLayoutWindow.printConsoleln( numOfMatches + " match found.", SomeUsefullStuff.CONSOLE_TREE );
			}
			else if ( numOfMatches > 1 ) {
				searchButtons.setEnabled( true );
				centralLayoutWindow.printConsoleln( numOfMatches + " matches found.", SomeUsefullStuff.CONSOLE_TREE );
			}
			else {
				// With no match the buttons are left as they were.
				centralLayoutWindow.printConsoleln( "No matches found.", SomeUsefullStuff.CONSOLE_TREE );
			}
			
		}
		//repaint tree
		if ( centralLayoutWindow.getTheTree() != null ) {
			// The repaint runs on every event from this panel once a tree is loaded, so new
			// highlights show.
			centralLayoutWindow.rePaintTree();			
		}
	}
}
