/*
 * Drives the reflection demo through its windows. Each test launches the demo, presses one option
 * in its chooser window and works on the "reflection" frame that opens. Component state is read,
 * and mouse clicks are sent, on the event thread. Every window is disposed after each test.
 */
package ochafik.swing.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import quicktime.app.view.QTJComponent;
import testing.Gui;

public class DemoTest {
	static final String MOVIE = "Quicktime player (iTunes needed)";

	static JFrame start(String option) throws Exception {
		// The demo's main runs on a thread of its own, since it may block on a modal dialog.
		Gui.async(new Callable<Object>() {
			public Object call() {
				GlassyPanelTest.main(new String[0]);
				return null;
			}
		});
		Gui.press(Gui.window("Reflection demo"), option);
		return (JFrame) Gui.window("reflection");
	}

	/** Disposes what the test showed, even when it failed. */
	@After
	public void disposeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static void click(final Component c, final int count) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Click at (5, 5) with the given count. invokeAndWait returns only after the
				// component has handled it, so the next assertion sees its effect.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false));
			}
		});
	}

	@Test
	public void movieInTheReflectionStopsOnAClickAndStartsOnADoubleClick() throws Exception {
		JFrame frame = start(MOVIE);
		ReflectionPanel panel = Gui.all(frame, ReflectionPanel.class).get(0);
		QTJComponent movie = Gui.all(panel.getContent(), QTJComponent.class).get(0);
		// Waits up to about 5 s for the movie to report that it is playing.
		for (int tries = 0; tries < 100 && !movie.getText().startsWith("playing"); tries++)
			Thread.sleep(50);
		assertTrue(movie.getText().startsWith("playing"));
		click(movie, 1);
		assertTrue(movie.getText().startsWith("stopped"));
		click(movie, 1);
		// A user's double click arrives as a count-1 click followed by a count-2 click; after
		// both, the movie must be playing again.
		click(movie, 2);
		assertTrue(movie.getText().startsWith("playing"));
	}

	@Test
	public void slidersDriveTheReflectionSettings() throws Exception {
		final JFrame frame = start(MOVIE);
		ReflectionPanel panel = Gui.all(frame, ReflectionPanel.class).get(0);
		final List<JSlider> sliders = Gui.all(frame, JSlider.class);
		final int width = sliders.get(0).getWidth();
		// Sliders are taken in depth-first order. The first four are read as thousandths, so 250
		// gives 0.25. The gap and the blur radius are taken as they are.
		final int[] values = {250, 400, 600, 500, 30, 3};
		final boolean[] widened = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < values.length; i++)
					sliders.get(i).setValue(values[i]);
				frame.setSize(frame.getWidth() + 200, frame.getHeight());
				frame.validate();
				// Read on the event thread right after validate, while the new layout holds; the
				// array carries the result out of the Runnable.
				widened[0] = sliders.get(0).getWidth() > width;
			}
		});
		assertEquals(.25f, panel.getReflectionRatio(), 1e-6);
		assertEquals(.4f, panel.getOpacity(), 1e-6);
		assertEquals(.6f, panel.getReflectionOpacity(), 1e-6);
		assertEquals(.5f, panel.getContrast(), 1e-6);
		assertEquals(30, panel.getReflectionGap());
		assertEquals(3, panel.getBlurRadius());
		assertTrue(widened[0]);
	}

	@Test
	public void loginScreenFadesInsideTheReflection() throws Exception {
		JFrame frame = start("Fancy login screen");
		ReflectionPanel panel = Gui.all(frame, ReflectionPanel.class).get(0);
		// JPasswordField extends JTextField, so the two text fields include the password field.
		assertEquals(2, Gui.all(panel.getContent(), JTextField.class).size());
		assertEquals(1, Gui.all(panel.getContent(), JPasswordField.class).size());
		float opacity = panel.getOpacity();
		Thread.sleep(300);
		assertNotEquals(opacity, panel.getOpacity(), 0);
	}
}
