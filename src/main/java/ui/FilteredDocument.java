/*
 * Text area document that passes every insert through TextFilter, using the owner's sanitizeInput
 * flag, and drops removals while sanitizeInput is off and auto-advance applies to the owner's text
 * area.
 */
package ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import lib.util.TextFilter;

public class FilteredDocument extends PlainDocument
{
	
	final TextAreaPanel owner;
	
	protected FilteredDocument(TextAreaPanel owner) {
		this.owner = owner;
	}

	@Override public void insertString(int offs, String str, AttributeSet a) throws
			BadLocationException
	{
		str = TextFilter.filter(str, owner.sanitizeInput);
		super.insertString(offs, str, a);
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException
	{
		if (!owner.sanitizeInput && SwingSupport.isAutoAdvance(owner.textArea)) {
			return;
		}
		super.remove(offs, len);
	}

}
