/*
 * Top-level window with a heading label above a text area, exposing a PrintStream whose output
 * goes into that area. The owner frame is only used to center the window.
 */
package dialogs;

import io.TextAreaOutputStream;

import java.awt.Frame;
import java.awt.TextArea;
import java.io.PrintStream;

/**
 * Fenetre de rapport
 */
public class ReportFrame extends Frame
{
 TextArea text = new TextArea(8,15);
 public PrintStream out = new PrintStream(new TextAreaOutputStream(text));

 public ReportFrame(Frame owner,String title)
 {
  super(title);
  ui.AwtUtils.layoutGrid(this,new Object[][]{
                                             {new Object[]{"Rapport de compilation","W"}},
                                             {new Object[]{text,"FILL"}}
                                            });
  pack();

  ui.WindowPlacement.fitFrameToTitle(this);
  ui.WindowPlacement.centerWindow(this,owner);
 }

 public void hideReport()
 { 
  // Once closed, later prints on out only set the stream's error flag and no longer reach the text
  // area.
  out.close();
  setVisible(false);
 }
}
