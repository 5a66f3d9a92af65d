/*
 * Wraps a component in a translucent panel that paints it with a mirrored, fading reflection
 * below, plus optional whole-panel opacity, contrast and blur. A custom layout places the wrapped
 * content in the upper part of the panel and leaves the lower part for the reflection. Normal
 * child painting is switched off. paintComponent renders the content into an offscreen ARGB
 * buffer, filters it through a second buffer, flips the bottom strip into the lower area and draws
 * the result. A repaint hook redirects dirty regions and invalidations from components inside the
 * content to the whole panel, so the reflection is repainted whenever the content changes.
 */
package ochafik.swing.candy;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.LookupOp;
import java.awt.image.VolatileImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import imaging.ImageKernels;
import ochafik.swing.SwingHelper;

/**
 * Translucent reflection panel : a wrapping panel that displays its contents with an iMac-OSX-like reflection below.
 */
public class ReflectionPanel extends JPanel {
	/**
	 * Lets the anonymous repaint hook refer to this panel, since `this` inside the hook is the
	 * hook itself.
	 */
	ReflectionPanel self() { return this; }
	
	JPanel content;
	/**
	 * The main buffer holds the content plus the reflection area; the reflection buffer is scratch
	 * space for contrast and blur passes.
	 */
	ImageBuffer mainBuffer, reflectionBuffer;
	
	/**
	 * 0 means no reflection; setters skip the work when the value is unchanged.
	 */
	float reflectionRatio = 0;
	float opacity = 1;
	int reflectionGap = 0;
	float reflectionOpacity = .3f;
	int blurRadius = 0;
	float contrast = 1;
	
	/**
	 * All three ops are null together when the blur radius is 0; paintComponent tests only
	 * blurOpHorizontal for that case.
	 */
	ConvolveOp blurOpHorizontal, blurOpVertical, blurOpDiagonal;
	LookupOp contrastOp;
	
	SwingHelper helper = new SwingHelper();
	
	/**
	 * bufferSize records the size volatileBuffer was made for, so paintVolatile can tell when to
	 * recreate it.
	 */
	VolatileImage volatileBuffer;
	Dimension bufferSize;
	
	/**
	 * Creates a JPanel with a reflection effect
	 * @param c The component to be wrapped in the reflection effect
	 */
	public ReflectionPanel(Component c) {
		this.content = new JPanel(new BorderLayout());
		this.mainBuffer = new ImageBuffer();
		this.reflectionBuffer = new ImageBuffer();
		
		// ReflectionLayout sizes the single content child; any component passed in goes into
		// content, not into this panel.
		setLayout(new ReflectionLayout());
		content.setOpaque(false);
		setOpaque(false);
		add(content);
		
		RepaintManager manager = RepaintManager.currentManager(this);
		manager.setDoubleBufferingEnabled(false);
		
		HookableRepaintManager.RepaintHook hook = new HookableRepaintManager.RepaintHook() {
			public boolean handleDirtyRegion(RepaintManager manager, JComponent c, int x, int y, int w, int h) {
				// True only for components strictly inside content. The whole panel is then marked
				// dirty, because a change anywhere in the content can also change the reflection,
				// and the hook returns true; content itself and components outside it return
				// false.
				if (!(c == content || !content.isAncestorOf(c))) {
					Rectangle b = getBounds();
					manager.addDirtyRegion(self(), 0, 0, b.width, b.height);
					
					return true;
				}
				return false;
			}
			// Same test as for dirty regions: invalidation inside content is forwarded to this
			// panel.
			public boolean handleInvalidComponent(RepaintManager manager, JComponent c) {
				if (!(c == content || !content.isAncestorOf(c))) {
					manager.addInvalidComponent(self());
					
					return true;
				}
				return false;
			}
			public Image offscreenBuffer(RepaintManager manager, Component c, int proposedWidth, int proposedHeight) {
				return null;
			}
			public Image volatileOffscreenBuffer(RepaintManager manager, Component c, int proposedWidth, int proposedHeight) {
				return null;
			}
			
			public boolean handlePaint(RepaintManager manager) {
				return false;
			}
			
		};
		HookableRepaintManager.install(this).addHook(hook);
		
		if (c != null)
			content.add(BorderLayout.CENTER, c);
	}
	
