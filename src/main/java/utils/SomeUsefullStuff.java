/*
 * Provides static helpers for a Swing interface and for numeric and string work: numbered border
 * styles and fonts, file choosers that remember the last chosen path, decimal truncation, string
 * reversal and character edits, a list of 306 colours, and counts of integer locations in
 * fixed-width bins. The two getFile overloads share CURRENT_PATH, so each approved choice sets
 * where the next chooser opens, whichever overload opens it. The other static helpers keep no
 * state.
 */
package utils;

import gui.SaveConsolePanel;
import gui.TopMenu;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

public class SomeUsefullStuff {

    /**
     * These sizes are public and not final, so any class can read or change them.
     */
    public static int WIDTH_OF_APPLICATION = 1060;
    public static int HEIGHT_OF_APPLICATION = 780;

    public static int CONSOLE_TREE = 1;
    public static int CONSOLE_CLUSTER = 2;

    /**
     * Shared by both getFile overloads. Each chooser opens here, and each approved selection
     * replaces it with the chosen file's path. It starts as the working directory ".".
     */
    private static String CURRENT_PATH = ".";

    /**
     * Codes 1 to 9 map to borders. Code 1 is a lowered etched border in dark and light gray, and
     * codes 2 to 9 are empty borders with top, left, bottom and right insets. Any other code
     * returns null, which callers must handle.
     */
    public static Border getJPaneBorders(int border)
    {
        if (border == 1)
        {
            return BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, Color.LIGHT_GRAY);
        }
        else if(border == 2)
        {
            return BorderFactory.createEmptyBorder(6, 4, 6, 4);
        }
        else if(border == 3)
        {
            return BorderFactory.createEmptyBorder(0, 0, 6, 4);
        }
        else if(border == 4)
        {
            return BorderFactory.createEmptyBorder(3, 2, 6, 2);
        }
        else if(border == 5)
        {
            return BorderFactory.createEmptyBorder(0, 0, 0, 0);
        }
        else if(border == 6)
        {
            return BorderFactory.createEmptyBorder(0, 4, 0, 4);
        }
        else if(border == 7)
        {
            return BorderFactory.createEmptyBorder(-4, 0, 6, 0);
        }
        else if(border == 8)
        {
            return BorderFactory.createEmptyBorder(6, 0, 0, 0);
        }
        else if(border == 9)
        {
            return BorderFactory.createEmptyBorder(4, 0, 6, 0);
        }
        else
        {
            return null;
        }
    }

    public static Font getTextAreaFont()
    {
        return new Font("Courier", Font.PLAIN, 11);
    }

    public static Font getSliderFont()
    {
        return new Font("Ariel", Font.PLAIN, 11);
    }

    /**
     * Shows an open dialog when open is true and a save dialog otherwise, parented to topMenu. It
     * returns the chooser itself, so the caller reads the selected file from it; it returns null
     * on cancel.
     */
    public static JFileChooser getFile(TopMenu topMenu, boolean open)
    {
        try
        {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File(SomeUsefullStuff.CURRENT_PATH));
            fileChooser.setFileFilter(new FileFilter() 
            {

            @Override
            public boolean accept(File f) 
            {
                String filename = f.getName().toLowerCase();
                // Directories stay visible so the user can browse. Other files appear only with a
                // .txt, .ph or .phb ending, in any letter case, because the name is lower-cased
                // first.
                return filename.endsWith(".txt") || filename.endsWith(".ph") || filename.endsWith(".phb") || f.isDirectory();

            }

            @Override
            public String getDescription() 
            {
                return ".txt, ph, phb Files";
            }
            });

            int returnVal = 0;
            if(open)
                returnVal = fileChooser.showOpenDialog(topMenu);
            else
                returnVal = fileChooser.showSaveDialog(topMenu); 

            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
                // Stores the selected file's full path, and the next chooser from either overload
                // opens there.
                CURRENT_PATH = fileChooser.getSelectedFile().getPath();
                return fileChooser;
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
        }
        // Any exception while building or showing the dialog is swallowed and ends here, so null
        // stands for both cancel and failure.
        return null;
    }

    /**
     * Works like the TopMenu overload, except the dialog is parented to saveConsolePanel. It uses
     * the same filter and shares CURRENT_PATH.
     */
    public static JFileChooser getFile(SaveConsolePanel saveConsolePanel, boolean open)
    {
        try
        {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setCurrentDirectory(new File(SomeUsefullStuff.CURRENT_PATH));
            fileChooser.setFileFilter(new FileFilter() 
            {

            @Override
            public boolean accept(File f) 
            {
                String filename = f.getName().toLowerCase();
                return filename.endsWith(".txt") || filename.endsWith(".ph") || filename.endsWith(".phb") || f.isDirectory();

            }

            @Override
            public String getDescription() 
            {
                return ".txt, ph, phb Files";
            }
            });

            int returnVal = 0;
            if(open)
                returnVal = fileChooser.showOpenDialog(saveConsolePanel);
            else
                returnVal = fileChooser.showSaveDialog(saveConsolePanel); 

            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
                CURRENT_PATH = fileChooser.getSelectedFile().getPath();
                return fileChooser;
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Copies characters of the decimal text until charsFromPoint characters have been counted from
     * the point onward, and the point itself counts. 3.149 with 3 gives "3.14", so the value is
     * truncated rather than rounded. An exponent is kept whole: 1.2345E-5 with 3 gives 1.23E-5.
     */
    public static double tidyDouble(double decNum, int charsFromPoint)
    {
        // split up the double number, setting its exponent aside
        String numStr = decNum + "";
        String exponent = numStr.indexOf('E') > -1 ? numStr.substring(numStr.indexOf('E')) : "";
        numStr = numStr.substring(0, numStr.length() - exponent.length());

        String tempStr = "";

        // At the point, pointFound turns on, and nonZeroFound turns on too because "." is not "0".
        // From then on, the point and every later character count toward charsTaken, while digits
        // before the point are copied without counting.
        boolean pointFound = false;
        boolean nonZeroFound = false;
        int charsTaken = 0;

        // copy characters until enough significant decimal digits have been taken
        for(int i = 0; i < numStr.length(); i++)
        {
            // Once charsTaken reaches charsFromPoint, the loop keeps running but copies nothing
            // more. For 3.149 with 3, "3" is copied uncounted, then ".", "1" and "4" bring the
            // count to 3, and "9" is dropped.
            if(charsTaken < charsFromPoint)
            {
                if(numStr.substring(i, i+1).equals("."))
                {
                    pointFound = true;
                }

                if(pointFound)
                {
                    if(!numStr.substring(i, i+1).equals("0"))
                    {
                        nonZeroFound = true;
                    }
                }

                if(nonZeroFound)
                {
                    charsTaken++;
                }

                tempStr+= numStr.substring(i, i+1);
            }
        }

        // charsFromPoint of 0 or less leaves tempStr empty, and parseDouble then throws
        // NumberFormatException.
        return Double.parseDouble(tempStr + exponent);
    }

    /**
     * Copies the characters into one array, writes them in reverse order into a second, then joins
     * them and trims whitespace from both ends. So "ab " gives "ba", and the result can be shorter
     * than the input.
     */
    public static String getReversedString(String originalStr)
    {
        String reversedStr = originalStr;

        char[] char1 = new char[reversedStr.length()];
        char[] char2 = new char[reversedStr.length()];

        for(int i = char1.length-1; i >= 0; i--)
        {
            char1[i] = reversedStr.charAt(i);
        }

        for(int i = char1.length-1; i >= 0; i--)
        {
            char2[char1.length-1-i] = char1[i];
        }

        String out = "";
        for(int i = 0; i < char2.length; i++)
        {
            out+=""+char2[i];
        }

        return out.trim();
    }


    /**
     * Returns a raw LinkedList of Color objects that runs through the six corners listed below, in
     * order, heading back toward red.
     */
    public static LinkedList getAvailableColors()
    {
        // Color scheme:
        // ------------------------------------------
        // 1) 		255		0	0
        // 2) 		255		255	0
        // 3) 		0		255	0
        // 4) 		0		255	255
        // 5) 		0		0 	255
        // 6) 		255		0 	255

        // red, green, blue
        int red = 255;
        int green = 0;
        int blue = 0;

        // list of acceptable colors
        LinkedList colorList = new LinkedList();

        // Each of the six phases adds 51 colours while moving one channel by 5. Fifty-one steps of
        // 5 add the values 0 to 250 and leave the channel at 255 for the next phase, so every
        // component stays within the 0 to 255 range that Color accepts.
        for(int x = 0; x < 6; x++)
        {
            for(int i = 0; i < 51; i++)
            {
                // 51 times 6 = 306 steps!
                if(x == 0)
                {
                    colorList.add(new Color(red, green, blue));
                    green+=5;
                }
                else if(x == 1)
                {
                    colorList.add(new Color(red, green, blue));
                    red-=5;
                }
                else if(x == 2)
                {
                    colorList.add(new Color(red, green, blue));
                    blue+=5;
                }
                else if(x == 3)
                {
                    colorList.add(new Color(red, green, blue));
                    green-=5;
                }
                else if(x == 4)
                {
                    colorList.add(new Color(red, green, blue));
                    red+=5;
                }
                else if(x == 5)
                {
                    colorList.add(new Color(red, green, blue));
                    blue-=5;
                }
            }
        }
        return colorList;
    }

    /**
     * pos must lie between 0 and length - 1, or substring throws StringIndexOutOfBoundsException.
     * For example, replaceCharAt("cat", 0, 'b') gives "bat".
     */
    public static String replaceCharAt(String original, int pos, char replacement)
    {
        return original.substring(0, pos) + replacement + original.substring(pos + 1);
    }

    /**
     * Joins the text before and after pos, so removeCharAt("cart", 2) gives "cat".
     */
    public static String removeCharAt(String original, int pos)
    {
        return original.substring(0, pos) + original.substring(pos + 1);
    }

    /**
     * Reads from the last character back to the first. Unlike getReversedString, it does not trim
     * the result.
     */
    private String reverseString(String str)
    {
        String outputStr = "";
        for(int i = str.length(); i > 0; i--)
            outputStr += str.charAt(i - 1);

        return outputStr;
    }

    /**
     * Counts how many locations fall in each bin of width binSize, using genomeSize/binSize + 1
     * bins. With binSize 5 and genomeSize 12 there are 3 bins, covering 0-4, 5-9 and 10-14.
     * Locations outside every bin, such as negative ones, are not counted, and a binSize of 0
     * throws ArithmeticException.
     */
    public static double[] getLocationFrequencyDouble(int[] locations, int binSize, int genomeSize)
    {
        double[] binnedLocations = new double[(genomeSize / binSize) + 1];

        for(int i = 0; i < binnedLocations.length; i++)
            binnedLocations[i] = 0;

        for(int i = 0; i < locations.length; i++)
        {
            int count = 0;
            // Every bin is tested for each location, so the work grows with locations times bins.
            // count holds the lower bound of bin x.
            for(int x = 0; x < binnedLocations.length; x++)
            {
                // Bin x counts locations from x*binSize up to, but not including, (x+1)*binSize.
                if(locations[i] >= count && locations[i] < count + binSize)
                    binnedLocations[x]++;

                count += binSize;
            }
        }
        return binnedLocations;
    }

    /**
     * Uses the same binning as getLocationFrequencyDouble but returns the counts as ints.
     */
    public static int[] getLocationFrequency(int[] locations, int binSize, int genomeSize)
    {
        int[] binnedLocations = new int[(genomeSize / binSize) + 1];

        for(int i = 0; i < binnedLocations.length; i++)
            binnedLocations[i] = 0;

        for(int i = 0; i < locations.length; i++)
        {
            int count = 0;
            for(int x = 0; x < binnedLocations.length; x++)
            {
                if(locations[i] >= count && locations[i] < count + binSize)
                    binnedLocations[x]++;

                count += binSize;
            }
        }
        return binnedLocations;
    }
}
