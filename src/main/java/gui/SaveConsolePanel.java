package gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import utils.SomeUsefullStuff;

/**
 * Part of the BottomPanel object,
 * and used to contain both the save console
 * and the clear console buttons.
 */
public class SaveConsolePanel extends JPanel implements ActionListener {
	/**
	 * RadioButton used to call save
	 *  console function.
	 */
	private JRadioButton saveConsole;
	
	/**
	 * RadioButton used to call clear
	 * console function.
	 */
	private JRadioButton clearConsole;
	
	/**
	 * Edit console button, never created.
	 */
	private JRadioButton editConsole;
	
	/**
	 * CentralLayoutWindow used to 
	 * retrieve current console and 
	 * prompt for saving the information
	 */
	private CentralLayoutWindow centralLayoutWindow;
	
	/**
	 * Basic constructor,
	 * instantiates gui.
	 */
	public SaveConsolePanel( CentralLayoutWindow centralLayoutWindow ) {
		// Two rows, filled in the order added: clear above, save below.
		super( new GridLayout(2,1) );
		this.centralLayoutWindow = centralLayoutWindow;
		
		// Icons are loaded from the classpath under images/, so those files must ship with the
		// program.
		clearConsole = new JRadioButton(
				new ImageIcon(
				ClassLoader.getSystemResource("images/erase_1.gif")));
		clearConsole.setPressedIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/erase_2.gif")));
		clearConsole.setToolTipText("Clear Console");
		clearConsole.addActionListener(this);
		this.add(clearConsole);

		saveConsole = new JRadioButton(
				new ImageIcon(
				ClassLoader.getSystemResource("images/saveConsole_1.gif")));
		saveConsole.setPressedIcon(
				new ImageIcon(
				ClassLoader.getSystemResource("images/saveConsole_2.gif")));
		saveConsole.setToolTipText("Save console data to file");
		saveConsole.addActionListener(this);
		this.add(saveConsole);
	}
	
	/**
	 * Event handler for saveConsole,
	 * and clearConsole
	 */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		String consoleString;
		
		if (source == saveConsole) {
			consoleString = centralLayoutWindow.getConsoleString();
			// The console text is also echoed to standard output before any file is chosen.
			System.out.println(consoleString);
			FileWriter fileWriter = null;
			PrintWriter printWriter = null;
			try {
				String file = SomeUsefullStuff.getFile(this, false).getSelectedFile().getPath();
				// FileWriter replaces an existing file of the same name rather than appending to
				// it.
				fileWriter = new FileWriter(file);
				printWriter = new PrintWriter( fileWriter, false );
				printWriter.println( consoleString );
				// Autoflush is off, so nothing reaches the file until this close. Closing the
				// PrintWriter flushes it and closes the FileWriter too.
				printWriter.close();
				// The confirmation goes to the tab selected now. Any tab other than CONSOLE_TREE
				// is reported as the cluster console.
				if(centralLayoutWindow.
						whichTabIsSelected() == SomeUsefullStuff.CONSOLE_TREE) {
					centralLayoutWindow.printConsoleln
						("Tree console has been saved to: " + file , 
							centralLayoutWindow.whichTabIsSelected() );
				}
				else {
					centralLayoutWindow.printConsoleln
						("Cluster console has been saved to: " + file , 
							centralLayoutWindow.whichTabIsSelected() );
				}
			} catch (Exception e) {
				System.out.println("Exception cought during saving");
				centralLayoutWindow.printConsoleln("Console could not be saved.", centralLayoutWindow.whichTabIsSelected());
			}
		} else if (source == clearConsole) {
			centralLayoutWindow.clearConsole();
		}
	}
}
