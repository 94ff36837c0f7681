package gui;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;

/**
 * Opens a fresh window for each test and closes it after.
 */
public abstract class WindowTest {

	protected WindowDriver app;

	@Before
	public void open() throws Exception {
		app = new WindowDriver();
	}

	@After
	public void close() throws Exception {
		app.close();
	}

	/** The number that follows the last occurrence of label in the text. */
	protected static double number(String text, String label) {
		Matcher m = Pattern.compile(Pattern.quote(label) + "\\s*([-0-9.E]+|NaN)").matcher(text);
		String found = null;
		while (m.find()) found = m.group(1);
		if (found == null) throw new AssertionError("no " + label + " in " + text);
		return Double.parseDouble(found);
	}

	protected static void assertNumber(double expected, String text, String label) {
		assertEquals(label, expected, number(text, label), 1e-9);
	}
}
