package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

public class AspectRatioLayout implements LayoutManager2 {

  boolean allowEnlarge = true;

  public AspectRatioLayout() {
    this(true);
  }

  public AspectRatioLayout(boolean resize) {
    allowEnlarge = resize;
  }


  public void addLayoutComponent(Component c, Object constraints) {
    // ignore the constraints
  }

  public Dimension maximumLayoutSize(Container target) {
    return allowEnlarge ? getLaidOutComponent(target).getMaximumSize() :
      getLaidOutComponent(target).getPreferredSize();
  }

  public float getLayoutAlignmentX(Container target) {
    return getLaidOutComponent(target).getAlignmentX();
  }

  public float getLayoutAlignmentY(Container target) {
    return getLaidOutComponent(target).getAlignmentY();
  }

  public void invalidateLayout(Container target) {
  }

  // The following methods don't do anything interesting.
  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  public Dimension preferredLayoutSize(Container parent) {
    return getLaidOutComponent(parent).getPreferredSize();
  }

  public Dimension minimumLayoutSize(Container parent) {
    return getLaidOutComponent(parent).getMinimumSize();
  }


  public void layoutContainer(Container target) {

    // Place the component, scaled to keep its aspect ratio.

    Component keypad = getLaidOutComponent(target);
    Dimension size = target.getSize();

    // first, determine the size of the component, then place it
    // in the leftover space according to its alignment

    Dimension d = computeScaledSize(target, keypad, false);

    int lWidth = size.width - d.width;
    int lHeight = size.height - d.height;

    // The offset is the leftover space times the alignment: 200 pixels left at alignment 0.5 puts
    // the component 100 pixels in.
    keypad.setBounds((int) (lWidth * keypad.getAlignmentX()),
		     (int) (lHeight * keypad.getAlignmentY()),
		     d.width,
		     d.height);


  }

  // computes the size of the component, making sure it's the right
  // shape and small/large enough -- it can also be forced to match
  // the size of the container horizontally

  protected Dimension computeScaledSize(Container parent, Component keypad, boolean forceHorizontal) {
    
    // maintain the aspect ratio of the component's preferred size
    
    Dimension kSize = keypad.getPreferredSize();
    Dimension size = parent.getSize();
    int dw, dh;

    // Height over width of the preferred size, so 200x100 gives 0.5; a zero preferred width makes
    // this infinite or NaN.
    double kr = kSize.getHeight() / kSize.getWidth();

    // A 400x100 container has ratio 0.25, so a component of ratio 0.5 is height-bound and gets
    // 200x100.
    if (kr > size.getHeight() / size.getWidth() && !forceHorizontal) {
      // component is relatively taller than the container: use all the height

      if (!allowEnlarge && size.height >= kSize.height) {
        dh = kSize.height;
        dw = kSize.width;
      } else {
        dh = size.height;
        dw = (int) (dh / kr);
      }
    } else {
      // use all the width

      if (!allowEnlarge && size.width >= kSize.width) {
        dh = kSize.height;
        dw = kSize.width;
      } else {
        dw = size.width;
        dh = (int) (dw * kr);
      }
    }

    return new Dimension(dw, dh);
  }

  // AspectRatioLayout assumes the laid out component is the first
  // component in the parent.

  Component getLaidOutComponent(Container parent) {
    // Every sizing and layout method goes through this, so the container must hold at least one
    // component; an empty one makes getComponent throw. Any further components are never placed.
    return parent.getComponent(0);
  }


}
