/*
 * Checks the window placement helpers against the real screen size, so expected rectangles are
 * worked out from sw and sh instead of fixed numbers. The cases cover centering on the screen or
 * an owner and keeping the result on screen. They also cover anchoring to edges and corners,
 * bounds given in percent, and placing one window under another. Further cases widen a frame to
 * its title, search a component tree up and down, and check that AspectRatioLayout keeps a child's
 * shape and alignment.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.junit.Test;

import testing.Gui;

public class WindowPlacementTest {
	/**
	 * JUnit 4 makes a new instance for each test method, so the screen size is read again for each
	 * test.
	 */
	final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	final int sw = screen.width, sh = screen.height;

	@Test
	public void centerWindowOnTheScreenOrTheOwnerKeptOnScreen() throws Exception {
		Frame window = new Frame(), owner = new Frame();
		try {
			window.setSize(200, 100);
			WindowPlacement.centerWindow(window, owner);
			// With an owner that is not showing, the window centers on the screen; on 1920 by 1080
			// a 200 by 100 window lands at 860, 490.
			assertEquals(new Rectangle(sw / 2 - 100, sh / 2 - 50, 200, 100), window.getBounds());

			owner.setBounds(300, 200, 400, 300);
			owner.setVisible(true);
			// a late answer to the show would put the owner back where it was shown
			Gui.idle();
			WindowPlacement.centerWindow(window, owner);
			// The owner's centre is 300+200, 200+150 = 500, 350; less half the window this gives
			// 400, 300.
			assertEquals(new Rectangle(400, 300, 200, 100), window.getBounds());

			owner.setBounds(sw - 100, -20, 100, 50);
			Gui.idle();
			WindowPlacement.centerWindow(window, owner);
			// Centering would give x = sw-150 and y = -45; the window is pushed back so its right
			// edge meets the screen edge and its top meets 0.
			assertEquals(new Rectangle(sw - 200, 0, 200, 100), window.getBounds());
		} finally {
			owner.dispose();
		}
	}

	@Test
	public void alignAndPercentPlacement() {
		Frame window = new Frame();
		window.setBounds(5, 7, 200, 100);
		WindowPlacement.alignWindow(window, WindowPlacement.CENTER_HORIZONTAL);
		// CENTER_HORIZONTAL moves only x, so y stays 7.
		assertEquals(new Rectangle((sw - 200) / 2, 7, 200, 100), window.getBounds());
		// Each row holds an anchor, then the x and y expected for a 200 by 100 window; middle and
		// centre halve the free space with integer division.
		int[][] anchors = {
				{WindowPlacement.TOP_CENTER, (sw - 200) / 2, 0},
				{WindowPlacement.BOTTOM_CENTER, (sw - 200) / 2, sh - 100},
				{WindowPlacement.RIGHT_MIDDLE, sw - 200, (sh - 100) / 2},
				{WindowPlacement.LEFT_MIDDLE, 0, (sh - 100) / 2},
				{WindowPlacement.TOP_RIGHT, sw - 200, 0},
				{WindowPlacement.BOTTOM_RIGHT, sw - 200, sh - 100},
				{WindowPlacement.BOTTOM_LEFT, 0, sh - 100},
				{WindowPlacement.TOP_LEFT, 0, 0}};
		for (int[] anchor : anchors) {
			// Resetting the location keeps any result from depending on the previous anchor.
			window.setLocation(5, 7);
			WindowPlacement.alignWindow(window, anchor[0]);
			assertEquals(new Rectangle(anchor[1], anchor[2], 200, 100), window.getBounds());
		}

		WindowPlacement.setBoundsPercent(window, 10, 20, 50, -1);
		// A height of -1 keeps the current 100; on 1920 by 1080 the result is 192, 216, 960, 100.
		assertEquals(new Rectangle(sw / 10, sh / 5, sw / 2, 100), window.getBounds());
		WindowPlacement.setLocationPercent(window, 50, 50);
		// Only the location moves, to half the screen each way; the size set just before is kept.
		assertEquals(new Rectangle(sw / 2, sh / 2, sw / 2, 100), window.getBounds());
	}

	@Test
	public void placeBelowLeavesTheGap() {
		Frame parent = new Frame(), child = new Frame();
		parent.setBounds(10, 20, 100, 50);
		child.setBounds(5, 5, 30, 30);
		WindowPlacement.placeBelow(child, parent, 7);
		// The child keeps its x and size, and y is the parent's bottom, 20+50, plus the gap of 7,
		// giving 77.
		assertEquals(new Rectangle(5, 77, 30, 30), child.getBounds());
	}

	@Test
	public void fitFrameToTitleWidensANarrowFrame() {
		String title = "A rather long title for so narrow a frame";
		Frame frame = new Frame(title);
		frame.pack();
		frame.setSize(50, 40);
		WindowPlacement.fitFrameToTitle(frame);
		// Expected width is the title's pixel width in the frame's font plus 60, and the height is
		// left at 40.
		assertEquals(frame.getFontMetrics(frame.getFont()).stringWidth(title) + 60, frame.getWidth());
		assertEquals(40, frame.getHeight());
		frame.dispose();
	}

	@Test
	public void findComponentAndContainingWindow() {
		Label label = new Label("deep");
		Button button = new Button("near");
		Panel inner = new Panel(), outer = new Panel();
		inner.add(label);
		inner.add(button);
		outer.add(inner);
		Frame frame = new Frame();
		frame.add(outer);
		assertSame(label, WindowPlacement.findComponent(Label.class, outer));
		// The label has no children, yet its sibling Button is found, so the search is not limited
		// to the start component's subtree.
		assertSame(button, WindowPlacement.findComponent(Button.class, label));
		assertSame(frame, WindowPlacement.getContainingWindow(label));
	}

	@Test
	public void aspectRatioLayoutKeepsTheShapeAndTheAlignment() {
		JPanel child = new JPanel();
		child.setPreferredSize(new Dimension(40, 20));
		child.setAlignmentY(1f);
		Panel panel = new Panel(new AspectRatioLayout());
		panel.add(child);
		panel.setSize(200, 50);
		panel.doLayout();
		// The preferred size is 2:1, so the largest fit in 200 by 50 is 100 by 50, centred at x
		// 50.
		assertEquals(new Rectangle(50, 0, 100, 50), child.getBounds());
		panel.setSize(100, 400);
		panel.doLayout();
		// In 100 by 400 the fit is 100 by 50, and alignmentY 1 puts it at the bottom: y = 400-50 =
		// 350.
		assertEquals(new Rectangle(0, 350, 100, 50), child.getBounds());

		panel.setLayout(new AspectRatioLayout(false));
		panel.setSize(200, 100);
		panel.doLayout();
		// Without scaling, the preferred 40 by 20 is kept, centred across at (200-40)/2 = 80 and
		// bottom-aligned at 100-20 = 80.
		assertEquals(new Rectangle(80, 80, 40, 20), child.getBounds());
	}
}
