/*
 * AWT dialog that shows an optional message, a drop-down list of options, and confirm and cancel
 * buttons. choose() places and shows the dialog, then reports the index that was picked. The
 * button actions and the Escape key hide the dialog and set the shared cancelled flag. choose()
 * reads that flag once show() returns, so its result only reflects the user's answer when the
 * dialog was built modal.
 */
package dialogs;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ChoiceDialog extends Dialog implements ActionListener,KeyListener
{
 Button confirmButton;
 Choice choice;
 boolean cancelled = false;

 public ChoiceDialog(Frame owner,String title,String message,String[] options,int default_option,String confirmText,String cancelText,boolean modal)
 {
  super(owner,title,modal);
  confirmButton = new Button(confirmText);
  Button cancelButton = new Button(cancelText);

  confirmButton.addActionListener(this);
  confirmButton.addKeyListener(this);

  cancelButton.addActionListener(this);
  cancelButton.addKeyListener(this);

  setLayout(new BorderLayout());
  final int optsCount = options.length;


  // A null or blank message adds no North panel; when the panel is added, it also gets the Escape
  // key handler.
  if ( message != null &&
       !message.trim().equals("") )
   add("North",new ui.MessagePanel(message)).addKeyListener(this);
  
  choice = new Choice();

  for(int i = 0;i < optsCount;i++)
   choice.add(options[i]);
  // The list starts on the default option, when there is one.
  if ( default_option >= 0 && default_option < optsCount )
   choice.select(default_option);

  add("Center",choice);
  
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
  // Any action source other than the confirm button counts as a cancel; here that means the cancel
  // button.
  cancelled = (ae.getSource() != confirmButton);
 }

 public void keyTyped(KeyEvent ke)
 {}

 public void keyReleased(KeyEvent ke)
 {}

 public void keyPressed(KeyEvent ke)
 {
  // Escape only reaches this handler from components it was added to: the two buttons, the button
  // panel and the message panel, but not the list.
  if ( ke.getKeyCode() == KeyEvent.VK_ESCAPE )
  {
   setVisible(false);
   cancelled = true;
  }
 }
 
 /**
  * Blocks while modal, then returns the index selected in the list, or -1 on cancel.
  */
 public int choose()
 { 
  ui.WindowPlacement.fitDialogToTitle(this);
  ui.WindowPlacement.centerWindow(this,ui.AwtUtils.getParentFrame(this));
  confirmButton.requestFocus();
  show();
  // With no options the list has no selection and getSelectedIndex gives -1, the same value as a
  // cancel.
  return cancelled ? -1 : choice.getSelectedIndex(); 
 }
}
