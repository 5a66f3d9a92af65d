/*
 * Helpers for building and managing AWT windows and panels. It covers font picking, recursive
 * disposal, close handlers that exit or hide, quick frame display, recursive colouring,
 * parent-frame and screen-position lookup, and table layouts built from nested arrays. layoutGrid
 * converts each array cell into a component and recurses into nested arrays. It also reports a
 * ButtonBar found in the tree, which createPanel and other callers can then use.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import images.ImageCanvas;
import common.Disposable;

/**
 * Fabrique de Fenetre AWT
 */
public class AwtUtils
{

 /**
  * Chercher de le systeme toutes les fontes et proposer
  * a l'utilisateur d'en choisir une
  */
 public final static Font findFont(Component root,String title,String message)
 {
  GraphicsEnvironment le = GraphicsEnvironment.getLocalGraphicsEnvironment();
  String[] fontList = le.getAvailableFontFamilyNames();
  // The first font family is the default; a negative answer from the option pane means no choice,
  // and null is returned.
  int op = OptionPane.askOption(null,title,message,fontList,0);
  if ( op < 0 ) return null;
  return new Font(fontList[op],Font.PLAIN,12);
 }

 public static void disposeRecursive(Component win)
 {
  if ( win instanceof Container )
  {
   Container cont = (Container) win;
   Component[] childs = cont.getComponents();
   // Children are handled depth first, last to first, before their container is emptied with
   // removeAll.
   for(int i = childs.length;i-- != 0; )
    disposeRecursive(childs[i]);
   cont.removeAll();
  }
  // Only components implementing Disposable get dispose() called; any other component is just
  // emptied.
  if ( win instanceof Disposable )
   ((Disposable) win).dispose();
 }

 public final static void exitOnClose(Window win)
 { addExitHandler(win,null);}

 public final static void addExitHandler(final Window win,final Runnable run)
 { 
  win.addWindowListener
  (
   new WindowAdapter()
   { 
    public void windowClosing(WindowEvent we)
    {
     try 
     {
      // The callback runs before exit; if it throws, the outer catch swallows the exception and
      // the window stays open.
      if ( run != null ) run.run(); 
      try
      { System.exit(0);}
      catch(SecurityException se)
      {
       // The closing window, of whatever kind, is hidden and emptied.
       Window f = (Window) we.getSource();
       // This branch only runs when a security manager refuses System.exit.
       f.setVisible(false);
       disposeRecursive(f);
       System.gc();
      }
     }
     catch(RuntimeException re)
     { }
    }
   }
  );
 }

 public final static void hideOnClose(Window win)
 { addHideOnClose(win,null);}

 public final static void addHideOnClose(Window win,Runnable run)
 {
  win.addWindowListener
  (
   new WindowAdapter()
   { 
    public void windowClosing(WindowEvent we)
    { 
     try 
     { 
      // The callback runs before hiding; if it throws, the window stays visible.
      if ( run != null ) run.run();
      win.setVisible(false); 
     } 
     catch(RuntimeException re)
     { }
    }
   }
  );
 }

 /**
  * The frame is looked up when the action fires, so the component may be put in it later.
  */
 public final static void hideFrameOnAction(final Component comp)
 {
  ActionListener act =
   new ActionListener()
   {
    public void actionPerformed(ActionEvent ae)
     { getParentFrame(comp).setVisible(false); }
   };

  // Only these four component kinds are supported; any other type raises IllegalArgumentException
  // at registration. When the action fires, the component must sit inside a Frame, or
  // getParentFrame returns null.
  if ( comp instanceof java.awt.Button )
   ((java.awt.Button) comp).addActionListener(act);
  else
  if ( comp instanceof TextField )
   ((TextField) comp).addActionListener(act);
  else
  if ( comp instanceof javax.swing.AbstractButton )
   ((javax.swing.AbstractButton) comp).addActionListener(act);
  else
  if ( comp instanceof javax.swing.JTextField )
   ((javax.swing.JTextField) comp).addActionListener(act);
  else
  throw
   new IllegalArgumentException
   (
    "Ne connait pas .addActionListener(AL) pour "+
    comp.getClass().getName()
   );
 }

 public final static Frame showFrame(String title,Component centerComponent)
 { return showFrame(title,centerComponent,null);}

 public final static Frame showFrame(String title,Component centerComponent,Runnable run)
 {
  Frame frame = new Frame(title);
  addExitHandler(frame,run);
  // With a null component the frame is returned unpacked and hidden, but the exit handler is
  // already attached.
  if ( centerComponent != null )
  {
   frame.add(centerComponent);
   frame.pack();
   ui.WindowPlacement.fitFrameToTitle(frame);
   frame.setVisible(true);
  }
  return frame;
 }

 public final static Frame showHiddenFrame(String title,Component centerComponent)
 {
  Frame frame = new Frame(title);
  // Unlike showFrame, closing this frame only hides it, and the component must not be null.
  hideOnClose(frame);
  frame.add(centerComponent);
  frame.pack();
  ui.WindowPlacement.fitFrameToTitle(frame);
  frame.setVisible(true);
  return frame;
 }

 public final static void setBackgroundRecursive(Component comp,Color cc)
  { 
   // Sets the colour pre-order on the component and then on every descendant in the tree.
   comp.setBackground(cc);
   if ( comp instanceof Container )
   {
    Component[] child = ((Container) comp).getComponents();
    for(int i = 0;i < child.length;i++)
     setBackgroundRecursive(child[i],cc);
   }
  }
 
