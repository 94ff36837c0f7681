/*
 * Wraps a horizontal JSlider in a panel and turns each value change into an edit of the shared
 * tree, picked by the kind of slider given at construction. The panel listens to its own slider,
 * so every move reaches stateChanged. Each branch fetches the tree from the central window and
 * does nothing while none is loaded; otherwise it writes one layout setting and asks the window to
 * repaint.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Slider extends JPanel implements ChangeListener {

	private JSlider slider;
	private CentralLayoutWindow centralLayoutWindow;
	private int whichSlider;
	/**
	 * Value last applied by the Y-zoom branch; it starts at the initial value.
	 */
	private int currentState;
	private JTextField textField;
	
	public Slider (int whichSlider, int sliderMax, int sliderMin, int initialValue, CentralLayoutWindow centralLayoutWindow, int sliderWidth) {
		this.setLayout(new BorderLayout());
		this.setBorder(null);
		this.centralLayoutWindow = centralLayoutWindow;
		this.whichSlider = whichSlider;
		slider = new JSlider(JSlider.HORIZONTAL, sliderMin, sliderMax, initialValue);
		slider.setPaintTicks(false);
		slider.addChangeListener(this);
		// Fixed 21-pixel height; WEST placement lets BorderLayout keep the given width instead of
		// stretching it.
		slider.setPreferredSize(new Dimension(sliderWidth, 21));
		this.add(slider, BorderLayout.WEST);
		currentState = initialValue;
	}
	
	public void stateChanged(ChangeEvent e) {
        if(e.getSource()==slider) {
        	if (whichSlider == OptionSlider.CIRCLE_TREE_MAG) {
        		if (centralLayoutWindow.getTheTree() != null) {
	        		centralLayoutWindow.getTheTree().setCircleTreeMagnification(centralLayoutWindow.getTheTree().findBestCircleTreeMagnification(slider.getValue()));
	        		centralLayoutWindow.rePaintTree();
        		}
        	} else if (whichSlider == OptionSlider.ROTATOR_SLIDER) {
        		if (centralLayoutWindow.getTheTree() != null) {
	        		// Degrees to radians: a value of 90 becomes 90 * PI/180, about 1.571.
	        		double rads = slider.getValue() * (Math.PI/180);
	        		centralLayoutWindow.getTheTree().setCircularStartAngle(rads);
	        		centralLayoutWindow.rePaintTree();
        		}
        	} else if (whichSlider == OptionSlider.MAG_Y_SLIDER) {
        		if (centralLayoutWindow.getTheTree() != null) {
        			// expand or shrink by the distance moved since the last change
        			double factor = Math.abs(currentState-slider.getValue());
        			if (slider.getValue()>=currentState)
        				centralLayoutWindow.getTheTree().setYExpansion(centralLayoutWindow.getTheTree().getYExpansion()+factor);
        			else
        				centralLayoutWindow.getTheTree().setYExpansion(centralLayoutWindow.getTheTree().getYExpansion()-factor);
        			// The font size is refit after the expansion changes, and the tree pane takes
        			// the resulting font.
        			int bestSize = centralLayoutWindow.getTheTree().findBestSquareTreeFontSize();
        			centralLayoutWindow.getTheTree().setSquareTreeFontSize(bestSize);
        			centralLayoutWindow.getTreePane().setFont(centralLayoutWindow.getTheTree().getSquareTreeFont());
        			currentState = slider.getValue();
	        		centralLayoutWindow.rePaintTree();
        		}
        	} else if (whichSlider == OptionSlider.MAG_X_SLIDER) {
        		if (centralLayoutWindow.getTheTree() != null) {
	        		centralLayoutWindow.getTheTree().setXExpansion(centralLayoutWindow.getTheTree().findBestXExpansion(slider.getValue()));
	        		centralLayoutWindow.rePaintTree();
        		}
        	} else if (whichSlider == OptionSlider.SPACE_OPTIMIZER_SLIDER) {
        		if (centralLayoutWindow.getTheTree() != null) {
        			double rads = slider.getValue() * (Math.PI/180);
	        		centralLayoutWindow.getTheTree().setExtraManualOptimizerSpace(rads);
	        		centralLayoutWindow.rePaintTree();
        		}
        	}
        }
    }
	
	/**
	 * Reads the live slider value, not the value stored for the Y-zoom branch.
	 */
	public int getMySliderStateValue() {
		return slider.getValue();
	}
	
}
