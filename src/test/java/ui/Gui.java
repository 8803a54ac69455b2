/*
 * Test helpers that run work on the AWT event thread and wait for it, build and dispose frames,
 * move focus and synthesize key presses, typing and paste. call is the base that run, show,
 * closeAll, focus, press and type go through, so component state is touched on the event thread
 * while the test thread blocks. waitFor polls a condition there for focus changes that land later.
 */
package ui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Drives components as a user would: windows, focus and key events dispatched on the event thread.
 */
final class Gui
{
	static <T> T call(Callable<T> task) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<>();
		try {
			EventQueue.invokeAndWait(() -> {
				try {
					result.set(task.call());
				} catch (Exception e) {
					// Checked exceptions are wrapped to fit Runnable; invokeAndWait then carries
					// the throwable inside InvocationTargetException.
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// Rethrows what the task threw, a checked one still inside the RuntimeException made
			// above.
			throw (Exception)e.getCause();
		}
		return result.get();
	}

	static void run(Runnable task) throws Exception
	{
		call(() -> { task.run(); return null; });
	}

	static void show(JComponent... parts) throws Exception
	{
		run(() -> {
			JFrame frame = new JFrame();
			// One column with any number of rows stacks the parts top to bottom in the order
			// given.
			frame.setLayout(new GridLayout(0, 1));
			for (JComponent c : parts) {
				frame.add(c);
			}
			frame.pack();
			frame.setVisible(true);
		});
	}

	static void closeAll() throws Exception
	{
		run(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		// Ten seconds from now; the condition is rechecked every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	static Component focusOwner()
	{
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	static void focus(Component c) throws Exception
	{
		run(() -> {
			// The component must already be shown so its root is a Window, which is raised so it
			// can take focus.
			Window w = (Window)SwingUtilities.getRoot(c);
			w.toFront();
			c.requestFocus();
		});
		waitFor(() -> focusOwner() == c);
	}

	/**
	 * Presses and releases a key in c; tells whether the press was consumed.
	 */
	static boolean press(Component c, int code, int modifiers) throws Exception
	{
		return call(() -> {
			long t = System.currentTimeMillis();
			// The press carries CHAR_UNDEFINED and no KEY_TYPED follows, so only pressed-key
			// bindings react; the result reflects the press alone.
			KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, t, modifiers, code, KeyEvent.CHAR_UNDEFINED);
			c.dispatchEvent(ev);
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, modifiers, code, KeyEvent.CHAR_UNDEFINED));
			return ev.isConsumed();
		});
	}

	static void type(Component c, String text) throws Exception
	{
		run(() -> {
			for (char ch : text.toCharArray()) {
				// Only KEY_TYPED events are sent, with no press or release, so press bindings do
				// not fire.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, ch));
			}
		});
	}

	static void paste(Component c, String text) throws Exception
	{
		// Uses the real system clipboard, replacing whatever it held.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		press(c, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
	}

}