 public final static void setForegroundRecursive(Component comp,Color cc)
  { 
   comp.setForeground(cc);
   if ( comp instanceof Container )
   {
    Component[] child = ((Container) comp).getComponents();
    for(int i = 0;i < child.length;i++)
     setForegroundRecursive(child[i],cc);
   }
  }

 public static final Frame getParentFrame(Component component)
 {
  // Returns the component itself if it is a Frame, or null when no ancestor is a Frame.
  while ( !(component instanceof Frame) && component != null )
   component = component.getParent();
  return ((Frame) component);
 }

 /**
  * Retrouver la position d'un composant sur 
  * l'ecran
  */
 public final static Point getLocationOnScreen(Component comp)
 {
  int x = 0;
  int y = 0;
  Point pos = comp.getLocation();
  x += pos.x;
  y += pos.y;
  // Adds up relative locations up to and including the first Frame. For example, a button at
  // (10,20) in a panel at (5,30) in a frame at (100,200) gives (115,250).
  while ( true )
  {
   comp = comp.getParent();
   if ( comp == null ) break;
   pos = comp.getLocation();
   x += pos.x;
   y += pos.y;
   if ( comp instanceof Frame ) break;
  }
  return new Point(x,y);
 }

 public final static Panel createPanel(final Object[][] matrix)
 {
  Panel panel = new Panel();
  layoutGrid(panel,matrix);
  return panel;
 }

 public final static Panel createPanel(Component centerComponent,Component northComponent,Component southComponent,Component eastComponent,Component westComponent)
 {
  Panel panel = new Panel();
  layoutBorder(panel,centerComponent,northComponent,southComponent,eastComponent,westComponent);
  return panel;
 }

 public final static void layoutBorder(Container panel,Component centerComponent,Component northComponent,Component southComponent,Component eastComponent,Component westComponent)
 {
  panel.setLayout(new BorderLayout());
  // Null components are skipped, so their border regions stay empty.
  if( centerComponent != null ) panel.add("Center",centerComponent);
  if( northComponent != null ) panel.add("North",northComponent);
  if( southComponent != null ) panel.add("South",southComponent);
  if( eastComponent != null ) panel.add("East",eastComponent);
  if( westComponent != null ) panel.add("West",westComponent);
 }

 public final static ui.ButtonBar layoutGrid(final Container panel,final Object[][] matrix)
 {
  ui.ButtonBar buttonBar = null;

  final int numLines = matrix.length;
  // The column count comes from the first row, so every row needs at least that many cells; an
  // empty matrix fails here.
  final int numColumns = matrix[0].length;

  panel.setLayout(new ui.TableLayout(numColumns,numLines));

  for(int nl = 0;nl < numLines;nl++)
  for(int nc = 0;nc < numColumns;nc++)
  {
   final Object mat = matrix[nl][nc];

   // Extraire le contenu de la cellule et sa contrainte eventuelle
   Object obj = null;
   String where = null;
   // Object[][] must be tested before Object[], since a 2-D array is also an Object[]. A plain
   // array cell is read as content plus an optional constraint string.
   if ( mat instanceof Object[][] )
    obj = mat;
   else
   if ( mat instanceof Object[] )
   {
    final Object[] aobj = (Object[]) mat;
    obj = aobj[0];
    where = (aobj.length > 1) 
             ? ((String) aobj[1])
             : null;
   }
   else
    obj = mat;

   Component comp = null;

   // A null cell becomes an empty Canvas so that the grid keeps its shape.
   if ( obj == null )
    comp = new Canvas();
   else
   if ( obj instanceof Object[][] )
   {
    Panel panel2 = new Panel();
    // A nested grid's ButtonBar replaces any bar found so far, so after the row-major scan the
    // last bar found wins.
    ui.ButtonBar bb2 = layoutGrid(panel2,(Object[][]) obj);
    if( bb2 != null ) buttonBar = bb2;
    comp = panel2;
   }
   else
   if ( obj instanceof Component )
     comp = (Component) obj;
   else
   if ( obj instanceof String[] )
    comp = new ui.ButtonBar((String[]) obj);
   else
   if ( obj instanceof String )
   {
    String s = (String) obj;
    // Multi-line text needs a MessagePanel, since a Label shows a single line.
    if ( s.indexOf("\n") >= 0 ) 
      comp = new ui.MessagePanel(s);
    else
      comp = new Label(s);
   }
   else
   if ( obj instanceof Image )
    comp = new ImageCanvas((Image) obj);
   else
    comp = new ui.MessagePanel(obj.toString());

   if ( comp instanceof ui.ButtonBar )
    buttonBar = (ui.ButtonBar) comp;

   // The constraint, such as "W" or "FILL", goes to the layout unchanged.
   if ( where == null )
    panel.add(comp);
   else
    panel.add(comp,where);
  }

  return buttonBar;
 }

 public final static Panel createColumnPanel(Vector s)
 {
  final int size = s.size(); 
  final Panel panel = new Panel(new ui.TableLayout(size,1));
  // Each element must be a Component, or the cast throws ClassCastException.
  final Enumeration ews = s.elements();
   
  while ( ews.hasMoreElements() )
   panel.add((Component) ews.nextElement());
   
  return panel;
 }
}
