/*
 * Panel holding a word-wrapping text area in a scroll pane, with helpers wired in.
 * FilteredDocument filters input, KeyForwardingTextArea routes keys through handleKey,
 * CaretFocusListener shows the caret and selection, and ContentTrackingListener reports
 * empty/non-empty changes to a FormPanel parent. Enabled, focus and key-listener calls are
 * redirected to the inner text area.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.Document;

import lib.util.InputComponent;

public class TextAreaPanel extends JPanel implements InputComponent
{
	JTextArea textArea;
	/**
	 * Read by getContent in place of the text area's text when non-null.
	 */
	private String cachedText;	
	/**
	 * When true, inserts are sanitized, and the focus selection and removal blocking are turned
	 * off.
	 */
	boolean sanitizeInput = true;
	boolean hasContent;
	private boolean focusable, passKeys, forwardKeys;

	
	public TextAreaPanel() {
		this(1,1);
	}
	
	public TextAreaPanel(int rows, int cols) {
		super(new BorderLayout());

		textArea = new KeyForwardingTextArea(this, createDocument(), "", rows, cols);
		
		
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBorder(SwingSupport.innerBorder);
		textArea.setTabSize(4);
		textArea.setCaret(new FieldCaret());
		textArea.setCaretColor((Color)UIManager.get("TextField.caretForeground"));
		textArea.addFocusListener(new CaretFocusListener(this));
		textArea.getDocument().addDocumentListener(new ContentTrackingListener(this));
		PlainScrollPane sp = new PlainScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.getViewport().add(textArea);
		add(sp);
		sp.setBorder(null);
		setBorder(SwingSupport.outerBorder);
	}
	
	/**
	 * Returns null for empty or whitespace-only content; for example "  \n" gives null and " a" is
	 * returned unchanged.
	 */
	public String getContent()
	{
		String c = cachedText;
		if (c == null)
		{
			c = textArea.getText();
		}
		for (int i=0, len=c.length(); i<len; i++)
		{
			if (!Character.isWhitespace(c.charAt(i)))
			{
				return c;
			}
		}
		return null;
	}

	void notifyParent(boolean hasContent)
	{
		Container parent = getParent();
		// Only a FormPanel parent is told; any other parent gets nothing.
		if (parent instanceof FormPanel) {
			((FormPanel)parent).contentChanged(this, hasContent);
		}
	}

	public void selectAllText()
	{
		if (EventQueue.isDispatchThread()) {
			textArea.selectAll();
		} 
		else {
			EventQueue.invokeLater(() -> textArea.selectAll());
		}	
	}

	/**
	 * Enabled here means editable, since setEnabled toggles editability rather than the panel's
	 * enabled state.
	 */
	@Override public boolean isEnabled() {
		return textArea.isEditable();
	}

	@Override public void setEnabled(boolean enabled) {
		if (EventQueue.isDispatchThread()) {
			applyEnabled(enabled);
		} 
		else {
			EventQueue.invokeLater(() -> applyEnabled(enabled));
		}	
	}

	private void applyEnabled(boolean enabled)
	{
		textArea.setEditable(enabled);
		// Once setFocusable(true) has been called, a disabled area stays focusable.
		textArea.setFocusable(enabled || focusable);	
	}

	@Override public void setFocusable(boolean focusable) {
		textArea.setFocusable(focusable);
		this.focusable = focusable;
	}

	void handleKey(KeyEvent ev)
	{
		switch (ev.getKeyCode())
		{
		case KeyEvent.VK_UP:
			// Only a key press with Ctrl alone moves focus; the event is consumed even when no
			// neighbour is found.
			if (ev.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK && ev.getID() == KeyEvent.KEY_PRESSED) {
				JComponent focus = SwingSupport.previousComponent(this);
				if (focus != null) {
					focus.requestFocusInWindow();
				}
				ev.consume();
			}
			break;
		case KeyEvent.VK_DOWN:
			if (ev.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK && ev.getID() == KeyEvent.KEY_PRESSED) {
				JComponent focus = SwingSupport.nextComponent(this);
				if (focus != null) {
					focus.requestFocusInWindow();
				}
				ev.consume();
			}
			break;
		}
		// Every other key, and Ctrl+Up/Down releases, go to SwingSupport with this panel's pass
		// and forward flags.
		if (!ev.isConsumed()) {
			SwingSupport.dispatchKey(ev, passKeys, forwardKeys);
		}
	}


	@Override public boolean hasFocus() {
		return textArea.hasFocus();
	}

	@Override public boolean isFocusOwner() {
		return textArea.isFocusOwner();
	}

	@Override public boolean requestFocusInWindow() {
		return textArea.requestFocusInWindow();
	}

	

	@Override public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override public void addKeyListener(KeyListener l)
	{
		// Listeners go on the text area because it, not the panel, receives the key events.
		textArea.addKeyListener(l);
	}

	/**
	 * Called from the constructor, so an override runs before any subclass fields are set.
	 */
	protected Document createDocument()
	{
		return new FilteredDocument(this);
	}

}
