/*
 * Drives BoundedTextField through Gui as a user would, checking entry limits, focus snapshot and
 * revert, trimmed value, Enter validation and advance, setters called off the event thread, width
 * under Environment flags, and key routing and error reporting. Each test builds its components on
 * the event thread with Gui.call. The AfterEach hook disposes every window, so no frame or focus
 * carries into the next test. Environment flags are static and shared between tests.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lib.util.Environment;

class BoundedTextFieldTest
{
	@AfterEach void close() throws Exception
	{
		Gui.closeAll();
	}

	private static String text(BoundedTextField field) throws Exception
	{
		return Gui.call(field::getText);
	}

	@Test void entryStopsAtLimitDropsLongPasteAndUpperCases() throws Exception
	{
		// With limit 5 and upper-casing: typing ab gives AB, and pasting c, tab, d gives ABCD with
		// the tab dropped. A paste of ef would make six characters and is refused whole. Typing
		// efg then keeps only E, reaching five.
		BoundedTextField field = Gui.call(() -> new BoundedTextField(5, 5, true));
		Gui.show(field);
		Gui.focus(field);
		Gui.type(field, "ab");
		Gui.paste(field, "c\td");
		assertEquals("ABCD", text(field));
		Gui.paste(field, "ef");
		assertEquals("ABCD", text(field));
		Gui.type(field, "efg");
		assertEquals("ABCDE", text(field));
		// setText passes through the same upper-casing as typed input.
		Gui.run(() -> field.setText("xy"));
		assertEquals("XY", text(field));
	}

	@Test void focusSnapshotsSelectsAllAndCtrlZReverts() throws Exception
	{
		BoundedTextField field = Gui.call(() -> new BoundedTextField(10));
		Gui.run(() -> field.setText("abc"));
		Gui.show(field);
		Gui.focus(field);
		// Gaining focus selects the whole text, so the typed x replaces abc.
		assertEquals("abc", Gui.call(field::getSelectedText));
		Gui.type(field, "x");
		assertEquals("x", text(field));
		assertTrue(Gui.call(field::isModified));
		// Ctrl+Z brings back abc, the text the field held when it gained focus.
		Gui.press(field, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("abc", text(field));
		// Programmatic setText turns the newline into a space and clears the modified flag that
		// typing set.
		Gui.run(() -> field.setText("a\nb"));
		assertEquals("a b", text(field));
		assertFalse(Gui.call(field::isModified));
	}

	@Test void valueTrimsEditedTextAndIsNullWhenEmpty() throws Exception
	{
		BoundedTextField field = Gui.call(() -> new BoundedTextField(10));
		Gui.show(field);
		Gui.focus(field);
		Gui.type(field, "  x  ");
		// After getValue the field's own text also reads x, so a single Backspace leaves it empty,
		// which getValue reports as null.
		assertEquals("x", Gui.call(field::getValue));
		assertEquals("x", text(field));
		Gui.press(field, KeyEvent.VK_BACK_SPACE, 0);
		assertNull(Gui.call(field::getValue));
	}

	@Test void enterValidatesAndAdvancesLeavingValidatesAgain() throws Exception
	{
		BoundedTextField first = Gui.call(() -> new BoundedTextField(10));
		BoundedTextField second = Gui.call(() -> new BoundedTextField(10));
		List<Boolean> runs = new ArrayList<>();
		first.addValidator(explicit -> {
			runs.add(explicit);
			return !first.getText().isEmpty();
		});
		Gui.show(first, second);
		Gui.focus(first);
		// Enter on empty text is consumed and runs the validator with true. Tab then runs it with
		// false, and the failing result keeps focus in first.
		assertTrue(Gui.press(first, KeyEvent.VK_ENTER, 0));
		Gui.press(first, KeyEvent.VK_TAB, 0);
		assertEquals(List.of(true, false), runs);
		assertSame(first, Gui.focusOwner());

		runs.clear();
		Gui.type(first, "a");
		Gui.press(first, KeyEvent.VK_ENTER, 0);
		// Focus changes arrive asynchronously, so the move is awaited. Only one run is recorded,
		// so leaving after a passing Enter does not validate again.
		Gui.waitFor(() -> Gui.focusOwner() == second);
		assertEquals(List.of(true), runs);
	}

	@Test void offThreadSettersTakeEffectOnTheEventThread() throws Exception
	{
		BoundedTextField field = Gui.call(() -> new BoundedTextField(10));
		Gui.run(() -> {
			field.setText("abc");
			field.select(1, 3);
		});
		// Both setters run on the test thread; the empty Gui.run below lets event-thread work
		// queued before it finish before the checks.
		field.setEnabled(false);
		field.setForeground(Color.RED);
		Gui.run(() -> {});
		assertFalse(Gui.call(field::isEnabled));
		assertEquals(UIManager.getColor("TextField.inactiveBackground"), Gui.call(field::getBackground));
		assertEquals(Color.RED, Gui.call(field::getForeground));
		// Disabling also drops the selection made from 1 to 3, so its end reads 0.
		assertEquals(0, (int)Gui.call(field::getSelectionEnd));
	}

	@Test void wideFieldTakesItsColumnsFromTheMeasuredFont() throws Exception
	{
		BoundedTextField field = Gui.call(() -> new BoundedTextField(10));
		// Stretching the font horizontally by 1.13 makes one rounded m width differ from the
		// average over 100, which the first assertion below confirms.
		Gui.run(() -> field.setFont(field.getFont().deriveFont(AffineTransform.getScaleInstance(1.13, 1))));
		Gui.show(field);
		int plain = Gui.call(() -> field.getPreferredSize().width);
		Environment.wideFields = Environment.measureColumns = true;
		try {
			int wide = Gui.call(() -> field.getPreferredSize().width);
			FontMetrics fm = field.getFontMetrics(field.getFont());
			// Averaging 100 m's keeps the fractional advance: ceil of ten times the per-character
			// width.
			int measured = (int)Math.ceil(10 * fm.stringWidth("m".repeat(100)) / 100.0);
			assertTrue(measured != 10 * fm.charWidth('m'));
			// Expected growth is one pixel plus the gap between ten measured columns and ten
			// charWidth('m') columns; with measured 75 and charWidth 7 the wide width is plain + 1
			// + 5.
			assertEquals(plain + 1 + measured - 10 * fm.charWidth('m'), wide);
		} finally {
			Environment.wideFields = Environment.measureColumns = false;
		}
	}

	@Test void navigationKeysReachAncestorsAndKeyErrorsAreReported() throws Exception
	{
		// A look and feel that binds Up in every field: the field removes it again.
		((InputMap)UIManager.get("TextField.focusInputMap")).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
				DefaultEditorKit.beginLineAction);
		BoundedTextField field = Gui.call(() -> new BoundedTextField(10));
		JPanel panel = Gui.call(JPanel::new);
		List<String> heard = new ArrayList<>();
		Gui.run(() -> {
			panel.add(field);
			for (String key : new String[] {"UP", "PAGE_DOWN"}) {
				// Bound for when a descendant has focus, so the panel hears a key only if the
				// field leaves it unhandled.
				panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key), key);
				panel.getActionMap().put(key, new AbstractAction() {
					@Override public void actionPerformed(ActionEvent e) {
						heard.add(key);
					}
				});
			}
		});
		field.addValidator(explicit -> {
			throw new IllegalStateException("validator broke");
		});
		Gui.show(panel);
		Gui.focus(field);
		Gui.press(field, KeyEvent.VK_UP, 0);
		Gui.press(field, KeyEvent.VK_PAGE_DOWN, 0);
		assertEquals(List.of("UP", "PAGE_DOWN"), heard);

		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		// The validator throws on Enter; the exception is expected in the captured System.err
		// output rather than thrown out of press, and the stream is restored in finally.
		System.setErr(new PrintStream(reported, true));
		try {
			Gui.press(field, KeyEvent.VK_ENTER, 0);
		} finally {
			System.setErr(err);
		}
		assertTrue(reported.toString().contains("validator broke"));
	}

}
