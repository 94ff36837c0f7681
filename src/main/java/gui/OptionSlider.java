package gui;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import utils.SomeUsefullStuff;

/**
 * Creates a panel with a slider
 * included added to subclasses
 * of this object
 */
public class OptionSlider extends JPanel
{
	//class variables
	private Slider slider;
	private JLabel label;
	
	/**
	 * labels for slider object which
	 * are used to provide specific
	 * methods for slider activity.
	 */
	public static int CIRCLE_TREE_MAG = 1;
	/**
	 * These ids are passed to Slider as whichSlider to choose its behaviour, so each value must
	 * stay distinct.
	 */
	public static int ROTATOR_SLIDER = 2;
	public static int MAG_X_SLIDER = 3;
	public static int MAG_Y_SLIDER = 4;
	public static int SPACE_OPTIMIZER_SLIDER = 5;
	
	/**
	 * Sets up a slider with label
	 */
	public OptionSlider( int whichSlider, int sliderMax, int sliderMin, int initialValue,
			String labelDisplayed, CentralLayoutWindow centralLayoutWindow, int sliderWidth )
	{
		super( new FlowLayout() );
		setBorder( SomeUsefullStuff.getJPaneBorders( 6 ) );
		
		label = new JLabel( labelDisplayed );
		label.setFont( new Font("Ariel", Font.BOLD, 12 ));
		this.add( label );
		// The values go to Slider unchecked, so any range rule belongs to Slider.
		slider = new Slider( whichSlider, sliderMax, sliderMin, initialValue, centralLayoutWindow, sliderWidth );
		this.add( slider );
	}
	
}
