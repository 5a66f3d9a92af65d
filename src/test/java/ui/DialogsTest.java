/*
 * Drives the option dialogs, log window, font picker and message dialog through their real
 * windows. A dialog that waits for an answer is started as a FutureTask from Gui.async. The test
 * then finds the dialog's window by its title with Gui.window and acts on its components. It reads
 * the answer with a five-second limit, so a dialog that never closes fails the test instead of
 * hanging it. Each case opens its dialog under its own title, and that title is how the test finds
 * it.
 */
package ui;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dialogs.ReportFrame;
import testing.Gui;

public class DialogsTest {
	@Test
	public void errorDialogShowsTheTitleAndTheError() throws Exception {
		FutureTask<Object> shown = Gui.async(new Callable<Object>() {
			public Object call() {
				OptionPane.showError(null, "Compile", new IllegalStateException("no source"));
				return null;
			}
		});
		Window dialog = Gui.window("Compile");
		// The first JOptionPane must carry the error type, and the first JLabel shows the
		// exception's toString: class name, colon, then message.
		assertEquals(JOptionPane.ERROR_MESSAGE, Gui.all(dialog, JOptionPane.class).get(0).getMessageType());
		assertEquals("java.lang.IllegalStateException: no source", Gui.all(dialog, JLabel.class).get(0).getText());
		Gui.press(dialog, "OK");
		// Waits at most five seconds for showError to return after OK; a TimeoutException fails
		// the test.
		shown.get(5, SECONDS);
	}

	@Test
	public void logWindowShowsWhatIsPrintedUntilHidden() throws Exception {
		// Called directly, not through Gui.async, because the test goes on using the window while
		// it stays open.
		PrintStream out = OptionPane.openLogWindow(null, "Build log");
		ReportFrame report = (ReportFrame) Gui.window("Build log");
		TextArea area = Gui.all(report, TextArea.class).get(0);
		Label title = Gui.all(report, Label.class).get(0);
		// The title label's bottom edge must be no lower than the text area's top, so the label
		// sits wholly above it.
		assertTrue(title.getY() + title.getHeight() <= area.getY());
		assertTrue(grows(report, area));

		out.print("compiled");
		assertEquals("compiled", area.getText());
		// Once the report is hidden, printing no longer reaches the area, so its text stays
		// "compiled".
		report.hideReport();
		out.print(" again");
		assertEquals("compiled", area.getText());
	}

