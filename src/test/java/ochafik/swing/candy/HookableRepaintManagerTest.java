/*
 * Tests a repaint manager that wraps another. install replaces the current manager only once.
 * Hooks and per-container managers get dirty regions before the wrapped delegate. A manager shared
 * by several containers keeps painting until its last container is removed. Recorder logs the
 * components and paint calls it receives instead of painting.
 */
package ochafik.swing.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import org.junit.Test;

public class HookableRepaintManagerTest {
	static class Recorder extends RepaintManager {
		final List<Object> calls = new ArrayList<Object>();
		public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
			calls.add(c);
		}
		public void paintDirtyRegions() {
			calls.add("paint");
		}
	}

	@Test
	public void installWrapsTheCurrentManagerOnce() {
		JLabel label = new JLabel();
		RepaintManager before = new RepaintManager();
		RepaintManager.setCurrentManager(before);
		// Cleared so that install builds a new wrapper instead of returning one left by an earlier
		// test.
		HookableRepaintManager.instance = null;
		HookableRepaintManager installed = HookableRepaintManager.install(label);
		assertSame(before, installed.delegate);
		assertSame(installed, RepaintManager.currentManager(label));
		// A second install, for another component, returns the same wrapper.
		assertSame(installed, HookableRepaintManager.install(new JLabel()));
	}

	@Test
	public void hooksAndContainerManagersComeBeforeTheDelegate() {
		Recorder delegate = new Recorder(), own = new Recorder();
		HookableRepaintManager manager = new HookableRepaintManager(delegate);
		final JLabel eaten = new JLabel(), passed = new JLabel(), inside = new JLabel();
		manager.addHook(new HookableRepaintManager.RepaintHook() {
			public boolean handleDirtyRegion(RepaintManager d, JComponent c, int x, int y, int w, int h) {
				// Claims eaten's regions only; the expected lists show that a claimed region goes
				// no further.
				return c == eaten;
			}
			public boolean handleInvalidComponent(RepaintManager d, JComponent c) {
				return false;
			}
			public Image offscreenBuffer(RepaintManager d, Component c, int w, int h) {
				return null;
			}
			public Image volatileOffscreenBuffer(RepaintManager d, Component c, int w, int h) {
				return null;
			}
			public boolean handlePaint(RepaintManager d) {
				return false;
			}
		});
		JPanel container = new JPanel();
		container.add(inside);
		manager.addManager(container, own);
		for (JLabel label : new JLabel[] {eaten, passed, inside})
			manager.addDirtyRegion(label, 0, 0, 1, 1);
		assertEquals(Arrays.asList(passed), delegate.calls);
		assertEquals(Arrays.asList(inside), own.calls);
	}

	@Test
	public void aSharedManagerPaintsUntilItsLastContainerGoes() {
		Recorder shared = new Recorder();
		HookableRepaintManager manager = new HookableRepaintManager(new Recorder());
		JPanel first = new JPanel(), second = new JPanel();
		manager.addManager(first, shared);
		manager.addManager(second, shared);
		manager.removeManager(first);
		manager.paintDirtyRegions();
		assertEquals(Arrays.asList("paint"), shared.calls);
		manager.removeManager(second);
		manager.paintDirtyRegions();
		// With no container left, the shared manager gets no further paint call, so its log stays
		// at one entry.
		assertEquals(1, shared.calls.size());
	}
}
