/*
 * Single-line input field that filters, optionally upper-cases and length-limits typed text
 * through its own FieldDocument, and keeps a snapshot of the text so it can report edits and
 * revert them. The snapshot is taken on each non-temporary focus gain and on every setText, so
 * isModified, revert, getValue and the Ctrl/Meta+Z shortcut all compare against the last value the
 * field was given or entered with. Validation runs through one shared verifier (on focus leave)
 * and one shared Enter listener, both of which call runValidators. Enabled state, colours and
 * alignment are applied on the event dispatch thread, and the preferred size can be widened to a
 * width measured from the font.
 */
package ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;

import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Caret;
import javax.swing.text.Document;

import lib.util.Environment;
import lib.util.InputComponent;

public class BoundedTextField extends JTextField implements InputComponent
{
	/**
	 * Reference text for isModified and revert; null counts the same as empty.
	 */
	protected String savedText;
	final int maxLength;
	/**
	 * When false, FieldDocument accepts text past maxLength.
	 */
	protected boolean limited = true;
	protected boolean commitOnLeave = true;
	protected boolean keyPassThrough = true;
	private boolean trimOnRead = true;
	boolean upperCase;
	private boolean rightAligned;
	private boolean validating;
	/**
	 * Holds Function<Boolean,Boolean> validators in the order they were added; created on the
	 * first addValidator call.
	 */
	private LinkedList validators;

	private Color inactiveBackground;

	/**
	 * Average column width per font, shared by all fields; it is only read or written inside the
	 * synchronized measureColumnWidth.
	 */
	private static final Map<Font,Double> columnWidthCache = new HashMap<>();

