/*
 * Provides a Swing Document whose interface calls all reach one inner PlainDocument, with package
 * helpers that read the whole text, test for emptiness and swap the text. Listeners, properties,
 * positions and elements live only in that inner document. Listeners added here therefore hear
 * edits made through this wrapper.
 */
package ui;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.JTextComponent;

/**
 * Document that hands each call to a private PlainDocument and adds whole-text access;
 * AbstractDocument's getContent() is final, so it is wrapped rather than extended.
 */
class BaseDocument implements Document
{
	/**
	 * Created with the wrapper and never replaced, so every forwarded call reaches the same text
	 * and listener state.
	 */
	private final PlainDocument doc = new PlainDocument();

	String getContent()
	{
		try {
			// Offset 0 and the current length are valid bounds at the time of the call, so the
			// catch only converts the checked exception; an empty document gives the empty string.
			return doc.getText(0, doc.getLength());
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean isEmpty()
	{
		return doc.getLength() == 0;
	}

	/**
	 * Removes all text, then inserts through insertString, so subclass filters and limits apply.
	 */
	void replaceText(JTextComponent c, String text)
	{
		try {
			// With an empty document this removes zero characters and changes nothing.
			remove(0, getLength());
			// An exception from either step goes to handleError instead of being thrown; if
			// insertion fails, the removal has already happened.
			insertString(0, text, null);
		} catch (BadLocationException e) {
			SwingSupport.handleError(c, e);
		}
	}

	@Override public int getLength() {
		return doc.getLength();
	}

	@Override public void addDocumentListener(DocumentListener listener) {
		doc.addDocumentListener(listener);
	}

	@Override public void removeDocumentListener(DocumentListener listener) {
		doc.removeDocumentListener(listener);
	}

	@Override public void addUndoableEditListener(UndoableEditListener listener) {
		doc.addUndoableEditListener(listener);
	}

	@Override public void removeUndoableEditListener(UndoableEditListener listener) {
		doc.removeUndoableEditListener(listener);
	}

	@Override public Object getProperty(Object key) {
		return doc.getProperty(key);
	}

	@Override public void putProperty(Object key, Object value) {
		doc.putProperty(key, value);
	}

	/**
	 * remove and insertString are the overridable entry points replaceText calls; here they
	 * forward unchanged.
	 */
	@Override public void remove(int offs, int len) throws BadLocationException {
		doc.remove(offs, len);
	}

	@Override public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		doc.insertString(offset, str, a);
	}

	@Override public String getText(int offset, int length) throws BadLocationException {
		return doc.getText(offset, length);
	}

	@Override public void getText(int offset, int length, Segment txt) throws BadLocationException {
		doc.getText(offset, length, txt);
	}

	@Override public Position getStartPosition() {
		return doc.getStartPosition();
	}

	@Override public Position getEndPosition() {
		return doc.getEndPosition();
	}

	@Override public Position createPosition(int offs) throws BadLocationException {
		return doc.createPosition(offs);
	}

	@Override public Element[] getRootElements() {
		return doc.getRootElements();
	}

	@Override public Element getDefaultRootElement() {
		return doc.getDefaultRootElement();
	}

	@Override public void render(Runnable r) {
		doc.render(r);
	}

}
