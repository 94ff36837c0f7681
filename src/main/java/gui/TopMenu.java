/*
 * Builds the application's Swing menu bar and handles every menu command with one shared
 * ActionListener, which is this object itself. Each item is kept in a field so that
 * actionPerformed can find the clicked item by comparing references. Most commands act on the tree
 * that CentralLayoutWindow holds as the current tree. They write their results to that window's
 * console and open its divider so the output shows, and actionPerformed repaints the tree at the
 * end whenever one is loaded. The check boxes also hold display state, and the public getters
 * expose that state.
 */
package gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import tree.Cluster;
import tree.GraphicalTree;
import tree.Tree;
import tree.Vertex;

import utils.MyStats;
import utils.SomeUsefullStuff;

/**
 * Menu bar and command handler in one class. Because the instance registers itself as listener on
 * every item, adding a new command needs a field, an addJMenuItem or addJCheckBoxMenuItem call in
 * the constructor, and a matching branch in actionPerformed.
 */
public class TopMenu extends JMenuBar implements ActionListener {

	/**
	 * The plain menu items of all the menus.
	 */
	private JMenuItem loadTree, newTree, saveLeafCoords, saveFormattedTree, saveNewickFormat, highlightClusters,getClusterData,
	distancesFromRootsToFile, leafPairDistances, createPDF, generateFileOfXRandomTrees, getIntraClusterData,
	getLeavesThatAreTooCloseToEachOther, hideLeavesFromFile, showLeavesFromFile,
	removeRandomStrainsFromTree, randomTreeSDR,generateRandomTree,textTree,basicTreeData,about,disclamer,getInterClusterData;


	/**
	 * Check box items keep their own selected state. The font style and font size boxes are also
	 * placed in ButtonGroups, so at most one style and one size is selected at a time, while the
	 * display boxes toggle on their own.
	 */
	private JCheckBoxMenuItem 

	/* The JCheckBoxes for dis/enabling parts of the drawn tree.
	 * */
	showRootNode,showClusterRoots,
	showLeafText,showEdgeLengths,showCOT,
	showInternalNode,showLeafNode,showBootstrapValues,displayclusterRootBootstrap,

	/*
	 * JCheckBoxes for manipulating the treePanel font
	 * */
	fontBold,fontItalic,fontPlain,

	/*
	 * JCheckBoxes for setting the size of the treePanel font.
	 * */
	fontSize_16,fontSize_15,fontSize_14,fontSize_13,fontSize_12,fontSize_6,
	fontSize_7,fontSize_8,fontSize_9,fontSize_10,fontSize_11,

	highlightClusterCenterLeaves; 



	/**
	 * Supplies the current tree, the session list, the tree pane and the console. Every command
	 * reaches application state through this reference, so it must be set before any menu event
	 * arrives.
	 */
	private CentralLayoutWindow centralLayoutWindow;

	private Random randVal = new Random();