	/**
	 * Grows the content's maximum height by the reflection and gap, e.g. 100 with ratio 0.5 and
	 * gap 4 gives 154. An unbounded height of Integer.MAX_VALUE is returned as is, which keeps the
	 * sum from overflowing.
	 */
	@Override
	public Dimension getMaximumSize() {
		Dimension d = content.getMaximumSize();
		return d.height < Integer.MAX_VALUE ? new Dimension(
				d.width, 
				d.height + (int)(d.height * reflectionRatio) + reflectionGap
				) : d;
	}
	/**
	 * Sets the ratio of component height to reflection height
	 * 
	 * reflectionRatio = 1 means component is 1/2 of the entire height 
	 * @param reflectionRatio
	 */
	public void setReflectionRatio(float reflectionRatio) {
		if (this.reflectionRatio == reflectionRatio)
			return;
		
		this.reflectionRatio = reflectionRatio;
		// Puts the vertical alignment at the content/reflection boundary, e.g. ratio 1 gives 0.5
		// and ratio 0.25 gives 0.8. Flushing the buffers makes the next paint allocate them at the
		// new height.
		this.setAlignmentY(1/(1+reflectionRatio));
		
		this.mainBuffer.flush();
		this.reflectionBuffer.flush();
		
		revalidate();
		repaint();
	}
	
	
	/**
	 * Sets the the contrast applied when blurring the reflection
	 * @param contrast where 1 leaves the image unchanged
	 */
	public void setContrast(float contrast) {
		if (this.contrast == contrast)
			return;
		
		this.contrast = contrast;
		// A null op at contrast 1 lets paintComponent take its direct path when nothing else needs
		// the buffer.
		this.contrastOp = contrast != 1 ? ImageKernels.createContrastOp(contrast, 2) : null;
		
		repaint();
	}
	public float getContrast() {
		return contrast;
	}
	
	/**
	 * Sets the opacity of the reflection
	 * @param reflectionOpacity float between zero (reflection not visible) and one (fully visible)
	 */
	public void setReflectionOpacity(float reflectionOpacity) {
		if (this.reflectionOpacity == reflectionOpacity)
			return;
		this.reflectionOpacity = reflectionOpacity;
		
		repaint();
	}
	/**
	 * Sets the gap between the component and its reflection
	 * @param reflectionGap in pixels (can be < 0)
	 */
	public void setReflectionGap(int reflectionGap) {
		if (this.reflectionGap == reflectionGap)
			return;
		
		this.reflectionGap = reflectionGap;
		this.mainBuffer.flush();
		this.reflectionBuffer.flush();
		revalidate();
		repaint();
	}
	public int getReflectionGap() {
		return reflectionGap;
	}
	public float getReflectionRatio() {
		return reflectionRatio;
	}
	public float getReflectionOpacity() {
		return reflectionOpacity;
	}
	
	
	/**
	 * Sets the blur radius. A radius of 0 disables blurring.
	 * @param blurRadius
	 */
	public void setBlurRadius(int blurRadius) {
		if (this.blurRadius == blurRadius)
			return;
		this.blurRadius = blurRadius;
		
		// A radius of 0 nulls all three ops, which turns blurring off.
		blurOpHorizontal = blurRadius == 0 ? null : new ConvolveOp(ImageKernels.horizontalBlurKernel(blurRadius));
		blurOpVertical = blurRadius == 0 ? null : new ConvolveOp(ImageKernels.verticalBlurKernel(blurRadius));
		blurOpDiagonal = blurRadius == 0 ? null : new ConvolveOp(ImageKernels.diagonalBlurKernel(blurRadius));

		repaint();
	}
	public int getBlurRadius() {
		return blurRadius;
	}
	
	/** Returns the content component */
	public Container getContent() {
		return content;
	}
	
	/**
	 * Sets the opacity of the whole component in [0,1] 
	 * @param opacity
	 */
	public void setOpacity(float opacity) {
		// Unlike the other setters, this one has no unchanged-value check and always repaints.
		this.opacity = opacity;
		repaint();
	}
	public float getOpacity() {
		return opacity;
	}