	/** Whether the component grows when the window does. */
	static boolean grows(final Window window, final Component c) throws Exception {
		// A one-element array lets the anonymous Runnable hand its result back through a final
		// local.
		final boolean[] grows = new boolean[1];
		// The resize, layout and measurement run on the event dispatch thread, and invokeAndWait
		// holds the caller until they finish.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				int height = c.getHeight();
				window.setSize(window.getWidth() + 100, window.getHeight() + 100);
				window.validate();
				// Counts as growing only if strictly taller after the window gained 100 pixels
				// each way and was validated.
				grows[0] = c.getHeight() > height;
			}
		});
		return grows[0];
	}

	/**
	 * A radio value of true asks with askChoice and false with askOption, always over the same
	 * three choices; the future yields the returned index.
	 */
	static FutureTask<Integer> ask(final boolean radio, final String title, final int defaultIndex) {
		return Gui.async(new Callable<Integer>() {
			public Integer call() {
				String[] choices = {"red", "green", "blue"};
				return radio ? OptionPane.askChoice(null, title, "Pick one", choices, defaultIndex)
						: OptionPane.askOption(null, title, "Pick one", choices, defaultIndex);
			}
		});
	}

	static void escape(Window dialog) throws Exception {
		final Button ok = Gui.all(dialog, Button.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// An Escape key press with no modifiers is sent to the first Button; the tests
				// expect it to cancel with -1.
				ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	@Test
	public void radioChoiceGivesTheChosenIndexOrMinusOne() throws Exception {
		FutureTask<Integer> answer = ask(true, "Radio 1", 0);
		Window dialog = Gui.window("Radio 1");
		// Checking the third box, index 2, and pressing Ok answers 2.
		Gui.all(dialog, Checkbox.class).get(2).setState(true);
		Gui.press(dialog, "Ok");
		assertEquals(2, (int) answer.get(5, SECONDS));

		answer = ask(true, "Radio 2", 0);
		// "Annuler" is the cancel button's label, and cancelling answers -1.
		Gui.press(Gui.window("Radio 2"), "Annuler");
		assertEquals(-1, (int) answer.get(5, SECONDS));

		answer = ask(true, "Radio 3", 0);
		escape(Gui.window("Radio 3"));
		assertEquals(-1, (int) answer.get(5, SECONDS));

		// With a default of 7, outside the three choices, pressing Ok without a pick still answers
		// -1.
		answer = ask(true, "Radio 4", 7);
		Gui.press(Gui.window("Radio 4"), "Ok");
		assertEquals(-1, (int) answer.get(5, SECONDS));
	}

	@Test
	public void dropDownChoiceStartsOnTheDefaultAndGivesMinusOneOnCancel() throws Exception {
		FutureTask<Integer> answer = ask(false, "Drop 1", 0);
		Window dialog = Gui.window("Drop 1");
		Gui.all(dialog, Choice.class).get(0).select(2);
		Gui.press(dialog, "Ok");
		assertEquals(2, (int) answer.get(5, SECONDS));

		// Default 1 starts selected, so Ok without a change answers 1.
		answer = ask(false, "Drop 2", 1);
		Gui.press(Gui.window("Drop 2"), "Ok");
		assertEquals(1, (int) answer.get(5, SECONDS));

		answer = ask(false, "Drop 3", 1);
		// Escape answers -1 even with a default selected.
		escape(Gui.window("Drop 3"));
		assertEquals(-1, (int) answer.get(5, SECONDS));
	}

	static FutureTask<Font> findFont(final String title) {
		return Gui.async(new Callable<Font>() {
			public Font call() {
				return AwtUtils.findFont(null, title, "Pick a font");
			}
		});
	}

	@Test
	public void fontPickerGivesAFontOfTheChosenFamily() throws Exception {
		FutureTask<Font> font = findFont("Fonts 1");
		Window dialog = Gui.window("Fonts 1");
		Choice families = Gui.all(dialog, Choice.class).get(0);
		families.select(1);
		Gui.press(dialog, "Ok");
		// The returned font's family must be the name shown at item 1 of the first Choice.
		assertEquals(families.getItem(1), font.get(5, SECONDS).getFamily());

		font = findFont("Fonts 2");
		Gui.press(Gui.window("Fonts 2"), "Annuler");
		// Cancelling gives null instead of a font.
		assertNull(font.get(5, SECONDS));
	}

	static int showing() {
		int n = 0;
		// Window.getWindows lists every window the application made, hidden ones included, so only
		// those showing are counted.
		for (Window w : Window.getWindows())
			if (w.isShowing())
				n++;
		return n;
	}

	@Test
	public void messageDialogShowsALabelPerLine() throws Exception {
		// The empty line between "first" and "second" yields no label, so two labels are expected.
		MessagePanel.showDialog(new Frame(), "Note", "first\n\nsecond");
		Window dialog = Gui.window("Note");
		List<String> lines = new ArrayList<String>();
		for (Label label : Gui.all(dialog, Label.class))
			lines.add(label.getText());
		assertEquals(Arrays.asList("first", "second"), lines);
		Gui.press(dialog, "Ok");
		assertFalse(dialog.isVisible());

		int before = showing();
		MessagePanel.showFromArgs(new String[] {"Note"});
		// With a one-element argument array, showFromArgs leaves the count of showing windows
		// unchanged.
		assertEquals(before, showing());
	}
}
