/*
 * Dialog that asks for one choice among radio buttons built from the option strings, with an
 * optional message and confirm and cancel buttons. The Checkbox array keeps the buttons in option
 * order, so choose() can turn the group's selected box back into an index. The cancelled flag, set
 * by the button and Escape handlers, decides whether that index is returned or -1.
 */
package dialogs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Fenetre de demande d'un choix
 *  avec un groupe de boutons Radio
 */
public class RadioDialog extends Dialog implements ActionListener,KeyListener
{
 Button confirmButton;
 CheckboxGroup group = new CheckboxGroup();
 String[] options;
 Checkbox[] boxes;
 boolean cancelled = false;

 public RadioDialog(Frame owner,String title,String message,String[] options,int default_option,String confirmText,String cancelText,boolean modal)
 {
  super(owner,title,modal);
  this.options = options;
  confirmButton = new Button(confirmText);
  Button cancelButton = new Button(cancelText);

  confirmButton.addActionListener(this);
  confirmButton.addKeyListener(this);

  cancelButton.addActionListener(this);
  cancelButton.addKeyListener(this);

  setLayout(new BorderLayout());
  final int optsCount = options.length;

  // One grid row per option stacks the radio buttons vertically, in option order.
  Panel radios = new Panel(new GridLayout(optsCount,1));

  if ( message != null &&
       !message.trim().equals("") )
   add("North",new ui.MessagePanel(message)).addKeyListener(this);
  
  boxes = new Checkbox[optsCount];

  for(int i = 0;i < optsCount;i++)
  {
   // Only the box whose index equals default_option starts checked; an out-of-range value such as
   // -1 leaves every box unchecked.
   final Checkbox box = new Checkbox(options[i],group,(i == default_option));
   boxes[i] = box;
   radios.add(box);
  }

  add("Center",radios);
  
  Panel buttons = new Panel(new FlowLayout());
  buttons.add(confirmButton);
  buttons.add(cancelButton);

  add("South",buttons).addKeyListener(this);

  pack();
  confirmButton.requestFocus();
 }

 public void actionPerformed(ActionEvent ae)
 {
  setVisible(false);
  // Any action source other than the confirm button is taken as a cancel.
  cancelled = (ae.getSource() != confirmButton);
 }

 public void keyTyped(KeyEvent ke)
 {}

 public void keyReleased(KeyEvent ke)
 {}

 public void keyPressed(KeyEvent ke)
 {
  if ( ke.getKeyCode() == KeyEvent.VK_ESCAPE )
  {
   setVisible(false);
   cancelled = true;
  }
 }
 
 public int choose()
 { 
  ui.WindowPlacement.fitDialogToTitle(this);
  ui.WindowPlacement.centerWindow(this,ui.AwtUtils.getParentFrame(this));
  confirmButton.requestFocus();
  show();

  Checkbox box = group.getSelectedCheckbox();

  // If no box is checked, confirming still gives -1: for example, default_option 5 with three
  // options, and the user never clicks a box.
  if ( cancelled || box == null )
  {
   System.out.println("pppzprhpzrh");
   return -1;
  } 

  // Identity comparison maps the selected box back to its position, which is also its index into
  // options.
  for(int i = 0;i < boxes.length;i++)
   if ( box == boxes[i] ) return i;
  return -1;
 }
}