	/**
	 * Manages only the content panel: content takes the full inner width and the share of the
	 * height left once the gap and reflection are removed.
	 */
	class ReflectionLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void layoutContainer(Container c) {
			Dimension d = c.getSize();
			Insets i = c.getInsets();
			// Example: inner height 154, gap 4 and ratio 0.5 give (154 - 4) / 1.5 = 100 for the
			// content, which leaves 50 rows for the reflection.
			content.setBounds(i.left, i.top, d.width - i.left - i.right, (int)((d.height - reflectionGap - i.top - i.bottom) / (1.0f + reflectionRatio)));
		}

		public Dimension minimumLayoutSize(Container c) {
			Dimension r = content.getMinimumSize();
			Insets i = c.getInsets();
			// Minimum size adds the gap but no reflection height, whereas the preferred size adds
			// both.
			return new Dimension(r.width + i.left + i.right, r.height + i.top + i.bottom + reflectionGap);
		}

		public Dimension preferredLayoutSize(Container c) {
			Dimension r = content.getPreferredSize();
			Insets i = c.getInsets();
			return new Dimension(r.width + i.left + i.right, i.top + i.bottom + r.height + (int)(r.height * reflectionRatio) + reflectionGap);
		}

		public void removeLayoutComponent(Component c) {
		}
		
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#update(java.awt.Graphics)
	 */
	@Override
	public void update(Graphics g) {
		// Paints into a copy, so the caller's own graphics context is not disposed.
		g = g.create();
		paintComponent(g);
		g.dispose();
	}
	
