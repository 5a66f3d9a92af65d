package testing;

import static org.junit.Assert.fail;

import java.awt.AWTException;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds windows and components, and presses buttons, as a user would. */
public class Gui {
	/** Runs a call that may block on a modal dialog on a thread of its own. */
	public static <T> FutureTask<T> async(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// A daemon thread, so a call stuck on a dialog never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	/** Waits until the window system has answered what was asked of it and the event thread is idle. */
	public static void idle() throws AWTException {
		// Robot cannot be created where the platform refuses input control, and then AWTException
		// is thrown.
		new Robot().waitForIdle();
	}

	/** Waits for a showing window with that title, and for its own "shown" events to be handled. */
	public static Window window(String title) throws Exception {
		// Polls for up to 100 × 50 ms = 5 s.
		for (int tries = 0; tries < 100; tries++) {
			for (Window w : Window.getWindows()) {
				// Only a Frame or Dialog has a title; other windows never match.
				String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) {
					// Waits for the window's "shown" events before handing the window back.
					idle();
					return w;
				}
			}
			Thread.sleep(50);
		}
		fail("no window " + title);
		// fail throws, so this null is never returned.
		return null;
	}

	/** The components of that type below root, in depth-first order. */
	public static <C> List<C> all(Component root, Class<C> type) {
		List<C> found = new ArrayList<C>();
		// root itself counts when it is of that type.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/** Presses the button with that label below root, on the event thread. */
	public static void press(Component root, final String label) throws Exception {
		for (final Component c : all(root, Component.class)) {
			// An AWT Button is matched by its label and a Swing button by its text. The first
			// match in depth-first order is pressed.
			if (c instanceof Button && label.equals(((Button) c).getLabel()) || c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						if (c instanceof Button)
							c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
						else
							((AbstractButton) c).doClick();
					}
				});
				return;
			}
		}
		fail("no button " + label);
	}
}
