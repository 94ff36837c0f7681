package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Part of the BottomPanel object,
 * and used to provide a container
 * for saveConsoleButtons.
 */
public class BottomRightPanel extends JPanel {
	
	/**
	 * Panel used to hold save and clear
	 * buttons.
	 */
	private SaveConsolePanel saveConsole;

	public BottomRightPanel( CentralLayoutWindow centralLayoutWindow ) {
		
		super( new BorderLayout() );
		
		saveConsole = new SaveConsolePanel(centralLayoutWindow);
		// Placing the buttons SOUTH keeps them at the bottom edge instead of stretched over the
		// full height.
		add(saveConsole, BorderLayout.SOUTH);

	}
}
