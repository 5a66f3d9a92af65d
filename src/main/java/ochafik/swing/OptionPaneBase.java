package ochafik.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Dialogs shared by the option panes.
 */
public class OptionPaneBase {
	/**
	 * Shows a modal error dialog over parent: the message when one is given, else the error's class
	 * and message.
	 */
	public static void showErrorMessage(Component parent, String title, String message, Throwable error) {
		// error is read only when message is null. With both null this throws
		// NullPointerException.
		JOptionPane.showMessageDialog(parent, message != null ? message : error.toString(), title, JOptionPane.ERROR_MESSAGE);
	}
}
