package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

}
