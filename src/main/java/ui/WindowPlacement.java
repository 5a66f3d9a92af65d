package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/** WindowPlacement defines a bunch of routines that can be used to place
 * windows on the screen.
 **/

public class WindowPlacement {

  // anchors for "alignWindow"

  public static final int TOP_CENTER = 0;
  public static final int BOTTOM_CENTER = 1;
  public static final int RIGHT_MIDDLE = 2;
  public static final int LEFT_MIDDLE = 3;
  public static final int TOP_RIGHT = 4;
  public static final int BOTTOM_RIGHT = 5;
  public static final int BOTTOM_LEFT = 6;
  public static final int TOP_LEFT = 7;
  public static final int ANCHOR_SLOT_8 = 8;
  public static final int ANCHOR_SLOT_9 = 9;
  public static final int ANCHOR_SLOT_10 = 10;
  public static final int ANCHOR_SLOT_11 = 11;
  public static final int CENTER_HORIZONTAL = 12;

  public static final void centerWindow(Window window, Window owner) {

    // center a window either on its owner, or on the screen, if
    // it has no visible owner; the result is kept on the screen

    Rectangle r = window.getBounds(null);
    int w = r.width;
    int h = r.height;

    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;
    int scrHeight = scrSize.height;

    int x, y;

    // An owner that is not visible counts as no owner, and the window is centered on the screen
    // instead.
    if (owner != null && owner.isVisible()) {
      Rectangle rOwner = owner.getBounds(null);

      // This uses integer halves: an owner at x 100 and 600 wide with a window 200 wide gives x =
      // 100 + 300 - 100 = 300.
      x = rOwner.x + rOwner.width / 2 - w / 2;
      y = rOwner.y + rOwner.height / 2 - h / 2;
    } else {
      x = scrWidth / 2 - w / 2;
      y = scrHeight / 2 - h / 2;
    }

    if (x + w >= scrWidth) {
      x = scrWidth - w;
    }

    if (y + h >= scrHeight) {
      y = scrHeight - h;
    }

    // These run after the right and bottom clamps, so a window larger than the screen ends up at
    // the top left corner rather than partly off it.
    if (x < 0) x = 0;
    if (y < 0) y = 0;

    window.setBounds(new Rectangle(x, y, w, h));
  }

  public static final void setBoundsPercent(Window window, int px, int py, int pw, int ph) {
    // position window at px% of the width of the screen,
    // and py% of the height of the screen

    // if pw or ph is >= 0, the window width or height is set to that
    // percentage of the screen; otherwise the current size is kept

    Rectangle r = window.getBounds(null);
    int w = r.width, h = r.height;

    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;
    int scrHeight = scrSize.height;

    // These are integer percentages, so px 25 on a screen 1920 pixels wide gives x 480. A negative
    // pw or ph keeps the current width or height.
    window.setBounds(new Rectangle(px * scrWidth / 100, py * scrHeight / 100,(pw>=0)?(pw * scrWidth / 100):w, (ph>=0)?(ph * scrHeight / 100):h));

  }

  public static final void alignWindow(Window window, int anchor) {

  // Move the window to the specified anchor point on the screen: see
  // the list of anchor values at the start of the class.  The window's
  // size is kept.

    Rectangle r = window.getBounds(null);
    int w = r.width, h = r.height;
    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;
    int scrHeight = scrSize.height;

    int x = r.x, y = r.y;

    // Anchors without a case, such as the ANCHOR_SLOT values, match nothing and leave the window
    // where it is.
    switch(anchor) {
    case TOP_CENTER:
      y = 0;
      // fall through
    case CENTER_HORIZONTAL:
      // TOP_CENTER falls through to here to center horizontally as well, while CENTER_HORIZONTAL
      // alone keeps y.
      x = (scrWidth - w) / 2;
      break;
    case BOTTOM_CENTER:
      y = scrHeight - h;
      x = (scrWidth - w) / 2;
      break;
    case RIGHT_MIDDLE:
      x = scrWidth - w;
      y = (scrHeight - h) / 2;
      break;
    case LEFT_MIDDLE:
      x = 0;
      y = (scrHeight - h) / 2;
      break;
    case TOP_RIGHT:
      x = scrWidth - w;
      y = 0;
      break;
    case BOTTOM_RIGHT:
      x = scrWidth - w;
      y = scrHeight - h;
      break;
    case BOTTOM_LEFT:
      x = 0;
      y = scrHeight - h;
      break;
    case TOP_LEFT:
      x = 0;
      y = 0;
      break;
    }

    window.setBounds(new Rectangle(x, y, w, h));
  }

