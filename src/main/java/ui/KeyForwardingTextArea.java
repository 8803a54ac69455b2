/*
 * Text area that hands each key event to its owning panel first and gives only unconsumed events
 * its default processing.
 */
package ui;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.Document;

class KeyForwardingTextArea extends JTextArea {
	
	final TextAreaPanel owner;
	
	KeyForwardingTextArea(TextAreaPanel owner, Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
		this.owner = owner;
	}

	@Override
	protected void processKeyEvent(KeyEvent ev)
	{
		owner.handleKey(ev);
		if (!ev.isConsumed()) {
			super.processKeyEvent(ev);
		}
	}

}
