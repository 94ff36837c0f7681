package gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import tree.GraphicalTree;
import tree.Vertex;

/**
 * Drives the real window as a user would: clicks menu items and buttons found by their text or
 * tool tip, answers the modal dialogs they open from this thread, presses the mouse on vertices
 * and reads the consoles. Needs a display (Xvfb).
 */
public class WindowDriver {

	public static final String SAMPLE = "((A:0.1,B:0.2):0.3[95],(C:0.15,D:0.25):0.35[80],(E:0.3,(F:0.1,G:0.12):0.2):0.4);";

	/** An answer that picks file in the file chooser, then presses Cancel. */
	public static class Cancel {
		final File file;

		public Cancel(File file) {
			this.file = file;
		}
	}

	public final CTreeWrapper frame;
	/** Texts of the message dialogs (alerts) that were shown and closed. */
	public final List<String> alerts = new ArrayList<String>();

	public WindowDriver() throws Exception {
		AtomicReference<CTreeWrapper> created = new AtomicReference<CTreeWrapper>();
		SwingUtilities.invokeAndWait(() -> created.set(new CTreeWrapper()));
		frame = created.get();
	}

	public void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** Writes text to a new temporary file. */
	public static File file(String text) throws Exception {
		File f = File.createTempFile("ctree", ".txt");
		f.deleteOnExit();
		Files.writeString(f.toPath(), text);
		return f;
	}

	/** A path for a file the program is to write. */
	public static File newFile(String suffix) throws Exception {
		File f = File.createTempFile("ctree", suffix);
		f.delete();
		f.deleteOnExit();
		return f;
	}

	/** File > Load Newick Tree(s) with the given text. */
	public void load(String newick) throws Exception {
		click("Load Newick Tree(s)", file(newick));
	}

	/**
	 * Clicks the menu item or button whose text or tool tip is name; each dialog it opens takes the
	 * next answer: a String for an input field, a File or a Cancel for a file chooser, a Color for a
	 * colour chooser. Alerts are closed and recorded without taking an answer.
	 */
	public void click(String name, Object... answers) throws Exception {
		AbstractButton button = call(() -> button(name));
		act(button::doClick, answers);
	}

	/** Presses the mouse on the vertex as drawn now. */
	public void press(Vertex v, Object... answers) throws Exception {
		TreePane pane = call(() -> window().getTreePane());
		repaintNow();
		int x = v.getX(), y = v.getY();
		act(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false)), answers);
	}

	/** Types text into the field whose tool tip or current text is name, then presses Enter. */
	public void type(String name, String text) throws Exception {
		JTextField field = call(() -> {
			for (Component c : all(frame.getContentPane())) {
				if (c instanceof JTextField && (name.equals(((JTextField) c).getToolTipText()) || name.equals(((JTextField) c).getText()))) {
					return (JTextField) c;
				}
			}
			return null;
		});
		assertNotNull("no field " + name, field);
		act(() -> { field.setText(text); field.postActionEvent(); });
	}

	/** Moves the slider labelled label to value. */
	public void slide(String label, int value) throws Exception {
		JSlider slider = call(() -> {
			for (Component c : all(frame.getContentPane())) {
				if (c instanceof OptionSlider && label.equals(((JLabel) ((Container) c).getComponent(0)).getText().trim())) {
					for (Component s : all((Container) c)) {
						if (s instanceof JSlider) return (JSlider) s;
					}
				}
			}
			return null;
		});
		assertNotNull("no slider " + label, slider);
		act(() -> slider.setValue(value));
	}

	public CentralLayoutWindow window() {
		return frame.centralLayoutWindow;
	}

	public GraphicalTree tree() throws Exception {
		return call(() -> window().getTheTree());
	}

	/** Paints the drawing at once, so the vertex coordinates are those shown. */
	public void repaintNow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TreePane pane = window().getTreePane();
			pane.paintImmediately(0, 0, pane.getWidth(), pane.getHeight());
		});
	}

	/** The drawing's pixels as painted now. */
	public int[] drawing() throws Exception {
		return call(() -> {
			TreePane pane = window().getTreePane();
			BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			pane.paint(g);
			g.dispose();
			return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		});
	}

	/** The text of the console tab named "Tree" or "Clusters". */
	public String console(String tab) throws Exception {
		return call(() -> {
			for (Component c : all(frame.getContentPane())) {
				if (c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab(tab) >= 0) {
					for (Component t : all((Container) ((JTabbedPane) c).getComponentAt(((JTabbedPane) c).indexOfTab(tab)))) {
						if (t instanceof JTextArea) return ((JTextArea) t).getText();
					}
				}
			}
			return null;
		});
	}

	/** The leaf titled title. */
	public static Vertex leaf(GraphicalTree tree, String title) {
		for (Object v : tree.getRoot().getLeafList()) {
			if (((Vertex) v).getTitle().equals(title)) return (Vertex) v;
		}
		throw new AssertionError("no leaf " + title);
	}

	public <T> T call(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	private void act(Runnable action, Object... answers) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				error.set(t);
			} finally {
				done.set(true);
			}
		});
		int next = 0;
		long deadline = System.currentTimeMillis() + 120000;
		while (!done.get()) {
			assertTrue("the action did not end", System.currentTimeMillis() < deadline);
			JDialog dialog = call(this::openDialog);
			if (dialog != null) {
				JOptionPane pane = find(dialog, JOptionPane.class);
				if (pane != null && !pane.getWantsInput()) {
					alerts.add(String.valueOf(pane.getMessage()));
					call(() -> { button(dialog, "OK").doClick(); return null; });
				} else {
					if (next >= answers.length) fail("a dialog opened with no answer left");
					Object answer = answers[next++];
					call(() -> { answer(dialog, pane, answer); return null; });
				}
			}
			Thread.sleep(20);
		}
		if (error.get() != null) throw new AssertionError(error.get());
		assertTrue("answers left over", next == answers.length);
		SwingUtilities.invokeAndWait(() -> { });
	}

	private void answer(JDialog dialog, JOptionPane pane, Object answer) {
		if (answer instanceof File) {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile((File) answer);
			chooser.approveSelection();
		} else if (answer instanceof Cancel) {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile(((Cancel) answer).file);
			chooser.cancelSelection();
		} else if (answer instanceof Color) {
			find(dialog, JColorChooser.class).setColor((Color) answer);
			button(dialog, "OK").doClick();
		} else {
			find(pane, JTextField.class).setText((String) answer);
			button(dialog, "OK").doClick();
		}
	}

	private JDialog openDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		}
		return null;
	}

	private AbstractButton button(String name) {
		List<Component> components = all(frame.getJMenuBar());
		components.addAll(all(frame.getContentPane()));
		for (Component c : components) {
			if (c instanceof AbstractButton && !(c instanceof JMenu)
					&& (name.equals(((AbstractButton) c).getText()) || name.equals(((AbstractButton) c).getToolTipText()))) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no button " + name);
	}

	private static JButton button(Container root, String text) {
		for (Component c : all(root)) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
		}
		throw new AssertionError("no button " + text);
	}

	private static <T> T find(Container root, Class<T> type) {
		for (Component c : all(root)) {
			if (type.isInstance(c)) return type.cast(c);
		}
		return null;
	}

	/** Every component below root, menus' items included. */
	private static List<Component> all(Container root) {
		List<Component> list = new ArrayList<Component>();
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			list.add(c);
			if (c instanceof Container) list.addAll(all((Container) c));
		}
		return list;
	}
}
