/*
 * Document for BoundedTextField that filters each insert, upper-cases it when the owner asks, and
 * rejects inserts that would pass maxLength while the owner is limited.
 */
package ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import lib.util.TextFilter;

class FieldDocument extends BaseDocument {
	
	final BoundedTextField owner;
	
	FieldDocument(BoundedTextField owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException
	{
		str = TextFilter.filter(str, false);
		if (owner.upperCase) {
			str = str.toUpperCase();
		}
		// The end position sits one past the last char, so this tests length + inserted <=
		// maxLength. For example, with maxLength 5, length 3 and "ABC": 4 + 3 = 7 > 6, so the
		// whole insert is dropped, not truncated.
		if (!owner.limited || getEndPosition().getOffset() + str.length() <= owner.maxLength + 1) {
			super.insertString(offs, str, a);
		}
	}
	
}