	/**
	 * Removed from the field's input maps in the constructor, so the text field's default bindings
	 * no longer act on these keys.
	 */
	private static final KeyStroke[] removedKeyStrokes = {
		KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
		KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
		KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
		KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
		KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_BEGIN, InputEvent.CTRL_DOWN_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_DOWN_MASK),
	};
	
	private static final InputVerifier verifier = new TextFieldVerifier();

	private static final KeyListener enterListener = new EnterKeyAdapter();

	
	public BoundedTextField(int columns) {
		this(columns, columns, false);
	}

	public BoundedTextField(int columns, int maxLength, boolean upperCase) {
		super(columns);
		this.maxLength = maxLength;
		// Walks up the parent chain so the keys are also removed from the shared look-and-feel
		// maps, not only the field's own map.
		for (InputMap m=getInputMap(); m != null; m = m.getParent()) {
			for (KeyStroke s : removedKeyStrokes) {
				m.remove(s);
			}
		}
		this.upperCase = upperCase;
		
		setInputVerifier(verifier);
		addKeyListener(enterListener);
		setCaret(new FieldCaret());

		inactiveBackground = (Color)UIManager.get("TextField.inactiveBackground");
	}

	public boolean isRightAligned()
	{
		return rightAligned;
	}

	@Override
	protected Document createDefaultModel()
	{
		return new FieldDocument(this);
	}

	public void snapshotText(boolean clearSnapshot)
	{
		savedText = clearSnapshot ? null : getText();
	}
	
	/**
	 * Empty and null snapshots count as equal. For example, saved "AB" with text "AB" is
	 * unmodified, saved null with an empty document is unmodified, and saved "AB" with "ABC" is
	 * modified.
	 */
	public boolean isModified() {
		int length = ((BaseDocument)getDocument()).getLength();
		int savedLength = savedText == null ? 0 : savedText.length();
		return !((length==0 && savedLength==0) || (length==savedLength && getText().equals(savedText)));
	}
	
	public void revert() {
		if (isModified()) {
			setText(savedText == null ? "" : savedText);
		}
	}
	
	public boolean isEmptyText() {
		return ((BaseDocument)getDocument()).isEmpty();
	}
	
	@Override
	public final String getText()
	{
		return ((BaseDocument)getDocument()).getContent();
	}
	
	@Override
	public void setText(String rawText)
	{
		// Newlines become spaces because the field shows a single line; null is turned into "" by
		// storeText.
		storeText(rawText == null ? null : rawText.replace('\n', ' '));
	}
	
	protected final void storeText(String rawText)
	{
		if (rawText == null) {
			rawText = "";
		}
		// The snapshot is updated before the document, so text set by code reads as unmodified
		// right afterwards.
		savedText = rawText;
		BaseDocument doc = (BaseDocument)getDocument();
		// Skips the replace only when the document and the new text are both empty.
		if (!doc.isEmpty() || !rawText.isEmpty()) {
			doc.replaceText(this, rawText);
		}
	}
	
	@Override
	protected void processFocusEvent(FocusEvent ev)
	{
		// Temporary focus changes leave the snapshot and caret alone, as do non-editable fields.
		if (!ev.isTemporary() && isEditable()) {
			if (ev.getID() == FocusEvent.FOCUS_GAINED) {
				snapshotText(false);
				selectText();
			} else if (ev.getID() == FocusEvent.FOCUS_LOST) {
				if (rightAligned) {
					// When focus leaves, the caret is parked at the aligned end, so the start of
					// the text (or the end, if right-aligned) stays in view.
					getCaret().setDot(getDocument().getLength());
				} else {
					getCaret().setDot(0);
				}
			} 
		}
		super.processFocusEvent(ev);
	}
	
	@Override
	public void selectAll() {
		if (EventQueue.isDispatchThread()) {
			selectText();
		} 
		else {
			EventQueue.invokeLater(this::selectText);
		}
		
	}
	
	/**
	 * Sets the mark at one end and moves the dot to the other, so the whole text is selected with
	 * the caret at the aligned end. On an empty document nothing is done.
	 */
	private void selectText() {
		int end = getDocument().getLength();
		if (end > 0) {
			Caret c = getCaret();
			if (rightAligned) {
				c.setDot(0);
				c.moveDot(end);
			} else {
				c.setDot(end);
				c.moveDot(0);
			}
		}
	}

	public String getTextValue()
	{
		return (String)getValue();
	}

	/**
	 * Trims only edited text, and writes the trimmed text back through setText, which also resets
	 * the snapshot. For example, a typed "  ab " becomes "ab" and the field then reads as
	 * unmodified. Empty text yields null.
	 */
	public Object getValue()
	{
		String val = getText();
		if (trimOnRead && isModified()) {
			int len = val.length();
			val = val.trim();
			if (val.length() < len) {
				setText(val);
			}
		}
		return val.isEmpty() ? null : val;
	}
	
	public void setValue(Object val)
	{
		setText(val == null ? "" : val.toString());
	}
	
	public void addValidator(Function<Boolean,Boolean> validator)
	{
		if (validators == null) {
			validators = new LinkedList();
		}
		validators.add(validator);
	}

	/**
	 * The validating flag blocks a validator that causes another verification from running the
	 * list again. Checking stops at the first validator that returns false. Only an explicit
	 * (Enter) call that passes moves focus onward, and only when auto-advance applies.
	 */
	public boolean runValidators(boolean explicit) {
		if (validators != null && !validating) {
			boolean valid = true;
			try {
				validating = true;
				for (Iterator it=validators.iterator(); it.hasNext();) {
					Function<Boolean,Boolean> v = (Function)it.next();
					if (!v.apply(explicit)) {
						valid = false;
						break;
					}
				}
			} finally {
				validating = false;
			}
			if (!valid) {
				return false;
			}
		}
		if (explicit && commitOnLeave && SwingSupport.isAutoAdvance(this)) {
			SwingSupport.advanceFocus(this);
		}
		return true;
	}

	@Override
	public void processKeyEvent(KeyEvent ev)
	{
		// SwingSupport sees the key first and may consume it. Only unconsumed keys get default
		// editing, followed by the Ctrl/Meta+F11 or Z revert. Errors are handed to handleError
		// instead of reaching the event queue.
		try {
			SwingSupport.dispatchKey(ev, false, keyPassThrough);
			if (!ev.isConsumed()) {
				super.processKeyEvent(ev);
				// The modifier mask must be exactly Ctrl or exactly Meta; Ctrl+Shift+Z does not
				// revert.
				if (ev.getModifiersEx() == InputEvent.CTRL_DOWN_MASK || ev.getModifiersEx() == InputEvent.META_DOWN_MASK) {
					int code = ev.getKeyCode();
					if (code == KeyEvent.VK_F11 || code == KeyEvent.VK_Z) {
						revert();
					}
				}
			}
		}
		catch (AssertionError|Exception e)
		{
			SwingSupport.handleError(this, e);
		}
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
		// Disabling collapses any selection onto the aligned end.
		if (!enabled) {
			if (rightAligned) {
				int len = getDocument().getLength();
				setSelectionStart(len);
				setSelectionEnd(len);				
			}
			else {
				setSelectionStart(0);
				setSelectionEnd(0);				
			}
		}
		// The enabled change comes first: the UI resets a look-and-feel background on it.
		super.setEnabled(enabled);
		// Calls super directly because this already runs on the dispatch thread, so the
		// marshalling override is skipped.
		super.setBackground(enabled ? Color.white : inactiveBackground);
	
	}

	@Override public void setForeground(Color fg) {
		if (EventQueue.isDispatchThread()) {
			super.setForeground(fg);
		} 
		else {
			EventQueue.invokeLater(() -> super.setForeground(fg));
		}
	}

	@Override public void setBackground(Color bg) {
		if (EventQueue.isDispatchThread()) {
			super.setBackground(bg);
		} 
		else {
			EventQueue.invokeLater(() -> super.setBackground(bg));
		}
	}

	@Override public void setDisabledTextColor(Color fg) {
		if (EventQueue.isDispatchThread()) {
			super.setDisabledTextColor(fg);
		} 
		else {
			EventQueue.invokeLater(() -> super.setDisabledTextColor(fg));
		}
	}

	@Override public void setHorizontalAlignment(int alignment)
	{
		// Nothing is queued when the alignment is unchanged.
		if (alignment != getHorizontalAlignment())
		{
			if (EventQueue.isDispatchThread()) {
				applyAlignment(alignment);
			} 
			else {
				EventQueue.invokeLater(() -> applyAlignment(alignment));
			}
		}
	}

	private void applyAlignment(int alignment)
	{
		super.setHorizontalAlignment(alignment);

	}

	@Override
	public Dimension getMinimumSize()
	{
		// Layouts can't shrink the field below its preferred size.
		return getPreferredSize();
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		Dimension sz = super.getPreferredSize();
		adjustSize(this, sz, getColumnWidth());
		return sz;
	}

	protected static void adjustSize(JTextField field, Dimension sz, int colWidth)
	{
		// Adds 2 px of width in wide mode (1 px otherwise) and 1 px of height. With measuring on,
		// the columns × colWidth estimate is swapped for the measured width. For example, with 10
		// columns, colWidth 7 and a measured width of 8.3 per char, ceil(83) - 70 = 13 px more.
		sz.width += Environment.wideFields ? 2 : 1;
		sz.height++;
		if (Environment.wideFields && Environment.measureColumns) {
			sz.width += measureColumnWidth(field, colWidth) - fallbackWidth(field, colWidth);
		}
	}

	private static int fallbackWidth(JTextField field, int colWidth)
	{
		return field.getColumns() * colWidth;
	}

	private static synchronized int measureColumnWidth(JTextField field, int colWidth)
	{
		Font f = field.getFont();
		Double charW = columnWidthCache.get(f);
		if (charW == null)
		{
			// Before the field is in a window, the fallback is returned, which makes the
			// adjustment zero, and nothing is cached, so a later call measures again.
			if (SwingUtilities.windowForComponent(field) == null) {
				return fallbackWidth(field, colWidth);
			}
			StringBuilder sb = new StringBuilder();
			int testLen = 100;
			for (int i=0; i<testLen; i++) {
				sb.append('m');
			}
			// Average width of one 'm', taken over 100 of them so rounding in stringWidth is
			// spread out.
			charW = (double)field.getFontMetrics(f).stringWidth(sb.toString()) / testLen;
			columnWidthCache.put(f, charW);
		}
		return (int)Math.ceil(field.getColumns() * charW);
	}

}
