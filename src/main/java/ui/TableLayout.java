package ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Table whose cells are taken in the order components are added, left to right, one row after the
 * other. Constraints : "W" and "E" keep the preferred size at the left or right of the cell, "H"
 * stretches across the cell's width, "FILL" fills the cell; with none the component is centred.
 * Extra width goes to the columns holding an "H" or "FILL" cell, extra height to the rows holding
 * a "FILL" cell.
 */
public class TableLayout extends GridBagLayout
{
 int columns;
 int cells = 0;

 /**
  * rows is the table's expected height; rows are added as the cells need them.
  */
 public TableLayout(int columns,int rows)
 { this.columns = columns;}

 public void addLayoutComponent(Component comp,Object constraints)
 {
  GridBagConstraints c = new GridBagConstraints();
  // Cells count from 0. With 3 columns, the fifth cell (cells = 4) goes to column 1, row 1.
  c.gridx = cells % columns;
  c.gridy = cells / columns;
  // Every component takes a cell, whatever its constraint. cells only grows.
  cells++;
  if ( "W".equals(constraints) )
   c.anchor = GridBagConstraints.WEST;
  else
  if ( "E".equals(constraints) )
   c.anchor = GridBagConstraints.EAST;
  else
  if ( "H".equals(constraints) )
  {
   c.fill = GridBagConstraints.HORIZONTAL;
   c.weightx = 1;
  }
  else
  if ( "FILL".equals(constraints) )
  {
   c.fill = GridBagConstraints.BOTH;
   c.weightx = 1;
   c.weighty = 1;
  }
  // Any other constraint, null included, keeps the default CENTER anchor with no fill. columns
  // must be non-zero, or the first add divides by zero.
  super.addLayoutComponent(comp,c);
 }
}