	/*
	 * Creates a standard menu bar with all its respective submenu elements attached to the central canvas of the program.
	 * */
	public TopMenu(CentralLayoutWindow centralLayoutWindow){

		// The window is stored first because the items built below register this object as
		// listener, and their handlers read this field. The order of the add calls below sets the
		// order of the menus and of their entries on screen.
		this.centralLayoutWindow = centralLayoutWindow;
		/*
		 * FILE menu options
		 * */
		JMenu fileMenu = new JMenu("File");

		addJMenuItem(this.newTree = new JMenuItem ("Load Newick Tree(s)") , fileMenu);
		addJMenuItem(this.loadTree = new JMenuItem ("Load Formatted Tree") , fileMenu);
		fileMenu.addSeparator();
		addJMenuItem(this.saveFormattedTree = new JMenuItem ("Save Formatted Tree") , fileMenu);
		addJMenuItem(this.saveNewickFormat = new JMenuItem ("Save As Newick Tree") , fileMenu);
		fileMenu.addSeparator();
		addJMenuItem(this.createPDF = new JMenuItem ("Export To PDF") , fileMenu);
		add(fileMenu);


		/*
		 * SHOW menu item
		 * */
		JMenu showMenu = new JMenu("Show");

		addJCheckBoxMenuItem(this.showLeafText = new JCheckBoxMenuItem ("Leaf Labels") , showMenu);
		// Leaf labels, the current root and internal nodes start selected. Every other display box
		// starts cleared until the user ticks it.
		showLeafText.setSelected(true);
		showMenu.addSeparator();

		addJCheckBoxMenuItem(this.showRootNode = new JCheckBoxMenuItem ("Current Root") , showMenu);
		showRootNode.setSelected(true);
		addJCheckBoxMenuItem(this.showInternalNode = new JCheckBoxMenuItem ("Internal Nodes") , showMenu);
		showInternalNode.setSelected(true);
		addJCheckBoxMenuItem(this.showLeafNode = new JCheckBoxMenuItem ("Leaf Nodes") , showMenu);
		showMenu.addSeparator();

		addJCheckBoxMenuItem(this.showEdgeLengths = new JCheckBoxMenuItem ("Edge Lengths") , showMenu);
		addJCheckBoxMenuItem(this.showBootstrapValues = new JCheckBoxMenuItem ("Bootstrap Values") , showMenu);
		showMenu.addSeparator();
		addJCheckBoxMenuItem(showClusterRoots = new JCheckBoxMenuItem ("Cluster Roots") , showMenu);
		addJCheckBoxMenuItem(this.highlightClusterCenterLeaves = new JCheckBoxMenuItem ("Cluster Center Leaves") , showMenu);
		addJCheckBoxMenuItem(this.displayclusterRootBootstrap = new JCheckBoxMenuItem ("Cluster Root Bootstrap Values") , showMenu);
		showMenu.addSeparator();
		addJMenuItem(this.showLeavesFromFile = new JMenuItem ("Show Leaf Labels From File") , showMenu);
		addJMenuItem(this.hideLeavesFromFile = new JMenuItem ("Hide Leaf Labels From File") , showMenu);

		add(showMenu);


		/*
		 * FONT stuff
		 * */
		JMenu fontMenu = new JMenu("Font");
		addJCheckBoxMenuItem( this.fontBold = new JCheckBoxMenuItem ("Bold") , fontMenu);
		addJCheckBoxMenuItem( this.fontItalic = new JCheckBoxMenuItem ("Italic"), fontMenu);
		addJCheckBoxMenuItem( this.fontPlain = new JCheckBoxMenuItem ("Plain"), fontMenu);

		// Grouping makes Bold, Italic and Plain exclusive, so ticking one clears the others. None
		// is selected at start, so no style box is ticked until the user picks one.
		ButtonGroup fontStyleGroup = new ButtonGroup();
		fontStyleGroup.add(fontBold);
		fontStyleGroup.add(fontItalic);
		fontStyleGroup.add(fontPlain);


		fontMenu.addSeparator();


		addJCheckBoxMenuItem( this.fontSize_6 = new JCheckBoxMenuItem ("Size 6"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_7 = new JCheckBoxMenuItem ("Size 7"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_8 = new JCheckBoxMenuItem ("Size 8"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_9 = new JCheckBoxMenuItem ("Size 9"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_10 = new JCheckBoxMenuItem ("Size 10"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_11 = new JCheckBoxMenuItem ("Size 11"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_12 = new JCheckBoxMenuItem ("Size 12"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_13 = new JCheckBoxMenuItem ("Size 13"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_14 = new JCheckBoxMenuItem ("Size 14"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_15 = new JCheckBoxMenuItem ("Size 15"), fontMenu);
		addJCheckBoxMenuItem( this.fontSize_16 = new JCheckBoxMenuItem ("Size 16"), fontMenu);

		// The eleven size boxes share one group, so choosing a size clears the previous one. As
		// with style, none is ticked at start.
		ButtonGroup fontSizeGroup = new ButtonGroup();
		fontSizeGroup.add(fontSize_6);
		fontSizeGroup.add(fontSize_7);
		fontSizeGroup.add(fontSize_8);
		fontSizeGroup.add(fontSize_9);
		fontSizeGroup.add(fontSize_10);
		fontSizeGroup.add(fontSize_11);
		fontSizeGroup.add(fontSize_12);
		fontSizeGroup.add(fontSize_13);
		fontSizeGroup.add(fontSize_14);
		fontSizeGroup.add(fontSize_15);
		fontSizeGroup.add(fontSize_16);

		add(fontMenu);


		/*
		 * TREE menu items
		 * */
		JMenu treeMenu = new JMenu("Tree");

		// This entry is a check box, not a plain item. Its state is read by getShowCOT and set
		// from outside through setCOTSelected, as well as being toggled here.
		addJCheckBoxMenuItem(this.showCOT = new JCheckBoxMenuItem ("Find Center Of Tree") , treeMenu);
		treeMenu.addSeparator();
		addJMenuItem(basicTreeData = new JMenuItem("Get Basic Tree Data"),treeMenu);
		/*
		 * Dialogue boxes with options for getting data from the trees -----------------------------------------------------
		 * */
		addJMenuItem(this.leafPairDistances = new JMenuItem ("Get Pairwise Data") , treeMenu); 
		addJMenuItem(this.getLeavesThatAreTooCloseToEachOther = new JMenuItem ("Get Strains Within Minimum Distance From  Each Other") , treeMenu); 
		addJMenuItem(this.saveLeafCoords = new JMenuItem ("Get X-Y Co-ords") , treeMenu);

		addJMenuItem(textTree = new JMenuItem("Get Text Tree Construction"),treeMenu);
		treeMenu.addSeparator();
		addJMenuItem( this.removeRandomStrainsFromTree = new JMenuItem ("Remove Strains From Tree Randomly"), treeMenu);
		treeMenu.addSeparator();
		addJMenuItem(this.generateRandomTree = new JMenuItem ("Generate Random Tree"), treeMenu);
		addJMenuItem( this.generateFileOfXRandomTrees = new JMenuItem ("Generate File Of 'x' Random Trees"), treeMenu);

		add(treeMenu);


		/*
		 * Dialogue boxes with options for creating clusters, associated data and other heavy stuff
		 * */
		JMenu clusterMenu = new JMenu("Clusters");
		addJMenuItem(this.highlightClusters = new JMenuItem ("Pick Clusters Automatically") , clusterMenu);
		clusterMenu.addSeparator();
		addJMenuItem(this.getClusterData = new JMenuItem ("Calculate Subtype Diversity Ratio And Subtype Diversity Variance") , clusterMenu);
		clusterMenu.addSeparator();
		addJMenuItem(this.getIntraClusterData = new JMenuItem ("Get Intra (Within) Cluster Pairwise Data") , clusterMenu);
		addJMenuItem(this.getInterClusterData  = new JMenuItem ("Get Inter (Between) Cluster Pairwise Data") , clusterMenu);
		clusterMenu.addSeparator();
		addJMenuItem(this.randomTreeSDR = new JMenuItem ("Calculate SDR/SDV Distribution From 'x' No. Of Sampled Random Trees"), clusterMenu);
		add(clusterMenu);


		/*
		 * Alerts the user to useful information
		 * */
		JMenu helpMenu = new JMenu("Help");
		addJMenuItem(about = new JMenuItem ("About"), helpMenu);
		addJMenuItem(disclamer = new JMenuItem ("Disclaimer"), helpMenu);
		add(helpMenu);

	}

	/**
	 * Registers this object as the item's listener before adding the item, so every entry in every
	 * menu leads to actionPerformed.
	 */
	private void addJMenuItem(JMenuItem jMenuItem, JMenu jMenu){
		jMenuItem.addActionListener(this);
		jMenu.add(jMenuItem);
	}

	/**
	 * Same body as addJMenuItem, applied to check box items. A JCheckBoxMenuItem fires an
	 * ActionEvent when clicked, so toggling a box also runs actionPerformed.
	 */
	private void addJCheckBoxMenuItem(JCheckBoxMenuItem jMenuItem, JMenu jMenu){
		jMenuItem.addActionListener(this);
		jMenu.add(jMenuItem);
	}


	/*
	 * Handles the actions of all of the menu items in the top menu.
	 * */
	public void actionPerformed(ActionEvent eventButtonClicked) {

		// Commands are matched by reference against the stored fields in one else-if chain, so
		// only the first matching branch runs. Branches that need a tree also test getTheTree()
		// for null, so with no tree loaded those items do nothing except reach the repaint check
		// at the end.
		Object buttonSource = eventButtonClicked.getSource();

		if (buttonSource == this.saveNewickFormat && this.centralLayoutWindow.getTheTree() != null) {
			// The root's title is used as the tree's Newick text. The same value is written to
			// file here and is also passed to the GraphicalTree constructor in the clustering code
			// to rebuild a tree.
			String treeInNewickFormat = centralLayoutWindow.getTheTree().getRoot().getTitle();
			FileWriter out = null;
			PrintWriter pout = null;

			// The path is taken before the try block, so only errors from opening or writing the
			// file lead to the could-not-be-saved message. Save commands pass false to getFile and
			// load commands pass true.
			String savePath = SomeUsefullStuff.getFile(this, false).getSelectedFile().getPath();

			try {
				out = new FileWriter(savePath);
				pout = new PrintWriter(out, false);
				// The PrintWriter is created without auto-flush, so the text reaches the file only
				// when close runs on the next line.
				pout.println(treeInNewickFormat);
				pout.close();
				centralLayoutWindow.printConsoleln("Tree saved to: " + savePath, SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();

			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("Tree scould not be saved.", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();
			}
		}
		else if (buttonSource == this.about) {
			// The text is joined with the platform line separator, so each field prints on its own
			// console line on any operating system.
			String t = System.getProperty("line.separator") + "Version: 1.00 " + System.getProperty("line.separator") + " Authors: Jane Doe and Joe Bloggs "
			+ System.getProperty("line.separator") + " Contact:support@ctree.example " + System.getProperty("line.separator")
			+ " Date of Last Update: 04/03/07 " + System.getProperty("line.separator") + " Referance: XXXXX " + System.getProperty("line.separator") + " " + System.getProperty("line.separator");


			centralLayoutWindow.printConsoleln(t, SomeUsefullStuff.CONSOLE_TREE);
			centralLayoutWindow.openDividerIfClosed();
		}	
		else if (buttonSource == disclamer) {
			String t = System.getProperty("line.separator") + "There is no charge for using CTree. " + System.getProperty("line.separator") + " Users use CTree at their own risk. " +
			System.getProperty("line.separator") + " If using this software in a publication please referance the paper under the 'About CTree' menu option. " + System.getProperty("line.separator") +
			" Report any bugs or sugestions to: support@ctree.example " + System.getProperty("line.separator") + " " + System.getProperty("line.separator");


			centralLayoutWindow.printConsoleln(t, SomeUsefullStuff.CONSOLE_TREE);
			centralLayoutWindow.openDividerIfClosed();
		}	

		else if (buttonSource == this.createPDF && this.centralLayoutWindow.getTheTree() != null) {
			String savePath = SomeUsefullStuff.getFile(this, false).getSelectedFile().getPath();
			// The tree pane does the PDF export, writing to the chosen path.
			this.centralLayoutWindow.getTreePane().makePDF(savePath);
		}



		else if (buttonSource == this.textTree && this.centralLayoutWindow.getTheTree() != null) {
			// Prints a text rendering of the whole tree, starting at its root, to the tree
			// console.
			centralLayoutWindow.printConsoleln(centralLayoutWindow.getTheTree().getTextGraph(centralLayoutWindow.getTheTree().getRoot(),5), SomeUsefullStuff.CONSOLE_TREE);
			centralLayoutWindow.openDividerIfClosed();
		}

		else if (buttonSource == this.generateRandomTree) {
			// Creates a new random tree, makes it the session's current tree and draws it. Any bad
			// input or failure ends in the Check input parameters message, and the displayed tree
			// is left unchanged.
			int populationSize = 0, sampleSize = 0;
			double birthProbability = 0.0;

			Random randomVal = new Random();
			try {


				/*
				 * Getting user input parameters and creating random tree.
				 */

				populationSize = new Integer(JOptionPane.showInputDialog("Initial Population Size (will be sampled from):")).intValue();
				// Unlike the SDR sampling command, these values are not range checked here. Only a
				// value that fails to parse as a number stops the command, through the catch.
				birthProbability = new Double(JOptionPane.showInputDialog("Probability Of Birth (value between 0 and 1):")).doubleValue();
				sampleSize = new Integer(JOptionPane.showInputDialog("Sample Size")).intValue();

				GraphicalTree randomTreeToBeAnalysed = new GraphicalTree();
				randomTreeToBeAnalysed.growRandomTree(populationSize, birthProbability, 0.0);
				// Removing populationSize minus sampleSize strains leaves sampleSize leaves. For
				// example, a population of 100 with a sample of 30 removes 70 randomly chosen
				// strains.
				randomTreeToBeAnalysed.reomoveStrainsFromTree(populationSize - sampleSize, randomVal);

				// The horizontal scale is fitted to the initial drawing diameter and the vertical
				// scale is reset to 1.0 before the first paint, so the new tree is drawn at the
				// default size.
				randomTreeToBeAnalysed.setXExpansion(randomTreeToBeAnalysed.findBestXExpansion(GraphicalTree.INITIAL_TREE_DIAMETER_SIZE));
				randomTreeToBeAnalysed.setYExpansion(1.0);

				// The tree is registered with the session before it is made current, so the
				// session list also holds the tree that is displayed.
				centralLayoutWindow.addOrReplaceSessionTree(randomTreeToBeAnalysed);
				centralLayoutWindow.setTheTree(randomTreeToBeAnalysed);
				centralLayoutWindow.rePaintTree();

				centralLayoutWindow.printConsoleln("Random tree generated.", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();

			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("Check input parameters.", SomeUsefullStuff.CONSOLE_TREE);
			}

		}

		else if (buttonSource == this.removeRandomStrainsFromTree && this.centralLayoutWindow.getTheTree() != null) {

			int strainCountToRemove = 0;
			Random randomVal = new Random();

			try {

				// Prunes the current tree in place rather than a copy. The console message repeats
				// the requested count, and an unparsable count goes to the catch before anything
				// is removed.
				strainCountToRemove = new Integer(JOptionPane.showInputDialog("Number Of Strains To Remove:")).intValue();

				centralLayoutWindow.getTheTree().reomoveStrainsFromTree(strainCountToRemove, randomVal);
				centralLayoutWindow.rePaintTree();
				centralLayoutWindow.printConsoleln(strainCountToRemove + " strain(s) removed.", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();



			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("Check input parameters.", SomeUsefullStuff.CONSOLE_TREE);

			}


		}

		else if (buttonSource == this.newTree) {
			try{
				GraphicalTree tempTree;
				// Lines are read and appended to one buffer until it holds a ';'. The buffer is
				// then parsed as one tree, added to the session and cleared. For example, the
				// lines "(A:1," and "B:2);" build "(A:1,B:2);" and give one tree, so a single file
				// can hold many trees and a tree may span lines.
				String filePath = SomeUsefullStuff.getFile(this, true).getSelectedFile().getPath();

				boolean keepTrying = true;
				boolean treeFound = false;
				FileReader fileReader = new FileReader(filePath);
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				String savedText = "";

				tempTree = null;
				while (keepTrying != false) {
					try {
						// readLine returns null at end of file and new String(null) then throws,
						// which is what ends this loop. Any other read or parse error ends it the
						// same way, with the trees parsed so far kept.
						String tempVal = new String(bufferedReader.readLine()).trim().replaceAll(System.getProperty("line.separator"), "");
						// Each line is trimmed before it is appended, so indentation and trailing
						// spaces between lines of one tree are dropped from the parsed text.
						savedText += tempVal;

						int index = savedText.indexOf(";");
						if (index > - 1){
							tempTree = new GraphicalTree(savedText);
							centralLayoutWindow.addOrReplaceSessionTree(tempTree);
							savedText = "";
							treeFound = true;
						}

					}
					catch (Exception e){
						keepTrying = false;
					}

				}
				bufferedReader.close();
				// A file with no ';' at all is still parsed as one tree made of all its text, and a
				// tree that failed to parse above still holds its ';' and is parsed again. A parse
				// failure there goes to the outer catch.
				if (treeFound == false || savedText.indexOf(";") > -1){
					tempTree = new GraphicalTree(savedText);
					centralLayoutWindow.addOrReplaceSessionTree(tempTree);
				}

				// The tree parsed last becomes the current tree, while the earlier trees from the
				// file stay in the session list.
				this.centralLayoutWindow.setTheTree(tempTree);

				this.centralLayoutWindow.rePaintTree();

				centralLayoutWindow.printConsoleln(filePath + " loaded", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();

			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("File not be loaded - check tree is in correct NEWICK (.ph/.phb) format." , SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();

			}

		}

		/*
		 * Loads a tree
		 */
		else if (buttonSource == this.loadTree) {
			try{

				String filePath = SomeUsefullStuff.getFile(this, true).getSelectedFile().getPath();

				FileReader fileReader = new FileReader(filePath);
				// Opening and closing the file first makes a missing or unreadable file throw
				// here, before Tree.loadTree is called, and so show the could-not-load message.
				fileReader.close();

				// If the loaded object is not a GraphicalTree, the cast throws ClassCastException,
				// and a file that holds no tree gives null. Either way the user sees the
				// could-not-load message and the shown tree stays.
				GraphicalTree tempTree = (GraphicalTree)Tree.loadTree(filePath);
				if (tempTree == null) {
					throw new Exception("No tree in " + filePath);
				}
				centralLayoutWindow.addOrReplaceSessionTree(tempTree);
				this.centralLayoutWindow.setTheTree(tempTree);
				this.centralLayoutWindow.rePaintTree();

				centralLayoutWindow.printConsoleln(filePath + " loaded", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();

			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("File could not be loaded.", SomeUsefullStuff.CONSOLE_TREE);		
				centralLayoutWindow.openDividerIfClosed();
			}

		}
		else if (buttonSource == this.saveFormattedTree && this.centralLayoutWindow.getTheTree() != null) {
			String filePath = SomeUsefullStuff.getFile(this, false).getSelectedFile().getPath();
			try{

				// Writes the current tree in the program's own formatted form, which the Load
				// Formatted Tree command reads back through Tree.loadTree.
				centralLayoutWindow.getTheTree().saveTree(filePath);
				centralLayoutWindow.printConsoleln("Tree saved to: " + filePath, SomeUsefullStuff.CONSOLE_TREE);	
				centralLayoutWindow.openDividerIfClosed();
			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("Tree could not be saved. ", SomeUsefullStuff.CONSOLE_TREE);
				centralLayoutWindow.openDividerIfClosed();
			}
		} 

		else if (buttonSource == this.saveLeafCoords && this.centralLayoutWindow.getTheTree() != null) {
			// Both lines below print to the console and open the divider from inside the helpers,
			// so the extra openDividerIfClosed call here has no further effect on an already open
			// divider.
			getLeafXYCoords();
			centralLayoutWindow.openDividerIfClosed();

		}

		else if (buttonSource == this.basicTreeData && this.centralLayoutWindow.getTheTree() != null) {

			printBasicTreeData();
			centralLayoutWindow.openDividerIfClosed();					

		}

		else if (buttonSource == this.randomTreeSDR) {

			// Samples many random trees, picks a clustering for each and prints the spread of
			// their SDR and SDV values. The warning is printed before the inputs are asked for,
			// because the loop below can run for a long time.
			centralLayoutWindow.printConsoleln("This may take a while depending on your sample size, number of samples and processor.", SomeUsefullStuff.CONSOLE_TREE);

			// The minus one starting values are only placeholders. When parsing fails the catch
			// clears validInputs, so these values are never used to build a tree.
			int treeCount = -1, populationSize = -1, sampleSize = -1;
			double birthProbability = -1.0;
			Random randomVal = new Random();

			boolean validInputs = true;


			try {

				/*
				 * Getting user input parameters.
				 */
				treeCount = new Integer(JOptionPane.showInputDialog("No. Of Trees To Generate:")).intValue();
				// Each check below adds its own console message, so one run can report several
				// problems at once. For example, a sample of 5 with a population of 3 reports both
				// the population check and the minimum of 9.
				populationSize = new Integer(JOptionPane.showInputDialog("Initial Population Size:")).intValue();
				birthProbability = new Double(JOptionPane.showInputDialog("Probability Of Birth (value between 0 and 1):")).doubleValue();
				sampleSize = new Integer(JOptionPane.showInputDialog("Sample Size (max. value = 124):")).intValue();

				if (sampleSize > 125) {
					validInputs = false;
					centralLayoutWindow.printConsoleln("No. of taxa in the sample size exceeds the maximum allowed input (max = 125 taxa) for this algorithm.", SomeUsefullStuff.CONSOLE_TREE);
				}

				if (birthProbability > 1) {
					validInputs = false;
					centralLayoutWindow.printConsoleln("Probability of birth exceeds 1.", SomeUsefullStuff.CONSOLE_TREE);
				}

				if (birthProbability <= 0) {
					validInputs = false;
					centralLayoutWindow.printConsoleln("Probability of birth les than or equal to 0.", SomeUsefullStuff.CONSOLE_TREE);
				}

				if (populationSize < sampleSize) {
					validInputs = false;
					centralLayoutWindow.printConsoleln("The tree size (max. no. of leaves) is less than the sampling size.", SomeUsefullStuff.CONSOLE_TREE);
				}

				// Each tree must yield 3 clusters of 3 leaves below, so fewer than 9 leaves could
				// never be accepted.
				if (sampleSize < 9) {
					// Clearing validInputs skips the generation block below, but the loop of
					// checks keeps running so that every failed check is reported.
					validInputs = false;
					centralLayoutWindow.printConsoleln("The sample size is less than 9, the least that can hold 3 clusters of 3 strains.", SomeUsefullStuff.CONSOLE_TREE);
				}

			}
			catch (Exception e){
				validInputs = false;
				centralLayoutWindow.printConsoleln("Check input parameter formats.", SomeUsefullStuff.CONSOLE_TREE);

			}

			/*
			 * Generating trees and analysing
			 */

			if (validInputs != false){

				try {
					// Both arrays are sized to the requested count. Every slot is filled, because
					// index only grows when a tree yields an accepted clustering.
					double[] sdvArray = new double[treeCount];
					double[] sdrArray = new double[treeCount];
					/*
					 * Do clustering by sampling the range of possible cut-off points and keep the clustering with the lowest
					 * positive score whose clusters all have enough leaves and that has enough clusters.
					 */

					// index only advances once a usable clustering has been found for the generated tree
					for (int index = 0; index < treeCount; )
					{

						// Each attempt builds a fresh tree, so a tree whose clustering is rejected
						// is dropped and a new random tree is grown.
						Tree randomTreeToBeAnalysed = new Tree();

						randomTreeToBeAnalysed.growRandomTree(populationSize, birthProbability, 0.0);

						randomTreeToBeAnalysed.reomoveStrainsFromTree((populationSize - sampleSize), randomVal);
						// The cut-off step is fixed at 2 here, while the manual cluster command
						// asks the user for it. With step 2 the buffer size is 100/2+1 = 51 slots,
						// and cut-offs 20, 22, up to 98 use 40 of them.
						double currentClusteringParameter = 2;


						// Here every cluster needs at least 3 leaves and a clustering needs at
						// least 3 clusters, which the minimum sample size of 9 checked above
						// matches.
						int minimumPossibleClusleaves = 3;
						int minimumPossibleNo = 3;
						// The pruned tree's Newick text is kept so that each cut-off can cluster a
						// fresh GraphicalTree built from it, rather than re-clustering one tree
						// many times.
						String originalTreeTitle = randomTreeToBeAnalysed.getRoot().getTitle();
						double rangeOfPossibleValues = (100 / currentClusteringParameter) + 1;
						// Rounding up when Math.round rounds down turns the size into a ceiling.
						// For example, a step of 3 gives 34.33, which rounds to 34 and is raised
						// to 35.
						int rangeOfPossibleValuesRounded=(int) Math.round(rangeOfPossibleValues);
						if (rangeOfPossibleValuesRounded < rangeOfPossibleValues)
							rangeOfPossibleValuesRounded +=1;
						double[] allScores = new double[rangeOfPossibleValuesRounded];
						boolean[] clustersLargeEnough = new boolean[rangeOfPossibleValuesRounded];
						GraphicalTree[] graphicalTreeClusters = new GraphicalTree[rangeOfPossibleValuesRounded];
						for (int setToZeroCounter =0;setToZeroCounter<graphicalTreeClusters.length;setToZeroCounter++){
							allScores[setToZeroCounter] =0;
							graphicalTreeClusters[setToZeroCounter] = null;
							clustersLargeEnough[setToZeroCounter] = false;
						}
						int currentCluster = 0;
						for (double cuttOffPoint =20.0;cuttOffPoint<99;cuttOffPoint+=currentClusteringParameter)
						{
							GraphicalTree tempTree = new GraphicalTree(originalTreeTitle);
							// setClustersFast groups the leaves at this cut-off, and getClusters
							// then returns the groups found, which are checked below for size.
							tempTree.setClustersFast(cuttOffPoint, true, true);
							Cluster[] tempClusterArray = tempTree.getClusters(); 
							// The flag starts true and is cleared if any single cluster has fewer
							// leaves than the minimum, so one small cluster rejects the whole
							// cut-off.
							clustersLargeEnough[currentCluster] = true;
							for (int clusCount =0;clusCount<tempClusterArray.length;clusCount++)
							{
								if (tempClusterArray[clusCount].getNoOfClusterLeaves()<minimumPossibleClusleaves)
								{
									clustersLargeEnough[currentCluster]= false;
								}
							}
							// Slot 2 of getTreeData is the score used for ranking. It is the same
							// slot that is later stored in sdrArray.
							allScores[currentCluster] = tempTree.getTreeData()[2];

							graphicalTreeClusters[currentCluster] = tempTree;
							currentCluster+=1;
							// Once a cut-off gives one cluster or none, the scan stops. Higher
							// cut-offs are not tried, and their slots stay null so the selection
							// loop skips them.
							if (tempTree.getClusters().length<=1){
								break;
							}
						}


						// Picks the lowest score strictly between 0 and 1, among cut-offs whose
						// clusters are all large enough and number at least 3. Because the
						// starting bound is 1, scores of 1 or more are never chosen, and -1 means
						// nothing qualified.
						int okClusInner=-1;
						double okClusterScoreInner=1;
						for (int iterator =0;iterator<graphicalTreeClusters.length;iterator++){
							if(graphicalTreeClusters[iterator] != null){
								if (allScores[iterator]<okClusterScoreInner){
									if (allScores[iterator]>0.0){
										if (clustersLargeEnough[iterator] == true){
											if (graphicalTreeClusters[iterator].getClusters().length>=minimumPossibleNo)
											{	
												okClusterScoreInner=allScores[iterator];
												okClusInner = iterator;

											}
										}
									}
								}
							}
						}
						if (okClusInner!=-1){
							double[] goodClusterDataArray = graphicalTreeClusters[okClusInner].getTreeData();
							// The arrays are parallel and indexed by accepted tree. Slot 2 is the
							// SDR and slot 1 the SDV.
							sdvArray[index] = goodClusterDataArray[1];
							sdrArray[index] = goodClusterDataArray[2];
							index++;
						}
					}

					centralLayoutWindow.printConsoleln("Random tree analysis results: ", SomeUsefullStuff.CONSOLE_CLUSTER);
					String sdrValues = "";
					String sdvValues = "";
					// Values are joined with ", " after every entry, so each list ends with a
					// trailing separator.
					for (int index = 0; index < sdrArray.length; index += 1)
					{
						sdrValues += sdrArray[index] + ", ";
						sdvValues += sdvArray[index] + ", ";
					}
					centralLayoutWindow.printConsoleln("SDR value for each tree: " + sdrValues, SomeUsefullStuff.CONSOLE_CLUSTER);
					centralLayoutWindow.printConsoleln("SDV value for each tree: " + sdvValues, SomeUsefullStuff.CONSOLE_CLUSTER);
					// MyStats works on plain double arrays, so the mean and standard deviation
					// cover every accepted tree, one value each.
					MyStats myStats = new MyStats();
					double averageSDR = myStats.getMean(sdrArray);
					double sdSDR = myStats.getStandardDeviation(sdrArray);
					double averageSDV = myStats.getMean(sdvArray);
					double sdSDV = myStats.getStandardDeviation(sdvArray);
					centralLayoutWindow.printConsoleln("Mean SDR: " + averageSDR, SomeUsefullStuff.CONSOLE_CLUSTER);
					centralLayoutWindow.printConsoleln("SDR Standard Deviation: +/-" + sdSDR, SomeUsefullStuff.CONSOLE_CLUSTER);
					centralLayoutWindow.printConsoleln("Mean SDV: " + averageSDV, SomeUsefullStuff.CONSOLE_CLUSTER);
					centralLayoutWindow.printConsoleln("SDV Standard Deviation: " + sdSDV, SomeUsefullStuff.CONSOLE_CLUSTER);
				}

				catch (Exception e){

					// Unlike the other commands, this catch also prints the stack trace to
					// standard error, alongside the console message.
					e.printStackTrace();
					centralLayoutWindow.printConsoleln("Check input parameters.", SomeUsefullStuff.CONSOLE_TREE);
				}



			}		

		}

		else if (buttonSource == this.generateFileOfXRandomTrees) {
			int treeCount = 0, populationSize = 0, sampleSize = 0;
			double birthProbability = 0.0;

			// One Random instance is shared by every tree in the batch, so each pruning draws from
			// the same sequence.
			Random randomVal = new Random();
			try {


				/*
				 * Getting user input parameters.
				 */
				treeCount = new Integer(JOptionPane.showInputDialog("No. Of Trees To Generate:")).intValue();
				populationSize = new Integer(JOptionPane.showInputDialog("Initial Population Size (will be sampled from):")).intValue();
				birthProbability = new Double(JOptionPane.showInputDialog("Probability Of Birth (value between 0 and 1):")).doubleValue();
				sampleSize = new Integer(JOptionPane.showInputDialog("Sample Size")).intValue();


				FileWriter out = null;
				PrintWriter pout = null;

				// The file is chosen only after all four values have parsed, so a bad number stops
				// the command before any save dialog opens.
				try{
					String savePath = SomeUsefullStuff.getFile(this, false).getSelectedFile().getPath();

					out = new FileWriter(savePath);
					pout = new PrintWriter(out, false);

					Tree randomTree;
					for (int index = 0; index < treeCount; index += 1)
					{
						randomTree = new Tree();
						randomTree.growRandomTree(populationSize, birthProbability, 0.0);
						// reomoveStrainsFromTree returns the pruned tree as text. That text is
						// parsed into a new Tree whose root title is written, so each line of the
						// file holds one tree.
						String prunedTreeString =  randomTree.reomoveStrainsFromTree(populationSize - sampleSize, randomVal);

						pout.println(new Tree(prunedTreeString).getRoot().getTitle());
					}

					// Closing flushes the non-auto-flushing writer. The success message is printed
					// only after every tree has been written.
					pout.close();
					centralLayoutWindow.printConsoleln("Your trees have been saved to: " + savePath, SomeUsefullStuff.CONSOLE_TREE);
					centralLayoutWindow.printConsoleln("  " , SomeUsefullStuff.CONSOLE_TREE);
				}
				catch (Exception e){
					// Errors in choosing or writing the file are reported in the console pane too,
					// and the file is closed. Input format errors go to the outer catch instead.
					System.out.println("Exception cought during saving");
					if (pout != null) pout.close();
					centralLayoutWindow.printConsoleln("Random trees could not be saved.", SomeUsefullStuff.CONSOLE_TREE);
				}
			}
			catch (Exception e){
				centralLayoutWindow.printConsoleln("Check input parameters.", SomeUsefullStuff.CONSOLE_TREE);
			}
		}

		else if (buttonSource == this.getLeavesThatAreTooCloseToEachOther && this.centralLayoutWindow.getTheTree() != null) {
			try {

				double minimumDistancePercentage = 0;

				// The value is a percentage of the combined two largest root distances. The
				// conversion to a distance happens in getLeavesWithinMinDistanceOfEachOther.
				minimumDistancePercentage = new Double(JOptionPane.showInputDialog("Please input a % that is the minimum distance between leaves")).doubleValue();

				try {
					getLeavesWithinMinDistanceOfEachOther(minimumDistancePercentage);
					centralLayoutWindow.openDividerIfClosed();
				}

				catch (Exception e) {
					centralLayoutWindow.printConsoleln("The listing could not be completed.", SomeUsefullStuff.CONSOLE_TREE);
				}
			}
			catch (Exception eException) {
				// Only a number that cannot be parsed reaches this dialog. Errors inside the
				// listing are reported in the console by the inner catch.
				JOptionPane.showMessageDialog(null, "Value must be in the format of X.XX or X where X is a number.", "alert", JOptionPane.ERROR_MESSAGE);

			}
		}

		else if (buttonSource == this.highlightClusters && this.centralLayoutWindow.getTheTree() != null) {

			// Trees with more than 125 leaves are refused before any prompt is shown, and the same
			// limit is used for the sample size in the SDR sampling command.
			if (centralLayoutWindow.getTheTree().getNumberOfLeaves() > 125) {
				centralLayoutWindow.printConsoleln("No. of taxa exceeds the maximum allowed input (max = 125 taxa) for this algorithm.", SomeUsefullStuff.CONSOLE_TREE);
			}

			else {		
				centralLayoutWindow.printConsoleln("This may take a few minutes depending on your sample size and processor.", SomeUsefullStuff.CONSOLE_TREE);

				double currentClusteringParameter = 0;
				try{
					// The prompt repeats until the value is within 1 to 100 inclusive. Cancel
					// returns null, new Double(null) throws, and the outer catch then ends the
					// action with the input message.
					while (currentClusteringParameter < 1 || currentClusteringParameter > 100)
					{
						// The sensitivity is the step between the cut-offs tried. A step of 5
						// tries 20, 25, up to 95, which is 16 cut-offs, while 100 tries only 20.
						currentClusteringParameter = new Double(JOptionPane.showInputDialog("Please Specify the Sensitivity Of the Process (1.00 - 100.00).")).doubleValue();
					}

					// Sets the smallest cluster size accepted. Any cut-off that produces a cluster
					// with fewer leaves than this is rejected as a whole.
					int minimumPossibleClusleaves = new Integer(JOptionPane.showInputDialog("Min No. Of Strains Allowed in Cluster - (usually 2)")).intValue();


					try{

						String newickFormatString = centralLayoutWindow.getTheTree().getRoot().getTitle(); 

						/*
						 * Do clustering by sampling the range of possible cut-off points and keep the clustering with the lowest
						 * positive score whose clusters all have enough leaves and that has at least two clusters.
						 */

						double rangeOfPossibleValues = (100 / currentClusteringParameter) + 1;
						// Rounds the buffer size up, the same way as in the sampling command. For
						// a step of 1, 100/1+1 = 101 slots hold the cut-offs 20 to 98.
						int rangeOfPossibleValuesRounded=(int) Math.round(rangeOfPossibleValues);
						if (rangeOfPossibleValuesRounded < rangeOfPossibleValues)
							rangeOfPossibleValuesRounded +=1;
						double[] allScores = new double[rangeOfPossibleValuesRounded];
						boolean[] clustersLargeEnough = new boolean[rangeOfPossibleValuesRounded];
						GraphicalTree[] graphicalTreeClusters = new GraphicalTree[rangeOfPossibleValuesRounded];
						int currentCluster = 0;
						for (double cuttOffPoint =20.0;cuttOffPoint<99;cuttOffPoint+=currentClusteringParameter)
						{
							// Each cut-off clusters a fresh tree rebuilt from the current tree's
							// Newick text. The displayed tree is therefore never changed by the
							// scan, only replaced if a clustering is chosen.
							GraphicalTree tempTree = new GraphicalTree(newickFormatString);
							tempTree.setClustersFast(cuttOffPoint, true, true);
							Cluster[] tempClusterArray = tempTree.getClusters(); 
							clustersLargeEnough[currentCluster] = true;
							for (int clusCount =0;clusCount<tempClusterArray.length;clusCount++)
							{
								if (tempClusterArray[clusCount].getNoOfClusterLeaves()<minimumPossibleClusleaves)
								{
									clustersLargeEnough[currentCluster]= false;
								}

							}
							allScores[currentCluster] = tempTree.getTreeData()[2];
							graphicalTreeClusters[currentCluster] = tempTree;
							currentCluster+=1;
							if (tempTree.getClusters().length<=1){
								break;
							}

						}
						// Same selection rule as the sampling command, except that two clusters
						// are enough here and the minimum cluster size comes from the user.
						int okClus=-1;
						double okClusterScore=1;
						for (int iterator =0;iterator<graphicalTreeClusters.length - 2;iterator++){
							if(graphicalTreeClusters[iterator] != null){
								if (allScores[iterator]<okClusterScore){
									if (allScores[iterator]>0){
										if (clustersLargeEnough[iterator]== true){
											if (graphicalTreeClusters[iterator].getClusters().length>=2){
												okClusterScore=allScores[iterator];
												okClus = iterator;

											}
										}
									}
								}
							}
						}

						if (okClus!=-1){
							// The chosen tree already holds its clusters from setClustersFast. It
							// replaces the current tree, so earlier display scaling on the old
							// tree object does not carry over.
							GraphicalTree goodCluster = graphicalTreeClusters[okClus];

							this.centralLayoutWindow.addOrReplaceSessionTree(goodCluster);

							this.centralLayoutWindow.setTheTree(goodCluster);
							this.centralLayoutWindow.rePaintTree();
							// setState updates the two boxes in code without a click, so the
							// repaint at the end of actionPerformed draws the cluster roots and
							// center leaves of the new clustering.
							this.showClusterRoots.setState(true);
							this.highlightClusterCenterLeaves.setState(true);

						}
						else{
							JOptionPane.showMessageDialog(null, "Could not heuristically find clusters on this tree - try altering input parameters!.", "alert", JOptionPane.ERROR_MESSAGE);

						}
						// Clearing the slots drops this array's references to the trees that were
						// not chosen.
						for(int iterator = 0;iterator<graphicalTreeClusters.length;iterator++){
							graphicalTreeClusters[iterator] = null;
						}		

					}

					catch (Exception e){
						centralLayoutWindow.printConsoleln("Clusters could not be picked.", SomeUsefullStuff.CONSOLE_TREE);
					}
				}
				catch (Exception e){
					centralLayoutWindow.printConsoleln("Check input parameters.", SomeUsefullStuff.CONSOLE_TREE);
				}

			}


		}

		else if (buttonSource == this.getClusterData && this.centralLayoutWindow.getTheTree() != null) {

			// getClusters returns null when no clustering has been picked for the current tree.
			// The three cluster reports below check for that first and print No clusters chosen
			// instead.
			Cluster[] tempClusterArray = this.centralLayoutWindow.getTheTree().getClusters();
			if (tempClusterArray != null) {
				clusterDataToConsole(tempClusterArray);
				centralLayoutWindow.openDividerIfClosed();
			}
			else{
				centralLayoutWindow.printConsoleln("No clusters chosen", SomeUsefullStuff.CONSOLE_CLUSTER);
				centralLayoutWindow.openDividerIfClosed();
			}
		}
		else if (buttonSource == this.getInterClusterData && this.centralLayoutWindow.getTheTree() != null) {

			Cluster[] tempClusterArray = this.centralLayoutWindow.getTheTree().getClusters();
			if (tempClusterArray != null) {
				getInterClusterData(tempClusterArray);
			}
			else{
				centralLayoutWindow.printConsoleln("No clusters chosen", SomeUsefullStuff.CONSOLE_CLUSTER);
				centralLayoutWindow.openDividerIfClosed();
			}

		}
		else if (buttonSource == this.getIntraClusterData && this.centralLayoutWindow.getTheTree() != null) {

			Cluster[] tempClusterArray = this.centralLayoutWindow.getTheTree().getClusters();
			if (tempClusterArray != null) {
				getIntraClusterData(tempClusterArray);
				centralLayoutWindow.openDividerIfClosed();
			}
			else{
				centralLayoutWindow.printConsoleln("No clusters chosen", SomeUsefullStuff.CONSOLE_CLUSTER);
				centralLayoutWindow.openDividerIfClosed();
			}

		}


		else if (buttonSource == this.leafPairDistances && this.centralLayoutWindow.getTheTree() != null) {
			getLeafPairDistances();	
			centralLayoutWindow.openDividerIfClosed();
		}


		else if (buttonSource == this.fontItalic && this.centralLayoutWindow.getTheTree() != null){
			// Only the style is changed, and the size is kept. The pane's font is then refreshed
			// for whichever layout is active, checking circle before square, and it is left
			// unchanged if neither is active.
			this.centralLayoutWindow.getTheTree().setTreeFontType(Font.ITALIC);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}

		else if (buttonSource == this.fontBold && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setTreeFontType(Font.BOLD);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}

		else if (buttonSource == this.fontPlain && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setTreeFontType(Font.PLAIN);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}

		/*
		 * Sets the font size of the tree construction for both the square and cirlce trees.
		 * */
		else if (buttonSource == this.fontSize_6 && this.centralLayoutWindow.getTheTree() != null){
			// The size is set for both layouts so that switching between circle and square keeps
			// the chosen size. Only the active layout's font is pushed to the pane.
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(6);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(6);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_7 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(7);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(7);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}

		else if (buttonSource == this.fontSize_8 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(8);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(8);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_9 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(9);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(9);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_10 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(10);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(10);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_11 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(11);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(11);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_12 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(12);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(12);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_13 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(13);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(13);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_14 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(14);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(14);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_15 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(15);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(15);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}
		else if (buttonSource == this.fontSize_16 && this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.getTheTree().setCircleTreeFontSize(16);
			this.centralLayoutWindow.getTheTree().setSquareTreeFontSize(16);
			if (centralLayoutWindow.getIsCircleTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getCircleTreeFont());
			}
			else if (centralLayoutWindow.getIsSquareTree()) {
				this.centralLayoutWindow.getTreePane().setFont(this.centralLayoutWindow.getTheTree().getSquareTreeFont());
			}

		}

		else if (buttonSource == this.showLeavesFromFile && this.centralLayoutWindow.getTheTree() != null){

			try{
				// If the chooser returns no file, the exception is swallowed by the empty catch,
				// so cancelling ends the command with no message.
				String savePath = SomeUsefullStuff.getFile(this, true).getSelectedFile().getPath();
				// Show passes true and Hide passes false. showLeavesFromFile hides the matching
				// leaves' labels when this flag is false.
				showLeavesFromFile(savePath, true);
			}
			catch(Exception e){
			}
		}
		else if (buttonSource == this.hideLeavesFromFile && this.centralLayoutWindow.getTheTree() != null){

			try{
				String savePath = SomeUsefullStuff.getFile(this, true).getSelectedFile().getPath();
				showLeavesFromFile(savePath, false);
			}
			catch(Exception e){
			}
		}




		else if (buttonSource == this.showCOT && this.centralLayoutWindow.getTheTree() != null){
			// The center of the tree is computed only when the box has just been ticked. Unticking
			// only repaints, and getShowCOT then reports false.
			if (this.showCOT.getState() == true){
				this.centralLayoutWindow.getTheTree().getCOT();
			}
			this.centralLayoutWindow.rePaintTree();


		}

		
		// Every command ends here, so any change to the current tree or display settings is
		// redrawn, even where a branch has already repainted.
		if (this.centralLayoutWindow.getTheTree() != null){
			this.centralLayoutWindow.rePaintTree();

		}

	}

	/**
	 * Sets the state of the center of tree checkbox.
	 */
	public void setCOTSelected(boolean visibility){
		// Changes the box state in code without firing actionPerformed, so no center-of-tree
		// calculation runs as a side effect.
		this.showCOT.setState(visibility);
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getShowCOT(){
		// Current state of the Find Center Of Tree box, whether set by the user or through
		// setCOTSelected.
		return this.showCOT.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getDisplayLeafLabels() {
		return this.showLeafText.getState();
	}




	/**
	 * Reports whether the Leaf Nodes box is ticked. It starts cleared.
	 */
	public boolean getDisplayLeafNodes() {
		return this.showLeafNode.getState();
	}

	/**
	 * Reports whether the Internal Nodes box is ticked. It starts ticked.
	 */
	public boolean getDisplayInternalNodes() {
		return this.showInternalNode.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getDisplayRootNode() {
		return this.showRootNode.getState();
	}


	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getDisplayBootstrapValues() {
		return this.showBootstrapValues.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getDisplayEdgeLabels() {
		return this.showEdgeLengths.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getHighlightClusterRoots() {
		return this.showClusterRoots.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getHighlightCladCenterLeaves() {
		return this.highlightClusterCenterLeaves.getState();
	}

	/**
	 * Gets the visibility variable from the JCheckbox.
	 */
	public boolean getDisplayClusterRootBootstrap() {
		return this.displayclusterRootBootstrap.getState();
	}






	/**
	 * Goes through the titles of the leaves of the tree and sees whether they are present in the provided file.
	 * If a match is found then the label of the vertex is shown, or hidden when visibility is false.
	 * 
	 * @param filePath The path to the location of the file that is loaded.
	 * @param visibility true to show the matching labels, false to hide them
	 */
	private void showLeavesFromFile(String filePath, boolean visibility) {

		// Each line of the file is taken as one leaf title and compared exactly with equals,
		// without trimming. A line with extra spaces or different case therefore matches no leaf.
		boolean keepTrying = true;
		FileReader fileReader = null;

		LinkedList leavesInFile = new LinkedList();

		try{
			fileReader = new FileReader(filePath);
			BufferedReader bufferedReader = new BufferedReader(fileReader);

			while (keepTrying != false) {
				try {
					String tempVal = new String(bufferedReader.readLine());
					leavesInFile.add(tempVal);

				}
				catch (Exception e){
					keepTrying = false;
				}										
			}										
			bufferedReader.close();
		}
		catch (Exception error){
			// A read failure is only printed to standard output. The matching below still runs
			// over whatever lines were read, so labels can change from a partly read file.
			System.out.println("Exception =" + error.getMessage());

		}
		LinkedList tempLeafList = this.centralLayoutWindow.getTheTree().getRoot().getLeafList();										


		for (int index = 0; index < tempLeafList.size(); index += 1)
		{
			Vertex tempVertex = (Vertex)tempLeafList.get(index);
			for (int innerIndex = 0; innerIndex < leavesInFile.size(); innerIndex += 1)
			{
				if (leavesInFile.get(innerIndex).equals(tempVertex.getTitle())){
					// Showing clears the hide flag and hiding sets it. Leaves not named in the
					// file keep their current flag, and duplicate lines just set the same value
					// again.
					tempVertex.setHideExplicitLabel(!visibility);
				}
			}
		}
	}






	/**
	 * prints out the basic data for this tree to the console.
	 */
	private void printBasicTreeData() {

		// Two blank lines first separate this block from earlier console output.
		this.centralLayoutWindow.printConsoleln(" ", SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln(" ", SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln("Basic Tree Data:", SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln("Total No. of Nodes: " + this.centralLayoutWindow.getTheTree().getTotalNumberOfVertices(), SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln("No. of Leaf Nodes (Strains): " + this.centralLayoutWindow.getTheTree().getNumberOfLeaves(), SomeUsefullStuff.CONSOLE_TREE);

		// Internal nodes are counted as all vertices minus leaves. For example, 10 vertices with 6
		// leaves gives 4 internal nodes.
		this.centralLayoutWindow.printConsoleln("No. of Internal Nodes: " + (this.centralLayoutWindow.getTheTree().getTotalNumberOfVertices() - this.centralLayoutWindow.getTheTree().getNumberOfLeaves()) , SomeUsefullStuff.CONSOLE_TREE);

		// The unrepeated pairwise distances come back as Double objects. They are copied into a
		// double array because MyStats takes plain arrays.
		LinkedList distanceList1 = this.centralLayoutWindow.getTheTree().getUnrepeatedPairwiseDistanceList();
		double[] distanceList2 = new double[distanceList1.size()];
		for (int index = 0; index < distanceList2.length; index += 1)
		{
			distanceList2[index] = ((Double)distanceList1.get(index)).doubleValue();
		}

		MyStats stats  = new MyStats();

		this.centralLayoutWindow.printConsoleln("Mean Pairwise Distance Between Leaf Nodes: " + stats.getMean(distanceList2) + ", (Varaince: " + stats.getVariance(distanceList2) + ")", SomeUsefullStuff.CONSOLE_TREE);
		
		
		double totalTreeDistance = this.centralLayoutWindow.getTheTree().getTotalTreeLength();
		this.centralLayoutWindow.printConsoleln("Total Tree Length: " + totalTreeDistance, SomeUsefullStuff.CONSOLE_TREE);
		// A tree with n vertices has n minus 1 edges, so this is the mean edge length. For
		// example, a total length of 9.0 over 10 vertices gives 1.0.
		this.centralLayoutWindow.printConsoleln("Mean Edge Length: " + totalTreeDistance / (this.centralLayoutWindow.getTheTree().getTotalNumberOfVertices() - 1), SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln(" ", SomeUsefullStuff.CONSOLE_TREE);

		this.centralLayoutWindow.openDividerIfClosed();




	}

	/**
	 * Lists leaf pairs whose path distance is below a percentage of a reference span. The span is
	 * the largest plus the second largest distance from the root, so root distances of 4.0 and 3.0
	 * give 0.07 per percent, and 10% gives a threshold of 0.7.
	 */
	private void getLeavesWithinMinDistanceOfEachOther(double percentageRange) {

		double distancePerPercent = (this.centralLayoutWindow.getTheTree().getMaxDistanceFromRoot() + this.centralLayoutWindow.getTheTree().getSecondMaxDistanceFromRoot()) / 100;
		double minDistance = percentageRange * distancePerPercent;


		LinkedList tempLeafList = this.centralLayoutWindow.getTheTree().getRoot().getLeafList();

		double distanceBetTwoVertices = 0;

		this.centralLayoutWindow.printConsoleln("Strains within " + percentageRange +"% of each other are:", SomeUsefullStuff.CONSOLE_TREE);

		/*
		 * Used to sort out printing the data into columns (formatting).
		 * */
		int maxItemNameLength = 0;

		// The longest title sets the column width, so shorter names are padded with spaces to line
		// up. A title can only be cut if it is longer than this width.
		for (int traverser = 0; traverser < tempLeafList.size(); traverser += 1)
		{
			Vertex innerVertexOne = (Vertex)tempLeafList.get(traverser);
			if (innerVertexOne.getTitle().length() > maxItemNameLength)
				maxItemNameLength = innerVertexOne.getTitle().length();

		}


		// Each pair is compared once, with the second leaf always after the first in the list.
		for (int traverser = 0; traverser < tempLeafList.size() - 1; traverser += 1 )
		{
			Vertex innerVertexOne = (Vertex)tempLeafList.get(traverser);

			for (int traverserTwo = traverser + 1; traverserTwo < tempLeafList.size(); traverserTwo += 1 )
			{
				Vertex vertexTwo = (Vertex)tempLeafList.get(traverserTwo);

				distanceBetTwoVertices = GraphicalTree.getDistanceBetweenTwoVertices(innerVertexOne, vertexTwo);

				if(distanceBetTwoVertices  < minDistance)
				{

					String selectedVertexTitleFormatted = "";
					if (innerVertexOne.getTitle().length() <= maxItemNameLength){
						selectedVertexTitleFormatted = innerVertexOne.getTitle().trim();

						for (int traverserSpacer = selectedVertexTitleFormatted.length(); traverserSpacer < maxItemNameLength ; traverserSpacer += 1)
						{
							selectedVertexTitleFormatted += " ";
						}
						selectedVertexTitleFormatted += ",    ";

					}
					else{
						selectedVertexTitleFormatted = innerVertexOne.getTitle().trim().substring(0, maxItemNameLength) + ",    ";
					}		

					String selectedInnerVertexTitleFormatted = "";
					if (vertexTwo.getTitle().length() <= maxItemNameLength){
						selectedInnerVertexTitleFormatted = vertexTwo.getTitle().trim();

						for (int traverserSpacer = selectedInnerVertexTitleFormatted.length(); traverserSpacer < maxItemNameLength ; traverserSpacer += 1)
						{
							selectedInnerVertexTitleFormatted += " ";
						}
						selectedInnerVertexTitleFormatted += "    ";

					}
					else{
						selectedInnerVertexTitleFormatted = vertexTwo.getTitle().trim().substring(0, maxItemNameLength) + ",    ";
					}		

					this.centralLayoutWindow.printConsoleln(selectedVertexTitleFormatted +" &&     " + selectedInnerVertexTitleFormatted + ": " + distanceBetTwoVertices, SomeUsefullStuff.CONSOLE_TREE);

					// When a close pair is found, the second leaf is taken out of the list so it
					// is not reported again with later leaves. The index is stepped back because
					// the next leaf has shifted into the removed position.
					tempLeafList.remove(vertexTwo);
					traverserTwo -= 1;
				}


			}
		}
		this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_TREE);



		this.centralLayoutWindow.openDividerIfClosed();
	}

	/**
	 * Prints the distance matrices between the leaves of each cluster and the leaves of the other clusters.
	 */
	private void getInterClusterData(Cluster[] clusterData) {

		// Column widths come from the longest title over the whole tree, because the columns hold
		// leaves from every other cluster.
		LinkedList tempLeafList = this.centralLayoutWindow.getTheTree().getRoot().getLeafList();
		Vertex tempVertex; 
		/* Used to sort out printing the data into columns (formatting).
		 * */
		int maxItemNameLength = 0;
		for (int traverser = 0; traverser < tempLeafList.size(); traverser += 1)
		{
			tempVertex = (Vertex)tempLeafList.get(traverser);
			if (tempVertex.getTitle().length() > maxItemNameLength)
				maxItemNameLength = tempVertex.getTitle().length();

		}
		this.centralLayoutWindow.printConsoleln("Cluster strains and their INTER pairwise distances: " + clusterData.length, SomeUsefullStuff.CONSOLE_CLUSTER);

		for (int clusterTraverser = 0; clusterTraverser < clusterData.length; clusterTraverser += 1){
			this.centralLayoutWindow.printConsoleln("(" + (clusterTraverser + 1) + " out of " + clusterData.length + ")", SomeUsefullStuff.CONSOLE_CLUSTER);

			Cluster tempCluster = clusterData[clusterTraverser];

			LinkedList tempClusterList = tempCluster.getClusterLeaves();
			LinkedList interClusterList = new LinkedList();
			//Collecting the leaves that do not include those that are in the current cluster
			for (int innerClusterTraverser = 0; innerClusterTraverser < clusterData.length; innerClusterTraverser += 1){
				// Clusters are told apart by their center leaf, compared by reference. Every other
				// cluster that has at least the tree's minimum cluster size adds its leaves to the
				// comparison set.
				if (clusterData[innerClusterTraverser].getClusterCenterLeaf() != tempCluster.getClusterCenterLeaf()){
					if (clusterData[innerClusterTraverser].getNoOfClusterLeaves() >= this.centralLayoutWindow.getTheTree().getMinimumClusterSize()){

						LinkedList tempInnerClusterLeaves = clusterData[innerClusterTraverser].getClusterLeaves();
						for (int tempTraverser = 0; tempTraverser < tempInnerClusterLeaves.size(); tempTraverser += 1){
							interClusterList.add(tempInnerClusterLeaves.get(tempTraverser));
						}
					}
				}
			}
			String headerRow = "", formattedTitle = "";
			/*
			 * Title Headder Generator
			 * */
			for (int index = 0; index < interClusterList.size(); index += 1)
			{
				tempVertex = (Vertex)interClusterList.get(index);
				formattedTitle = "";

				if (tempVertex.getTitle().length() <= maxItemNameLength){
					formattedTitle = tempVertex.getTitle().trim();

					for (int traverser = formattedTitle.length(); traverser < maxItemNameLength ; traverser += 1)
					{
						formattedTitle += " ";
					}
					formattedTitle += " |    ";

				}
				else{
					formattedTitle = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
				}
				headerRow += formattedTitle;
			}
			String spacerString = "";
			for (int innerTraverser = 0; innerTraverser < maxItemNameLength ; innerTraverser += 1)
			{
				spacerString += " ";
			}
			this.centralLayoutWindow.printConsoleln(spacerString + " |    " + headerRow, SomeUsefullStuff.CONSOLE_CLUSTER);


			LinkedList distanceList = new LinkedList();
			// Rows go from the last leaf of the current cluster to the first. Each row has one
			// cell for every leaf in the comparison set, giving a full rectangle. For example, 3
			// cluster leaves against 7 others give 21 distances.
			for (int outerTraverser = tempClusterList.size() - 1; outerTraverser >= 0; outerTraverser -= 1)
			{
				String nodeTitle = "";
				tempVertex = (Vertex)tempClusterList.get(outerTraverser);
				spacerString = "";
				if (tempVertex.getTitle().length() <= maxItemNameLength){
					spacerString = tempVertex.getTitle().trim();

					for (int traverser = spacerString.length(); traverser < maxItemNameLength ; traverser += 1)
					{
						spacerString += " ";
					}
					spacerString += " |    ";

				}
				else{
					spacerString = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
				}
				nodeTitle += spacerString;

				for (int innerTraverser = 0; innerTraverser < interClusterList.size(); innerTraverser += 1)
				{
					double distanceBetweenTwoVertices = GraphicalTree.getDistanceBetweenTwoVertices(tempVertex, (Vertex)interClusterList.get(innerTraverser));
					distanceList.add(new Double(distanceBetweenTwoVertices));

					String distanceFormatted = distanceBetweenTwoVertices + "";

					// Each distance is cut or padded to the column width. For example, with a
					// width of 5, 0.123456 prints as 0.123 and 0.5 prints as "0.5" followed by two
					// spaces, so the printed value can lose digits while the stored value does
					// not.
					if (distanceFormatted.length() > maxItemNameLength)
					{
						distanceFormatted = distanceFormatted.substring(0, maxItemNameLength);
					}
					else{
						for (int traverser = distanceFormatted.length(); traverser < maxItemNameLength ; traverser += 1)
						{
							distanceFormatted += " ";
						}
					}
					nodeTitle += distanceFormatted + " |    ";
				}
				this.centralLayoutWindow.printConsoleln(nodeTitle, SomeUsefullStuff.CONSOLE_CLUSTER);


			}

			// The mean and standard deviation cover every distance in this cluster's matrix,
			// collected in the same order the cells were printed.
			double[] treeDistances = new double[distanceList.size()];
			for (int index = 0; index < treeDistances.length; index += 1)
			{
				treeDistances[index] = ((Double)distanceList.get(index)).doubleValue();
			}

			MyStats stats = new MyStats();	

			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

			this.centralLayoutWindow.printConsoleln("Cluster Central Strain: " + clusterData[clusterTraverser].getClusterCenterLeaf().getTitle(), SomeUsefullStuff.CONSOLE_CLUSTER);


			this.centralLayoutWindow.printConsoleln("Mean Inter Pairwise Distance: " + stats.getMean(treeDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("Standard Variation: " + stats.getStandardDeviation(treeDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

		}

		this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);
		this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);
		this.centralLayoutWindow.openDividerIfClosed();

	}

	/**
	 * Prints the distance matrices between the leaves within each cluster.
	 */
	private void getIntraClusterData(Cluster[] clusterData) {		
		// Each cluster gets its own triangle of distances, so the column width is worked out again
		// for each cluster from its own leaves.
		this.centralLayoutWindow.printConsoleln("Cluster strains and their INTRA pairwise distances: " + clusterData.length, SomeUsefullStuff.CONSOLE_CLUSTER);

		for (int clusterTraverser = 0; clusterTraverser < clusterData.length; clusterTraverser += 1){
			this.centralLayoutWindow.printConsoleln("(" + (clusterTraverser + 1) + " out of " + clusterData.length + ")", SomeUsefullStuff.CONSOLE_CLUSTER);

			Cluster tempCluster = clusterData[clusterTraverser];

			LinkedList tempClusterList = tempCluster.getClusterLeaves();
			Vertex tempVertex; 
			/* Used to sort out printing the data into columns (formatting).
			 * */
			int maxItemNameLength = 0;
			for (int traverser = 0; traverser < tempClusterList.size(); traverser += 1)
			{
				tempVertex = (Vertex)tempClusterList.get(traverser);
				if (tempVertex.getTitle().length() > maxItemNameLength)
					maxItemNameLength = tempVertex.getTitle().length();

			}

			/*
			 * Header generator
			 * */

			String headerRow = "", formattedTitle = "";
			for (int index = 0; index < tempClusterList.size(); index += 1)
			{
				tempVertex = (Vertex)tempClusterList.get(index);
				formattedTitle = "";

				if (tempVertex.getTitle().length() <= maxItemNameLength){
					formattedTitle = tempVertex.getTitle().trim();

					for (int traverser = formattedTitle.length(); traverser < maxItemNameLength ; traverser += 1)
					{
						formattedTitle += " ";
					}
					formattedTitle += " |    ";

				}
				else{
					formattedTitle = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
				}
				headerRow += formattedTitle;
			}
			String spacerString = "";
			for (int innerTraverser = 0; innerTraverser < maxItemNameLength ; innerTraverser += 1)
			{
				spacerString += " ";
			}
			this.centralLayoutWindow.printConsoleln(spacerString + " |    " + headerRow, SomeUsefullStuff.CONSOLE_CLUSTER);


			LinkedList distanceList = new LinkedList();
			for (int outerTraverser = tempClusterList.size() - 1; outerTraverser >= 0; outerTraverser -= 1)
			{
				String nodeTitle = "";
				tempVertex = (Vertex)tempClusterList.get(outerTraverser);
				spacerString = "";
				if (tempVertex.getTitle().length() <= maxItemNameLength){
					spacerString = tempVertex.getTitle().trim();

					for (int traverser = spacerString.length(); traverser < maxItemNameLength ; traverser += 1)
					{
						spacerString += " ";
					}
					spacerString += " |    ";

				}
				else{
					spacerString = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
				}
				nodeTitle += spacerString;

				// Row k only compares leaf k with leaves 0 to k minus 1, so each unordered pair
				// appears once and the printed matrix is a lower triangle. For example, 4 leaves
				// give 6 distances.
				for (int innerTraverser = 0; innerTraverser < outerTraverser; innerTraverser += 1)
				{
					double distanceBetweenTwoVertices = GraphicalTree.getDistanceBetweenTwoVertices(tempVertex, (Vertex)tempClusterList.get(innerTraverser));
					distanceList.add(new Double(distanceBetweenTwoVertices));

					String distanceFormatted = distanceBetweenTwoVertices + "";

					if (distanceFormatted.length() > maxItemNameLength)
					{
						distanceFormatted = distanceFormatted.substring(0, maxItemNameLength);
					}
					else{
						for (int traverser = distanceFormatted.length(); traverser < maxItemNameLength ; traverser += 1)
						{
							distanceFormatted += " ";
						}
					}
					nodeTitle += distanceFormatted + " |    ";
				}
				this.centralLayoutWindow.printConsoleln(nodeTitle, SomeUsefullStuff.CONSOLE_CLUSTER);
			}

			double[] treeDistances = new double[distanceList.size()];
			for (int index = 0; index < treeDistances.length; index += 1)
			{
				treeDistances[index] = ((Double)distanceList.get(index)).doubleValue();
			}

			MyStats stats = new MyStats();	

			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

			this.centralLayoutWindow.printConsoleln("Cluster Central Strain: " + clusterData[clusterTraverser].getClusterCenterLeaf().getTitle(), SomeUsefullStuff.CONSOLE_CLUSTER);



			// Distances to the center leaf skip the center itself, found by reference, so a
			// cluster of n leaves gives n minus 1 values.
			LinkedList centerDistanceList = new LinkedList();
			for (int innerTraverser = 0; innerTraverser < tempClusterList.size(); innerTraverser += 1)
			{
				tempVertex = (Vertex)tempClusterList.get(innerTraverser);
				if (tempVertex != clusterData[clusterTraverser].getClusterCenterLeaf()){
					centerDistanceList.add(new Double(GraphicalTree.getDistanceBetweenTwoVertices(tempVertex, clusterData[clusterTraverser].getClusterCenterLeaf())));

				}

			}
			double[] centerDistances = new double[centerDistanceList.size()];
			for (int index = 0; index < centerDistances.length; index += 1)
			{
				centerDistances[index] = ((Double)centerDistanceList.get(index)).doubleValue();
			}
			this.centralLayoutWindow.printConsoleln("Mean Distance From Cluster Center Strain: " + stats.getMean(centerDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("Standard Variation: " + stats.getStandardDeviation(centerDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

			this.centralLayoutWindow.printConsoleln("Mean Intra Pairwise Distance: " + stats.getMean(treeDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("Standard Variation: " + stats.getStandardDeviation(treeDistances), SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);
			this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

		}

		this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

		this.centralLayoutWindow.openDividerIfClosed();
	}


	/**
	 * Prints the distance matrix of all the leaves in the tree.
	 */
	private void getLeafPairDistances() {
		// Prints the lower-triangle distance matrix over every leaf in the tree, in the same
		// layout as the intra-cluster report but with no summary statistics.
		LinkedList tempLeafList = this.centralLayoutWindow.getTheTree().getRoot().getLeafList();
		Vertex tempVertex; 
		/* Used to sort out printing the data into columns (formatting).
		 * */
		int maxItemNameLength = 0;
		for (int traverser = 0; traverser < tempLeafList.size(); traverser += 1)
		{
			tempVertex = (Vertex)tempLeafList.get(traverser);
			if (tempVertex.getTitle().length() > maxItemNameLength)
				maxItemNameLength = tempVertex.getTitle().length();

		}
		this.centralLayoutWindow.printConsoleln("Pairwise Distance Data:", SomeUsefullStuff.CONSOLE_TREE);

		/*
		 * Produces the first header.
		 * */
		String header = "";
		for (int index = 0; index < tempLeafList.size(); index += 1)
		{
			tempVertex = (Vertex)tempLeafList.get(index);
			String formattedTitle = "";

			if (tempVertex.getTitle().length() <= maxItemNameLength){
				formattedTitle = tempVertex.getTitle().trim();

				for (int traverser = formattedTitle.length(); traverser < maxItemNameLength ; traverser += 1)
				{
					formattedTitle += " ";
				}
				formattedTitle += " |    ";

			}
			else{
				formattedTitle = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
			}
			header += formattedTitle;
		}
		String spacerString = "";
		for (int innerTraverser = 0; innerTraverser < maxItemNameLength ; innerTraverser += 1)
		{
			spacerString += " ";
		}
		this.centralLayoutWindow.printConsoleln(spacerString + " |    " + header, SomeUsefullStuff.CONSOLE_TREE);


		// The first row printed is for the last leaf and holds every other leaf's distance. The
		// final row, for the first leaf, has only its label, because its inner loop runs zero
		// times.
		for (int outerTraverser = tempLeafList.size() - 1; outerTraverser >= 0; outerTraverser -= 1)
		{
			String nodeTitle = "";
			tempVertex = (Vertex)tempLeafList.get(outerTraverser);
			spacerString = "";
			if (tempVertex.getTitle().length() <= maxItemNameLength){
				spacerString = tempVertex.getTitle().trim();

				for (int traverser = spacerString.length(); traverser < maxItemNameLength ; traverser += 1)
				{
					spacerString += " ";
				}
				// Padded labels here end in "|" with no space before it, while titles cut to the
				// width get " |", so the two kinds of row label can differ by one space.
				spacerString += "|    ";

			}
			else{
				spacerString = tempVertex.getTitle().trim().substring(0, maxItemNameLength) + " |    ";
			}
			nodeTitle += spacerString;

			for (int innerTraverser = 0; innerTraverser < outerTraverser; innerTraverser += 1)
			{
				double distanceBetweenTwoVertices = GraphicalTree.getDistanceBetweenTwoVertices(tempVertex, (Vertex)tempLeafList.get(innerTraverser));
				String distanceFormatted = distanceBetweenTwoVertices + "";

				if (distanceFormatted.length() > maxItemNameLength)
				{
					distanceFormatted = distanceFormatted.substring(0, maxItemNameLength);
				}
				else{
					for (int traverser = distanceFormatted.length(); traverser < maxItemNameLength ; traverser += 1)
					{
						distanceFormatted += " ";
					}
				}
				nodeTitle += distanceFormatted + " |    ";
			}
			this.centralLayoutWindow.printConsoleln(nodeTitle, SomeUsefullStuff.CONSOLE_TREE);
		}

		this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_TREE);

		this.centralLayoutWindow.openDividerIfClosed();
	}

	/**
	 * Prints the X,Y co-ords of the root and all the leaves in the tree to the console.
	 */
	private void getLeafXYCoords() {
		// The root's coordinates are printed first as the reference point, then one
		// comma-separated line of title, x and y for each leaf.
		LinkedList tempLeafList = this.centralLayoutWindow.getTheTree().getRoot().getLeafList();

		this.centralLayoutWindow.printConsoleln("X - Y Coordinates of leaf nodes (and chosen center point):", SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.printConsoleln("Defined Center, " + this.centralLayoutWindow.getTheTree().getRoot().getX() + " (x), " + this.centralLayoutWindow.getTheTree().getRoot().getY() + " (y)", SomeUsefullStuff.CONSOLE_TREE);
		for (int index = 0; index < tempLeafList.size(); index += 1)
		{
			Vertex tempVertex = (Vertex)tempLeafList.get(index);

			this.centralLayoutWindow.printConsoleln(tempVertex.getTitle() + ", " + tempVertex.getX() + ", " + tempVertex.getY(), SomeUsefullStuff.CONSOLE_TREE);

		}

		this.centralLayoutWindow.printConsoleln(" ", SomeUsefullStuff.CONSOLE_TREE);
		this.centralLayoutWindow.openDividerIfClosed();
	}


	/**
	 * Gets the cluster data for the current GraphicalTree and prints the data to the console.
	 */
	private void clusterDataToConsole(Cluster[] clusterArray) {

		// The clusters are read again from the current tree rather than from the array passed in.
		// A tree with an empty cluster array prints nothing.
		if (this.centralLayoutWindow.getTheTree().getClusters() != null) 
			if (this.centralLayoutWindow.getTheTree().getClusters().length > 0){
				// Slot 2 of getTreeData is printed as the Subtype Diversity Ratio and slot 1 as
				// the Subtype Diversity Variance, the same slots used for the SDR and SDV arrays
				// in the sampling command.
				double[] treeData = this.centralLayoutWindow.getTheTree().getTreeData();			

				this.centralLayoutWindow.printConsoleln(" " + treeData[2], SomeUsefullStuff.CONSOLE_CLUSTER);
				this.centralLayoutWindow.printConsoleln(" " + treeData[2], SomeUsefullStuff.CONSOLE_CLUSTER);				

				this.centralLayoutWindow.printConsoleln("Subtype Diversity Ratio: " + treeData[2], SomeUsefullStuff.CONSOLE_CLUSTER);
				this.centralLayoutWindow.printConsoleln("Subtype Diversity Variance: " + treeData[1], SomeUsefullStuff.CONSOLE_CLUSTER);

				this.centralLayoutWindow.printConsoleln("No. of clusters included: " + this.centralLayoutWindow.getTheTree().getClusters().length, SomeUsefullStuff.CONSOLE_CLUSTER);

				this.centralLayoutWindow.printConsoleln("   ", SomeUsefullStuff.CONSOLE_CLUSTER);

			}
	}



}
