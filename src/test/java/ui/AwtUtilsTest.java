/*
 * Tests the AWT helpers with real frames and dialogs. It covers a grid panel built from rows of
 * cells, a button bar's listeners, frame showing and close handlers, and exit handling under a
 * security manager that refuses exit. It also covers recursive walks over a component tree and
 * what setAlpha prints.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import callbacks.SelectionListener;
import common.Disposable;
import images.ImageCanvas;
import testing.Gui;

public class AwtUtilsTest {
	@Test
	public void gridPanelPlacesEachCellByItsConstraint() throws Exception {
		Button east = new Button("east");
		TextArea fill = new TextArea(2, 10);
		// A string cell shows as a Label, a {component, constraint} pair places that component by
		// its constraint, and an image shows in an ImageCanvas.
		Panel panel = AwtUtils.createPanel(new Object[][] {
				{"title", new Object[] {east, "E"}},
				{new Object[] {fill, "FILL"}, new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB)}});
		Frame frame = new Frame("Grid");
		frame.add(panel);
		frame.pack();
		// the peers' own events after pack would lay the frame out again, over the size set below
		Gui.idle();
		Dimension preferred = panel.getPreferredSize();
		// Adds 200 pixels of width and 100 of height, to see which column and which row receive
		// them.
		panel.setSize(preferred.width + 200, preferred.height + 100);
		panel.doLayout();
		Label title = Gui.all(panel, Label.class).get(0);
		ImageCanvas image = Gui.all(panel, ImageCanvas.class).get(0);
		// right is the second column's width, the wider of east and the 30-pixel image. top is the
		// first row's height, the taller of title and east.
		int right = Math.max(east.getPreferredSize().width, 30), top = Math.max(title.getPreferredSize().height, east.getPreferredSize().height);

		assertEquals(Math.max(title.getPreferredSize().width, fill.getPreferredSize().width) + right, preferred.width);
		assertEquals(title.getPreferredSize(), title.getSize());
		// title has no constraint, so it is centred in the first column, which fill spans.
		assertEquals(fill.getWidth() / 2, title.getX() + title.getWidth() / 2, 1);
		assertEquals(east.getPreferredSize(), east.getSize());
		assertEquals(panel.getWidth(), east.getX() + east.getWidth());
		assertEquals(new Point(0, top), fill.getLocation());
		// fill takes all the extra width and height; the second column and the first row stay at
		// their preferred sizes.
		assertEquals(new Dimension(panel.getWidth() - right, panel.getHeight() - top), fill.getSize());
		assertTrue(fill.getHeight() >= fill.getPreferredSize().height + 100);
		assertEquals(new Dimension(30, 20), image.getSize());
		// The 30 × 20 image is centred in the second column: its middle, x + 15, sits right / 2 in
		// from the panel's right edge.
		assertEquals(panel.getWidth() - right / 2, image.getX() + 15, 1);
		frame.dispose();
	}

	@Test
	public void buttonBarTellsEveryListenerInOrder() throws Exception {
		ButtonBar bar = new ButtonBar(new String[] {"Yes", "No"});
		final List<String> calls = new ArrayList<String>();
		for (final String who : new String[] {"first", "second"})
			bar.addListener(new SelectionListener() {
				public void onSelected(String command, int index) {
					calls.add(who + " " + command + " " + index);
				}
			});
		Gui.press(bar, "No");
		// Each listener hears the pressed label and its index, 1 for "No", in the order the
		// listeners were added.
		assertEquals(Arrays.asList("first No 1", "second No 1"), calls);
	}

	static void close(Window window) {
		// Sent straight to the window, without going through the window system.
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void framesAndCloseHandlers() throws Exception {
		Label label = new Label("content");
		Frame shown = AwtUtils.showFrame("Shown", label);
		assertTrue(shown.isShowing());
		assertSame(shown, label.getParent());
		assertEquals(shown.getPreferredSize().height, shown.getHeight());
		shown.dispose();

		final boolean[] ran = {false};
		Frame closable = new Frame("Closable");
		AwtUtils.addHideOnClose(closable, new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		closable.setVisible(true);
		close(closable);
		assertTrue(ran[0]);
		assertFalse(closable.isVisible());

		// the button's panel is put in its frame after the handler is set
		Button button = new Button("Close");
		Panel panel = AwtUtils.createPanel(new Object[][] {{button}});
		AwtUtils.hideFrameOnAction(button);
		Frame frame = AwtUtils.showFrame("Action", panel);
		Gui.press(frame, "Close");
		assertFalse(frame.isVisible());
		frame.dispose();
	}

	@Test
	public void exitHandlerHidesAnyWindowWhenExitIsRefused() {
		Dialog dialog = new Dialog(new Frame(), "Exit");
		dialog.add(new Label("inside"));
		final boolean[] ran = {false};
		AwtUtils.addExitHandler(dialog, new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		dialog.pack();
		dialog.setVisible(true);
		// Grants every permission but refuses exit, so the test can see what the exit handler
		// leaves behind when exit fails.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}
			public void checkExit(int status) {
				throw new SecurityException("no exit");
			}
		});
		try {
			close(dialog);
		} finally {
			// Removed in finally, which the permissive checkPermission allows, so no later test
			// runs under it.
			System.setSecurityManager(null);
		}
		assertTrue(ran[0]);
		assertFalse(dialog.isVisible());
		assertEquals(0, dialog.getComponentCount());
	}

	@Test
	public void componentTreeHelpers() {
		final List<Component> disposed = new ArrayList<Component>();
		class Part extends Canvas implements Disposable {
			public void dispose() {
				disposed.add(this);
			}
		}
		Part part = new Part();
		// Null layouts keep the locations set below, which the position check relies on.
		Panel inner = new Panel(null), outer = new Panel(null);
		inner.add(part);
		outer.add(inner);
		outer.add(new Label("label"));
		AwtUtils.setBackgroundRecursive(outer, Color.RED);
		AwtUtils.setForegroundRecursive(outer, Color.BLUE);
		for (Component c : Gui.all(outer, Component.class)) {
			assertEquals(Color.RED, c.getBackground());
			assertEquals(Color.BLUE, c.getForeground());
		}

		Frame frame = new Frame();
		frame.setLayout(null);
		frame.add(outer);
		frame.setLocation(100, 50);
		outer.setLocation(10, 20);
		inner.setLocation(3, 4);
		part.setLocation(1, 2);
		assertSame(frame, AwtUtils.getParentFrame(part));
		assertNull(AwtUtils.getParentFrame(new Label()));
		// The offsets are summed up the tree: 100 + 10 + 3 + 1 = 114 and 50 + 20 + 4 + 2 = 76,
		// though the frame is never shown.
		assertEquals(new Point(114, 76), AwtUtils.getLocationOnScreen(part));

		AwtUtils.disposeRecursive(outer);
		// Only the Disposable part is disposed, and both panels end up empty.
		assertEquals(Arrays.asList(part), disposed);
		assertEquals(0, outer.getComponentCount());
		assertEquals(0, inner.getComponentCount());
	}

	@Test
	public void setAlphaReachesThePeerOrTriesTheParents() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is captured, with autoflush, to read what setAlpha prints, and it is restored
		// in finally.
		System.setErr(new PrintStream(printed, true));
		try {
			Frame frame = new Frame("Alpha");
			frame.setSize(100, 100);
			frame.setVisible(true);
			assertFalse(AlphaUtils.setAlpha(frame, .5f));
			assertEquals("", printed.toString());
			frame.dispose();

			assertFalse(AlphaUtils.setAlpha(new Label("never shown"), .5f));
			// A label that was never shown has no peer, so setAlpha returns false and prints that
			// it found none; the shown frame above printed nothing.
			assertTrue(printed.toString().startsWith("No AWT peer for java.awt.Label"));
		} finally {
			System.setErr(err);
		}
	}
}
