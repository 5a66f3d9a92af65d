/*
 * Static dialog helpers: a log window whose output stream is returned, error display through
 * OptionPaneBase's showErrorMessage, and index prompts through RadioDialog or ChoiceDialog. Every
 * helper that needs a window finds the caller's Frame with AwtUtils.getParentFrame and falls back
 * to a new untitled Frame when there is none, since these dialogs need a Frame owner.
 */
package ui;

import java.awt.Component;
import java.awt.Frame;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import dialogs.ChoiceDialog;
import dialogs.RadioDialog;
import dialogs.ReportFrame;
import ochafik.swing.OptionPaneBase;

public class OptionPane extends OptionPaneBase {
	/**
	 * These mode constants take their values from the matching JOptionPane message types, so they
	 * can be passed wherever JOptionPane expects one.
	 */
	public static final int MODE_INFO = JOptionPane.INFORMATION_MESSAGE, MODE_QUESTION = JOptionPane.QUESTION_MESSAGE, MODE_ERROR = JOptionPane.ERROR_MESSAGE, MODE_WARNING = JOptionPane.WARNING_MESSAGE; 

	public static final PrintStream openLogWindow(Component parent, String title) {
		Frame owner = AwtUtils.getParentFrame(parent);
		if (owner == null) owner = new Frame("");
		ReportFrame reportFrame = new ReportFrame(owner, title);
		AwtUtils.hideOnClose(reportFrame);
		reportFrame.show();
		// Text printed to the returned stream goes to the report frame's out stream, which stays
		// usable for as long as the caller holds it.
		return reportFrame.out;
	}

	public static final void reportError(String aTitle, Throwable throwable) {
		// Passes a null caller, so the error is shown with no parent component.
		showError(null, aTitle, throwable);
	}
	public static final void showError(Component oCaller, String oOperation, Throwable throwable) {
		// The null argument leaves the extra message empty, so only the operation name and the
		// throwable are passed to showErrorMessage.
		showErrorMessage(oCaller, oOperation, null, throwable);
	}


	public static final int askChoice(Component oCaller, String oTitle, String oMessage, String[] oChoices, int oDefaultIndex) {
		// Uses the default button labels "Ok" and "Annuler"; askChoiceLabeled lets callers supply
		// their own.
		return askChoiceLabeled(oCaller, oTitle, oMessage, oChoices, oDefaultIndex, "Ok", "Annuler");
	}
	public static final int askChoiceLabeled(Component oCaller, String oTitle, String oMessage, String[] oChoices, int oDefaultIndex, String oOptionLabel, String oCancelLabel) {
		Frame owner = AwtUtils.getParentFrame(oCaller);
		if (owner == null) owner = new Frame("");
		// Returns whatever index choose() yields from the radio-button dialog, built with the
		// given default index and a true final flag.
		return new RadioDialog(owner, oTitle, oMessage, oChoices, oDefaultIndex, oOptionLabel, oCancelLabel, true).choose();
	}

	public static final int askOption(Component oCaller, String oTitle, String oMessage, String[] oChoices, int oDefaultIndex) {
		// Same default labels as askChoice, but the prompt is a ChoiceDialog instead of a
		// RadioDialog.
		return askOptionLabeled(oCaller, oTitle, oMessage, oChoices, oDefaultIndex, "Ok", "Annuler");
	}
	public static final int askOptionLabeled(Component oCaller, String oTitle, String oMessage, String[] oChoices, int oDefaultIndex, String oOptionLabel, String oCancelLabel) {
		Frame owner = AwtUtils.getParentFrame(oCaller);
		if (owner == null) owner = new Frame("");
		return new ChoiceDialog(owner, oTitle, oMessage, oChoices, oDefaultIndex, oOptionLabel, oCancelLabel, true).choose();
	}
}
