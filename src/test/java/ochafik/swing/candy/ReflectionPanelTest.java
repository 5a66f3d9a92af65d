/*
 * Paints a ReflectionPanel into an image and checks its pixels: the content above a flipped
 * reflection whose alpha falls off, contrast and blur, insets and opacity, and the sizes the panel
 * reports and lays out. The last test shows the panel in a real frame to see where repaints of its
 * content land.
 */
package ochafik.swing.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ReflectionPanelTest {
	/** An opaque 100 x 100 component, red above row 75 and blue below. */
	static JComponent twoColours() {
		JComponent c = new JComponent() {
			protected void paintComponent(Graphics g) {
				g.setColor(Color.RED);
				g.fillRect(0, 0, getWidth(), 75);
				g.setColor(Color.BLUE);
				g.fillRect(0, 75, getWidth(), getHeight() - 75);
			}
		};
		c.setOpaque(true);
		c.setPreferredSize(new Dimension(100, 100));
		return c;
	}

	/**
	 * No frame lays anything out here, so this sizes the panel to its preferred size and lays out
	 * both panel and content. It then paints into an ARGB image, where untouched pixels keep alpha
	 * 0.
	 */
	static BufferedImage paint(ReflectionPanel panel) {
		Dimension size = panel.getPreferredSize();
		panel.setSize(size);
		panel.doLayout();
		panel.getContent().doLayout();
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		panel.paint(g);
		g.dispose();
		return image;
	}

	static Color at(BufferedImage image, int x, int y) {
		return new Color(image.getRGB(x, y), true);
	}

	@Test
	public void contentAboveItsFlippedFadingReflection() {
		ReflectionPanel panel = new ReflectionPanel(twoColours());
		panel.setReflectionRatio(.5f);
		BufferedImage image = paint(panel);
		assertEquals(150, image.getHeight());
		assertEquals(Color.RED, at(image, 50, 10));
		assertEquals(Color.BLUE, at(image, 50, 90));
		// Row 101 sits just below the content and mirrors its blue bottom rows; row 130 falls in
		// the mirrored red part.
		Color top = at(image, 50, 101), middle = at(image, 50, 130), bottom = at(image, 50, 148);
		assertEquals(255, top.getBlue());
		assertEquals(255, middle.getRed());
		assertEquals(.3 * 255, top.getAlpha(), 5);
		assertTrue(top.getAlpha() > middle.getAlpha() && middle.getAlpha() > bottom.getAlpha());
	}

	@Test
	public void contrastGreysAndBlurSpreads() {
		ReflectionPanel panel = new ReflectionPanel(twoColours());
		panel.setReflectionRatio(.5f);
		panel.setContrast(.5f);
		Color grey = at(paint(panel), 50, 10);
		// Consistent with mid + (v − mid) × 0.5 for mid 128: 255 gives 191.5, rounded to 192, and
		// 0 gives 64.
		assertEquals(192, grey.getRed(), 1);
		assertEquals(64, grey.getGreen(), 1);
		assertEquals(64, grey.getBlue(), 1);

		panel.setContrast(1);
		panel.setBlurRadius(2);
		BufferedImage image = paint(panel);
		assertEquals(Color.RED, at(image, 50, 40));
		// Row 74 borders the blue that starts at row 75, so a radius-2 blur mixes both colours
		// there; row 40 lies far from that edge and stays pure red.
		Color edge = at(image, 50, 74);
		assertTrue(edge.getRed() < 255 && edge.getBlue() > 0);
	}

	@Test
	public void contentBelowTheTopInsetAndFadedWithoutReflection() {
		ReflectionPanel panel = new ReflectionPanel(twoColours());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 30));
		BufferedImage image = paint(panel);
		// Top inset of 10: row 5 is border and stays transparent, while row 12 is content.
		assertEquals(0, at(image, 5, 5).getAlpha());
		assertEquals(Color.RED, at(image, 5, 12));

		panel.setOpacity(.5f);
		Color faded = at(paint(panel), 5, 12);
		assertEquals(255, faded.getRed());
		assertEquals(128, faded.getAlpha(), 1);
	}

	@Test
	public void aBlurredTransparentContentKeepsNothingOfTheLastPaint() {
		JComponent content = new JComponent() {
			protected void paintComponent(Graphics g) {
				g.setColor(getForeground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		content.setPreferredSize(new Dimension(100, 100));
		content.setForeground(Color.RED);
		ReflectionPanel panel = new ReflectionPanel(content);
		panel.setBlurRadius(2);
		paint(panel);
		// The content now paints fully transparent, so any alpha seen next would come from the
		// first paint.
		content.setForeground(new Color(0, 0, 0, 0));
		assertEquals(0, at(paint(panel), 50, 50).getAlpha());
	}

	@Test
	public void anOpacitySetDuringThePaintIsReadOnlyAtItsStart() {
		final ReflectionPanel[] panel = new ReflectionPanel[1];
		JComponent content = new JComponent() {
			protected void paintComponent(Graphics g) {
				// Sets an invalid opacity from inside the paint; the test passes if the paint
				// already running completes without throwing.
				panel[0].setOpacity(-1);
			}
		};
		content.setPreferredSize(new Dimension(100, 100));
		panel[0] = new ReflectionPanel(content);
		panel[0].setReflectionRatio(.5f);
		paint(panel[0]);
	}

	@Test
	public void layoutAddsTheReflectionAndTheGap() {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(80, 100));
		label.setMinimumSize(new Dimension(20, 30));
		ReflectionPanel panel = new ReflectionPanel(label);
		panel.setReflectionRatio(.5f);
		panel.setReflectionGap(10);
		// Height is 100 + a gap of 10 + 0.5 × 100 of reflection = 160; the width is the content's.
		assertEquals(new Dimension(80, 160), panel.getPreferredSize());
		assertEquals(new Dimension(20, 40), panel.getMinimumSize());
		assertEquals(Integer.MAX_VALUE, panel.getMaximumSize().height);
		panel.getContent().setMaximumSize(new Dimension(200, 100));
		assertEquals(new Dimension(200, 160), panel.getMaximumSize());

		panel.setReflectionGap(20);
		// 170 = 100 + 20 + 50, the preferred height for a gap of 20, so the content keeps its 100
		// rows at the top.
		panel.setSize(80, 170);
		panel.doLayout();
		assertEquals(new Rectangle(0, 0, 80, 100), panel.getContent().getBounds());
	}

	@Test
	public void aRepaintInsideTheContentMarksTheWholePanelDirty() throws Exception {
		final JLabel label = new JLabel("inside");
		final ReflectionPanel panel = new ReflectionPanel(label);
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		final Rectangle[] dirty = new Rectangle[2];
		// The repaint and the reads run in one event-thread task, before the manager gets to paint
		// and clear those regions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				label.repaint(0, 0, 1, 1);
				RepaintManager manager = RepaintManager.currentManager(label);
				dirty[0] = manager.getDirtyRegion(panel);
				dirty[1] = manager.getDirtyRegion(label);
			}
		});
		assertEquals(new Rectangle(panel.getSize()), dirty[0]);
		assertTrue(dirty[1].isEmpty());
		frame.dispose();
	}
}
