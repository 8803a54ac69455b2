package ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import lib.util.Environment;

/**
 * Borders, key dispatch, focus moves and error reporting shared by the controls.
 */
final class SwingSupport
{
	static final Border innerBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
	static final Border outerBorder = UIManager.getBorder("TextField.border");

	// The component whose plain Enter press asked for auto-advance, or null.
	private static Component autoAdvance;

	private SwingSupport() {}

	static void dispatchKey(KeyEvent ev, boolean passKeys, boolean forwardKeys)
	{
		// Passed keys leave the mark alone; any other key clears it unless it is a plain Enter press
		// in a forwarding component, which marks that component.
		if (!passKeys) {
			boolean enter = ev.getID() == KeyEvent.KEY_PRESSED && ev.getKeyCode() == KeyEvent.VK_ENTER
					&& ev.getModifiersEx() == 0;
			autoAdvance = forwardKeys && enter ? ev.getComponent() : null;
		}
	}

	static boolean isAutoAdvance(Component c)
	{
		return autoAdvance == c;
	}

	static void resetAutoAdvance()
	{
		autoAdvance = null;
	}

	static void advanceFocus(Component c)
	{
		c.transferFocus();
	}

	static JComponent previousComponent(Container c)
	{
		return neighbour(c, false);
	}

	static JComponent nextComponent(Container c)
	{
		return neighbour(c, true);
	}

	/**
	 * Steps from the first or last focusable descendant of c through its focus cycle; null when
	 * there is none or the step stays inside c.
	 */
	private static JComponent neighbour(Container c, boolean forward)
	{
		Container root = c.getFocusCycleRootAncestor();
		if (root == null) {
			return null;
		}
		FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
		Component from = forward ? policy.getLastComponent(c) : policy.getFirstComponent(c);
		if (from == null) {
			return null;
		}
		Component to = forward ? policy.getComponentAfter(root, from) : policy.getComponentBefore(root, from);
		if (!(to instanceof JComponent) || SwingUtilities.isDescendingFrom(to, c)) {
			return null;
		}
		return (JComponent)to;
	}

	static boolean wideFocusIndicator()
	{
		return Environment.wideFields;
	}

	/**
	 * Reports an error caught in event handling without throwing.
	 */
	static void handleError(Component c, Throwable e)
	{
		e.printStackTrace();
		UIManager.getLookAndFeel().provideErrorFeedback(c);
	}

}
