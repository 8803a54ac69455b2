/*
 * Reports to the owning panel when its text area changes between empty and non-empty. An insert
 * notifies only on the first change to non-empty, a removal notifies whenever it leaves the
 * document empty, and attribute changes are ignored.
 */
package ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ContentTrackingListener implements DocumentListener {
	
	final TextAreaPanel owner;
	
	ContentTrackingListener(TextAreaPanel area) {
		this.owner = area;
	}

	@Override public void insertUpdate(DocumentEvent e)
	{
		if (!owner.hasContent) {
			owner.hasContent = true;
			owner.notifyParent(true);
		}
	}

	@Override public void removeUpdate(DocumentEvent e)
	{
		if (owner.textArea.getDocument().getLength() == 0) {
			owner.hasContent = false;
			owner.notifyParent(false);
		}
	}

	@Override public void changedUpdate(DocumentEvent e) {}
	
}
