package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * JPanel used to store tabbedPanel.
 */
public class BottomPanel extends JPanel
{
	/**
	 * JTabbedPane used to store the console
	 * windows.
	 */ 
	private TabbedPanel tabbedPanel;
	/**
	 * Panel to hold the SaveConsole panel.
	 */
	private BottomRightPanel bottomRight;
	
	/**
	 * Instantiates and adds 
	 * tabbedPanel.
	 */
	public BottomPanel( CentralLayoutWindow window )
	{
		// The console tabs take the center so they absorb any extra space. The save and clear
		// buttons sit on the east at their preferred width.
		super( new BorderLayout() );	
		tabbedPanel = new TabbedPanel(window);
		add( tabbedPanel, BorderLayout.CENTER);
		bottomRight = new BottomRightPanel(window);
		add(bottomRight, BorderLayout.EAST);
	}
	
	/**
	 * Clear's selected tab of bottom 
	 * panel
	 */
	public void clearConsole() {
		tabbedPanel.clearConsole();
	}
	
	/**
	 * returns index of currently selected
	 * tab of the tabbedPanel
	 */
	public int whichTabIsSelected()
	{
		return tabbedPanel.whichTabIsSelected();
	}
	
	/**
	 * Gets the string in the currently selected
	 * bottom pane.
	 */
	public String getConsoleString() {
		return tabbedPanel.getConsoleString();
	}
	
	/**
	 * Prints to selected console.
	 */
	public void printConsoleln(String consoleString, int whichConsole) {
		// whichConsole is passed through unchanged and picks the tab that receives the line.
		tabbedPanel.printConsoleln( consoleString, whichConsole );
	}
}
