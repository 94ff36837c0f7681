/*
 * Stacks two sliders as CardLayout cards, the manual space optimizer and the Y zoom, and flips
 * between them. The space card shows first, and each show method brings its own card to the front.
 */
package gui;

import java.awt.CardLayout;

import javax.swing.JPanel;

import utils.SomeUsefullStuff;

public class SpaceOptimizer extends JPanel {

	private CardLayout layout = new CardLayout();
	
	public SpaceOptimizer (CentralLayoutWindow centralLayoutWindow) {
		this.setLayout(layout);
		this.setBorder(SomeUsefullStuff.getJPaneBorders(5));
		this.add(new OptionSlider(OptionSlider.SPACE_OPTIMIZER_SLIDER, 60, 0, 0, " Space", centralLayoutWindow, 130), "space");
		this.add(new OptionSlider(OptionSlider.MAG_Y_SLIDER, 60, 1, 1, "Zoom Y", centralLayoutWindow, 130), "expandSquareY");
		layout.show(this, "space");
	}
	
	public void showSpaceOptimizer() {
		layout.show(this, "space");
	}
	
	public void showYExpander() {
		layout.show(this, "expandSquareY");
	}
	
}
