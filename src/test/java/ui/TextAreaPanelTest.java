package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TextAreaPanelTest
{
	@AfterEach void close() throws Exception
	{
		Gui.closeAll();
	}

	@Test void entryFiltersPasteKeepsLinesAndBlankIsNull() throws Exception
	{
		TextAreaPanel area = Gui.call(() -> new TextAreaPanel(3, 20));
		Gui.show(area);
		Gui.focus(area.textArea);
		Gui.type(area.textArea, "  ");
		assertNull(Gui.call(area::getContent));
		Gui.paste(area.textArea, "one\r\ntwo\u0000\tthree ");
		assertEquals("  one\ntwo\tthree ", Gui.call(area::getContent));
	}

	@Test void formHearsFirstTextAndEmptying() throws Exception
	{
		FormPanel form = Gui.call(FormPanel::new);
		TextAreaPanel area = Gui.call(() -> new TextAreaPanel(3, 20));
		List<Object> changes = new ArrayList<>();
		Gui.run(() -> {
			form.add(area);
			form.addPropertyChangeListener("content", e -> changes.add(e.getNewValue()));
		});
		Gui.show(form);
		Gui.focus(area.textArea);
		Gui.type(area.textArea, "ab");
		assertEquals(List.of(true), changes);
		Gui.press(area.textArea, KeyEvent.VK_BACK_SPACE, 0);
		Gui.press(area.textArea, KeyEvent.VK_BACK_SPACE, 0);
		assertEquals(List.of(true, false), changes);
	}

	@Test void ctrlUpAndDownMoveToTheNeighbouringInputs() throws Exception
	{
		BoundedTextField before = Gui.call(() -> new BoundedTextField(5));
		TextAreaPanel area = Gui.call(() -> new TextAreaPanel(3, 20));
		BoundedTextField after = Gui.call(() -> new BoundedTextField(5));
		Gui.show(before, area, after);
		Gui.focus(area.textArea);
		assertTrue(Gui.press(area.textArea, KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK));
		Gui.waitFor(() -> Gui.focusOwner() == after);
		Gui.focus(area.textArea);
		assertTrue(Gui.press(area.textArea, KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK));
		Gui.waitFor(() -> Gui.focusOwner() == before);
	}

	@Test void disabledAreaIsReadOnlyAndPanelKeyListenersHearTheArea() throws Exception
	{
		TextAreaPanel area = Gui.call(() -> new TextAreaPanel(3, 20));
		List<Character> heard = new ArrayList<>();
		area.addKeyListener(new KeyAdapter() {
			@Override public void keyTyped(KeyEvent e) {
				heard.add(e.getKeyChar());
			}
		});
		Gui.show(area);
		Gui.focus(area.textArea);
		Gui.type(area.textArea, "q");
		assertEquals(List.of('q'), heard);
		Gui.run(() -> area.setEnabled(false));
		assertFalse(Gui.call(area.textArea::isEditable));
		assertFalse(Gui.call(area.textArea::isFocusable));
		Gui.run(() -> area.setFocusable(true));
		assertTrue(Gui.call(area.textArea::isFocusable));
	}

}