  public static final void setLocationPercent(Window window, int px, int py) {
    // position window at px% of the width of the screen,
    // and py% of the height of the screen

    Rectangle r = window.getBounds(null);
    int w = r.width, h = r.height;

    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;
    int scrHeight = scrSize.height;

    window.setBounds(new Rectangle(px * scrWidth / 100,py * scrHeight / 100, w, h));
  }

  public static final void fitFrameToTitle(Frame f) {

    // shrink or grow a window so that its width adapts to the requirements
    // of the title width

    Rectangle r = f.getBounds();
    int w = r.width, h = r.height;

    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;

    String caption = f.getTitle();

    String text = (caption != null ? caption : "");
    FontMetrics m = f.getFontMetrics(f.getFont());
    int tw = m.stringWidth(text);

    if (tw > 0) { // add a margin around the title
      tw += 60;
    }

    // The width only grows, and never past the screen: a 300-pixel title plus the 60 margin gives
    // 360 for a frame 200 wide. An empty title keeps the width, and a frame already wider than the
    // screen is not narrowed.
    int nw = ((tw < w) ? w : (tw > scrWidth) ? scrWidth : tw);

    f.setBounds(new Rectangle(r.x, r.y, nw, h));
  }

  public static final void fitDialogToTitle(Dialog f) {

    // works like fitFrameToTitle, but acts on a dialog instead of a frame

    Rectangle r = f.getBounds();
    int w = r.width, h = r.height;

    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
    int scrWidth = scrSize.width;

    String caption = f.getTitle();

    String text = (caption != null ? caption : "");
    FontMetrics m = f.getFontMetrics(f.getFont());
    int tw = m.stringWidth(text);

    if (tw > 0) { // add a margin around the title
      tw += 60;
    }

    // The same width rule as for frames applies here.
    int nw = ((tw < w) ? w : (tw > scrWidth) ? scrWidth : tw);

    f.setBounds(new Rectangle(r.x, r.y, nw, h));
  }

  public static final Component findComponent(Class c, Component top) {

    // depth-first search for a component of exactly class c within the
    // components contained by the component "top"

    return findComponentIn(c, top, true);
  }

  /**
   * The frame argument is not consulted.
   */
  public static final int getMinimumWidth(Frame f) {

    // fixed minimum width, the same for all frames

    return 200;
  }

  private static final Component findComponentIn(Class c, Component component, boolean couldBeParent) {

    // depth-first search for a component of exactly class c contained
    // in component; if component is not a container and couldBeParent
    // is true, the search continues from its parent

    if (component == null) {
      return null;
    } else if (component.getClass() == c) {
      return component;
    } else if (component instanceof Container) {
      Component [] components = ((Container) component).getComponents();
      for (int i=0;i<components.length;i++) {
	// Each child's own class is tested before its subtree is entered.
	if (components[i].getClass() == c) {
	  return components[i];
	} else {
	  if (components[i] instanceof Container) {
	    // The recursion passes false, so only the starting component may climb to its parent. That
	    // parent is then searched whole, including the starting component.
	    Component window = findComponentIn(c, components[i], false);
	    if (window != null) { // might have found it
	      return window;
	    }
	  }
	}
      }
    } else if (couldBeParent) {
      return findComponentIn(c, component.getParent(), true);
    }

    return null;
  }

  public static final Window getContainingWindow(Component component) {

    // returns the Window containing component, or null if there isn't one

    while (!(component instanceof Window) && component != null) {
      // A component that is itself a Window is returned unchanged.
      component = component.getParent();
    }

    return (Window) component;
  }

  public static final void placeBelow(Window child, Window parent) {
    if (parent == null) {
      return;
    }

    Rectangle parentBounds = parent.getBounds(null);
    Rectangle bounds = child.getBounds(null);

    // Only the vertical position changes. The child keeps its x and size, and its top meets the
    // parent's bottom edge.
    child.setBounds(new Rectangle(bounds.x, parentBounds.y + parentBounds.height,
				  bounds.width, bounds.height));
  }

  public static final void placeBelow(Window child, Window parent, int gap) {
  if (parent == null) {
    return;
  }

  Rectangle parentBounds = parent.getBounds(null);
  Rectangle bounds = child.getBounds(null);

  // A negative gap makes the child overlap the parent.
  child.setBounds(new Rectangle(bounds.x, parentBounds.y + parentBounds.height + gap,
				bounds.width, bounds.height));
  }



}
