/*
 * Holds two text consoles as tabs, one for tree data and one for cluster data. It routes printing,
 * clearing and reading to whichever console the caller names or the user has selected.
 */
package gui;

import javax.swing.JTabbedPane;

import utils.SomeUsefullStuff;

public class TabbedPanel extends JTabbedPane {

	private JTextAreaPanel cladeDataPanel;
	private JTextAreaPanel treeDataPanel;
	
	public TabbedPanel(CentralLayoutWindow centralLayoutWindow) {
		this.setBorder(SomeUsefullStuff.getJPaneBorders(8));
		treeDataPanel = new JTextAreaPanel();
		this.add(treeDataPanel, "Tree");
		cladeDataPanel = new JTextAreaPanel();
		this.add(cladeDataPanel, "Clusters");
	}

	/**
	 * Clears only the tab currently shown.
	 */
	public void clearConsole() {
		if (this.getSelectedComponent() == treeDataPanel)
			treeDataPanel.clearConsole();
		else if (this.getSelectedComponent() == cladeDataPanel)
			cladeDataPanel.clearConsole();
	}

	/**
	 * Any selection other than the tree tab reports the cluster console.
	 */
	public int whichTabIsSelected() {
		if (this.getSelectedComponent() == treeDataPanel)
			return SomeUsefullStuff.CONSOLE_TREE;
		else
			return SomeUsefullStuff.CONSOLE_CLUSTER;
	}

	public String getConsoleString() {
		if (this.getSelectedComponent() == treeDataPanel) {
			return treeDataPanel.getText();
		}
		return cladeDataPanel.getText();
	}

	/**
	 * Printing brings the target tab to the front; a console code matching neither constant is
	 * ignored.
	 */
	public void printConsoleln(String s, int whichConsole) {
		if (whichConsole == SomeUsefullStuff.CONSOLE_TREE) {
			treeDataPanel.printConsoleln(s);
			this.setSelectedComponent(treeDataPanel);
		} else if (whichConsole == SomeUsefullStuff.CONSOLE_CLUSTER) {
			cladeDataPanel.printConsoleln(s);
			this.setSelectedComponent(cladeDataPanel);
		}
	}
	
}
