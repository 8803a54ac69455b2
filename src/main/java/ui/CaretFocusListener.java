/*
 * Shows the text area's caret only while it has focus. When sanitizeInput is off, focus gain
 * selects all text with the caret at the start, and focus loss collapses the selection to its
 * start.
 */
package ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class CaretFocusListener implements FocusListener {
	
	final TextAreaPanel owner;
	
	CaretFocusListener(TextAreaPanel owner) {
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent ev)
	{
		owner.textArea.getCaret().setVisible(true);
		if (!owner.sanitizeInput) {
			owner.textArea.setCaretPosition(owner.textArea.getText().length());
			owner.textArea.moveCaretPosition(0);
		}
	}

	@Override
	public void focusLost(FocusEvent ev)
	{
		owner.textArea.getCaret().setVisible(false);
		if (!owner.sanitizeInput) {
			owner.textArea.setSelectionEnd(owner.textArea.getSelectionStart());
		}
	}

}
