/*
 * Modal-less AWT dialog that shows a given component in its centre and a single button below it,
 * labelled with the message text; pressing that button closes the dialog.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageDialog
    extends Dialog
    implements ActionListener
{
    public MessageDialog(Frame aParent, String aTitle, Component anIcon, String aMessage)
    {
        super(aParent, aTitle);
        setLayout(new BorderLayout());
        // The icon component fills the centre, and the button sits in its own panel at the south
        // edge so it keeps its preferred size.
        add("Center", anIcon);
        Panel panel = new Panel();
        Button button;
        panel.add(button = new Button(aMessage));
        add("South", panel);
        button.addActionListener(this);
        // Sizes the dialog to fit the component and the button before it is shown.
        pack();
    }

    /**
     * Any press of the button hides the dialog and releases its native resources.
     */
    public void actionPerformed(ActionEvent anEvent)
    {
        setVisible(false);
        dispose();
    }
}
