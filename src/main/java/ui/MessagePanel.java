/*
 * Displays multi-line text as a vertical stack of labels, one per line, and offers helpers that
 * wrap such a panel in a MessageDialog with an "Ok" button.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class MessagePanel
    extends Panel
{
    public static void showFromArgs(String[] args)
    {
        // Acts only when given exactly two arguments, title then text; any other count shows
        // nothing.
        if (args.length == 2)
            showDialog(new Frame(), args[0], args[1]);
    }

    public MessagePanel()
    {
    }

    public final void setText(String aText)
    {
        // Clears earlier labels first, so setText can be called again to replace the shown text.
        removeAll();
        setLayout(new BorderLayout());
        Box box = new Box(BoxLayout.Y_AXIS);
        // StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" yields two
        // labels, not three.
        for (StringTokenizer tokenizer = new StringTokenizer(aText, "\n"); tokenizer.hasMoreTokens(); box.add(new Label(tokenizer.nextToken())));
        add("Center", box);
    }

    public MessagePanel(String aText)
    {
        setText(aText);
    }

    public static void showDialog(Frame aParent, String aTitle, String aText)
    {
        (new MessageDialog(aParent, aTitle, new MessagePanel(aText), "Ok")).show();
    }
}
