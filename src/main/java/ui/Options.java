/*
 * Mutable holder for a count and the visible and enabled flags; the no-argument constructor leaves
 * them at 0, false and false.
 */
package ui;

class Options
{
 int count;
 boolean visible;
 boolean enabled;
 
 public Options()
 { }

 public Options(int count,boolean visible,boolean enabled)
 {
  this.count = count;
  this.visible = visible;
  this.enabled = enabled;
 }
 
 public void setCount(int count)
 { this.count = count;}

 public void setVisible(boolean visible)
 { this.visible = visible;}

 public void setEnabled(boolean enabled)
 { this.enabled = enabled;}

 public int getCount()
 { return count;}

 public boolean isVisible()
 { return visible;}

 public boolean isEnabled()
 { return enabled;}
}