	/**
	 * Both child-painting entry points are empty, so Swing never paints content on its own; its
	 * pixels reach the screen only through paintComponent.
	 */
	@Override
	public void paintComponents(Graphics g) {
     } 
	@Override
	protected void paintChildren(Graphics g) {
     }     
	@Override
	public void paintAll(Graphics g) {
		super.paintAll(g);
     }
	/**
	 * Skips border and child painting and goes straight to the buffered rendering.
	 */
	@Override
	public void paint(Graphics g) {
		
		paintComponent(g);
	}
	
	
	/**
	 * Renders content, applies opacity, contrast and blur, then mirrors and fades the reflection
	 * before drawing at the insets.
	 */
	@Override
	public void paintComponent(Graphics g) {
		// Read once: another thread (the demo's animation) may set the opacity during a paint.
		float opacity = this.opacity;
		if (opacity <= 0)
			return;
		
		Graphics2D g2 = (Graphics2D)g;
		
		Insets insets = getInsets();
		// Direct path: with nothing to reflect, fade or filter, the content is painted straight
		// into g with no buffer.
		if (reflectionRatio <= 0 && opacity == 1 && blurOpHorizontal == null && contrastOp == null) {
			g.translate(insets.left, insets.top);
			content.paint(g);
			g.translate(-insets.left, -insets.top);
			return;
		}
		
		// Example: content 200x100, ratio 0.5 and gap 4 give reflectionHeight 50 and a buffer of
		// 200x154.
		Dimension d = content.getSize();
		int 
			reflectionHeight = (int)(d.height * reflectionRatio),
			w = d.width,
			h = d.height + reflectionHeight + reflectionGap;
		
		if (w <= 0 || h <= 0) return;
		
		this.mainBuffer.resize(w, h);
		
		boolean opaque = content.isOpaque();
		BufferedImage image = mainBuffer.getImage();
		Graphics2D mainBufferGraphics = (Graphics2D)mainBuffer.getImage().getGraphics();
		Rectangle bufferBounds = new Rectangle(0, 0, d.width, d.height);
		
		// Clear resets every pixel to transparent whatever the colour, so the reused buffer holds
		// no pixels from the last paint.
		if (!opaque) {
			//Painting for sure, but all is transparent
			mainBufferGraphics.setComposite(AlphaComposite.Clear);
			mainBufferGraphics.setColor(Color.WHITE);
			mainBufferGraphics.fill(new Rectangle(0, 0, w, h));
		}
		
		// Src replaces buffer pixels with the content's own pixels and alpha instead of blending
		// over old ones.
		mainBufferGraphics.setComposite(AlphaComposite.Src);
		content.paint(mainBufferGraphics);
		
		// DstIn with alpha = opacity scales the alpha of the content area, e.g. opacity 0.5 halves
		// it. Only the content rows are faded; the reflection copied later inherits the fade.
		if (opacity != 1) {
			mainBufferGraphics.setComposite(AlphaComposite.DstIn);
			mainBufferGraphics.setColor(new Color(1,1,1,opacity));
			mainBufferGraphics.fill(bufferBounds);
			mainBufferGraphics.setComposite(AlphaComposite.Src);
		}
		
		// Set when the processed image ends up in the reflection buffer rather than the main one
		boolean processedInReflectionBuffer = false;
		BufferedImage tmp = null;
		Graphics2D tmpGraphics = null;
		
		// Where the filtered result ends up: drawn straight to g2 when there is no reflection, or
		// else left in one of the two buffers, which processedInReflectionBuffer records.
		if (contrastOp != null || blurOpHorizontal != null) {
			reflectionBuffer.resize(w, h);
			tmp = reflectionBuffer.getImage();
			tmpGraphics = (Graphics2D)reflectionBuffer.getImage().getGraphics();
			
			// With both effects, contrast goes into the scratch buffer, vertical blur back into
			// the main one, then diagonal blur to the screen or into the scratch buffer.
			if (contrastOp != null) {
				if (blurOpHorizontal != null) {
					tmpGraphics.setComposite(AlphaComposite.Src);
					tmpGraphics.drawImage(image, contrastOp, 0, 0);
					mainBufferGraphics.drawImage(tmp, blurOpVertical, 0, 0);
					if (reflectionRatio == 0) {
						g2.drawImage(image, blurOpDiagonal, insets.left, insets.top);
					} else {
						tmpGraphics.drawImage(image, blurOpDiagonal, 0, 0);
						processedInReflectionBuffer = true;
					}
				} else {
					if (reflectionRatio == 0) {
						g2.drawImage(image, contrastOp, insets.left, insets.top);
					} else {
						tmpGraphics.setComposite(AlphaComposite.Src);
						tmpGraphics.drawImage(image, contrastOp, 0, 0);
					}
					processedInReflectionBuffer = true;
				}
			} else {
				// With blur alone, the vertical pass goes to the scratch buffer and the diagonal
				// pass comes back into the main one, so the result stays in the main buffer.
				tmpGraphics.setComposite(AlphaComposite.Src);
				tmpGraphics.drawImage(image, blurOpVertical, 0, 0);
				if (reflectionRatio == 0) {
					g2.drawImage(tmp, blurOpDiagonal, insets.left, insets.top);
				} else {
					mainBufferGraphics.setComposite(AlphaComposite.Src);
					mainBufferGraphics.drawImage(tmp, blurOpDiagonal, 0, 0);
				}
				processedInReflectionBuffer = false;
			}
		}
		
		if (reflectionRatio > 0) {
			// Swaps the roles so that image and mainBufferGraphics always refer to the buffer
			// holding the processed content.
			if (processedInReflectionBuffer) {
				Graphics2D swapGraphics = tmpGraphics;
				BufferedImage swapImage = tmp;
				
				tmpGraphics = mainBufferGraphics;
				tmp = image;
				
				mainBufferGraphics = swapGraphics;
				image = swapImage;
			}
			
			mainBufferGraphics.setComposite(AlphaComposite.Src);
			// The source rectangle runs from y = d.height up to d.height - reflectionHeight, which
			// flips it vertically. In the 200x100 example, rows 50..100 are mirrored into rows
			// 104..154.
			mainBufferGraphics.drawImage(image, 0, d.height + reflectionGap, d.width, h, 0, d.height, d.width, d.height - reflectionHeight, this);
			mainBufferGraphics.setComposite(AlphaComposite.DstIn);
			// DstIn with this gradient multiplies the reflection's alpha by reflectionOpacity at
			// its top, falling to 0 at the bottom; at 0.3, the top row keeps 30% of its alpha.
			mainBufferGraphics.setPaint(new GradientPaint(0, d.height + reflectionGap, new Color(1, 1, 1, reflectionOpacity), 0, h, new Color(1, 1, 1, 0)));
			mainBufferGraphics.fill(new Rectangle(0, d.height + reflectionGap, d.width, reflectionHeight));
		}
		// Without reflection, blur or contrast, only the buffer (its opacity applied) is left to draw.
		if (reflectionRatio > 0 || tmp == null)
			g.drawImage(image, insets.left, insets.top, this);
		// Graphics from getGraphics are disposed here, after the last draw.
		mainBufferGraphics.dispose();
		if (tmpGraphics != null)
			tmpGraphics.dispose();
	}

