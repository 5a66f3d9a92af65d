/*
 * Shows a single row of AWT buttons, one per label, and reports each press to every registered
 * SelectionListener with the pressed button's label and index.
 */
package ui;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import callbacks.SelectionListener;

public class ButtonBar
    extends Panel
    implements ActionListener
{
    public ButtonBar(String[] aLabels)
    {
        int aN = aLabels.length;
        labels = aLabels;
        setLayout(new GridLayout(1, aN));
        buttons = new Button[aN];
        for (int i = 0; i < aN; i++)
        {
            Button button = buttons[i] = new Button(aLabels[i]);
            button.addActionListener(this);
            add(button);
        }
    }

    public void actionPerformed(ActionEvent anEvent)
    {
        Button source = (Button)anEvent.getSource();
        int aChoice = -1;
        // Scans from last to first, keeping the index of the button that fired; for labels
        // {"A","B","C"}, pressing "B" gives aChoice 1 and listeners receive ("B", 1).
        for (int i = buttons.length - 1; i != -1; i--)
            if (buttons[i] == source)
                aChoice = i;
        SelectionListener listener;
        // The body fetches the next listener and the update clause then calls onSelected on it, so
        // each listener is called once, in the order it was added.
        for (Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); listener.onSelected(labels[aChoice], aChoice))
            listener = (SelectionListener)enumeration.nextElement();
    }

    public void addListener(SelectionListener aListener)
    {
        listeners.addElement(aListener);
    }

    String[] labels;
    Button[] buttons;
    /**
     * A listener added twice is notified twice, since addElement keeps duplicates.
     */
    Vector listeners = new Vector();
}
