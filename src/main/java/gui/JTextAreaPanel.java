package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import utils.SomeUsefullStuff;

/**
 * Provides a scrolling text area
 * used as a console window.
 */
public class JTextAreaPanel extends JPanel
{
	private JTextArea treeText;
	
	/**
	 * Constructor, builds gui, and causes the 
	 * scrolling text area
	 */
	public JTextAreaPanel( )
	{
		super( new BorderLayout() );
		treeText = new JTextArea();		
		treeText.setFont( SomeUsefullStuff.getTextAreaFont() );
		
		JScrollPane scrollThis = new JScrollPane( treeText );
		scrollThis.setWheelScrollingEnabled( true );
		
		this.add( scrollThis, BorderLayout.CENTER );
	}
	
	/**
	 * returns the string in the text area
	 */
	public String getText() {
		return treeText.getText();
	}
	
	/**
	 * clears the text area
	 */
	public void clearConsole() {
		// Leaves a single space rather than an empty string, so getText after clearing returns "
		// ".
		treeText.setText( " " );
	}
	
	/**
	 * Appends a string to the current text area
	 */
	public void printConsoleln( String stringToPrint  )
	{
		// Each line gets a leading space and the platform line separator. For example, "done"
		// becomes " done\n" on Unix-like systems.
		treeText.append( " " + stringToPrint + System.getProperty("line.separator"));
	}
}