	/**
	 * Variant of paintComponent built on a VolatileImage. It has the same direct path and
	 * reflection steps, but applies no opacity fade, contrast or blur.
	 */
	public void paintVolatile(Graphics g) {
		if (opacity <= 0)
			return;
		
		
		Insets insets = getInsets();
		if (reflectionRatio <= 0 && opacity == 1 && blurOpHorizontal == null && contrastOp == null) {
			g.translate(insets.left, insets.top);
			content.paint(g);
			g.translate(-insets.left, -insets.top);
			return;
		}
		
		Dimension d = content.getSize();
		int 
			reflectionHeight = (int)(d.height * reflectionRatio),
			w = d.width,
			h = d.height + reflectionHeight + reflectionGap;
		
		if (w <= 0 || h <= 0) return;
		
		Dimension dim = new Dimension(w, h);
		// Recreates the volatile image only when it is missing or the needed size has changed.
		if (volatileBuffer == null || !bufferSize.equals(dim))
			volatileBuffer = createVolatileImage(w, h);
		bufferSize = dim;
		
		// Validating against the current graphics configuration comes before drawing, since
		// volatile contents can be lost.
		volatileBuffer.validate(getGraphicsConfiguration());
		boolean opaque = content.isOpaque();
		
		VolatileImage buffer = volatileBuffer;
		Graphics2D mainBufferGraphics = (Graphics2D)volatileBuffer.getGraphics();
		
		Rectangle bufferBounds = new Rectangle(0, 0, d.width, d.height);
		
		if (!opaque) {
			//Painting for sure, but all is transparent
			mainBufferGraphics.setComposite(AlphaComposite.Clear);
			mainBufferGraphics.setColor(Color.WHITE);
			mainBufferGraphics.fill(new Rectangle(0, 0, w, h));
		}
		
		mainBufferGraphics.setComposite(AlphaComposite.Src);
		content.paint(mainBufferGraphics);
		
		if (reflectionRatio > 0) {
			mainBufferGraphics.setComposite(AlphaComposite.Src);
			
			// Mirrors the bottom strip of the volatile buffer into its own lower area, as in
			// paintComponent.
			mainBufferGraphics.drawImage(buffer, 0, d.height + reflectionGap, d.width, h, 0, d.height, d.width, d.height - reflectionHeight, this);
			
			mainBufferGraphics.setComposite(AlphaComposite.DstIn);
			mainBufferGraphics.setPaint(new GradientPaint(0, d.height + reflectionGap, new Color(1, 1, 1, reflectionOpacity), 0, h, new Color(1, 1, 1, 0)));
			mainBufferGraphics.fill(new Rectangle(0, d.height + reflectionGap, d.width, reflectionHeight));
		}
		
		g.drawImage(buffer, insets.left, insets.top, this);
		mainBufferGraphics.dispose();
	}
	/**
	 * Holds a lazily allocated image of a fixed type, ARGB by default, so the offscreen buffers
	 * have an alpha channel.
	 */
	static class ImageBuffer {
		BufferedImage image;
		int imageType;
		public ImageBuffer() {
			this(BufferedImage.TYPE_INT_ARGB);
		}
		public ImageBuffer(int imageType) {
			this.imageType = imageType;
		}
		/**
		 * Reallocates only when the size differs, flushing the old image first, and returns true
		 * when a new image was created.
		 */
		public boolean resize(int w, int h) {
			if (image == null || image.getWidth() != w || image.getHeight() != h) {
				if (image != null)
					image.flush();
				image = new BufferedImage(w, h, imageType);
				
				return true;
			}
			return false;
		}
		/**
		 * Drops the image so the next resize allocates a fresh one.
		 */
		public void flush() {
			if (image != null) {
				image.flush();
				image = null;
			}
		}
		public BufferedImage getImage() {
			return image;
		}
	}

}
