package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BoundedTextFieldTest
{
	@AfterEach void close() throws Exception
	{
		Gui.closeAll();
	}

	@Test void entryStopsAtLimitDropsLongPasteAndUpperCases() throws Exception
	{
		BoundedTextField field = Gui.call(() -> new BoundedTextField(5, 5, true));
		Gui.show(field);
		Gui.focus(field);
		Gui.type(field, "ab");
		Gui.paste(field, "c\td");
		assertEquals("ABCD", Gui.call(field::getText));
		Gui.paste(field, "ef");
		assertEquals("ABCD", Gui.call(field::getText));
		Gui.type(field, "efg");
		assertEquals("ABCDE", Gui.call(field::getText));
		Gui.run(() -> field.setText("xy"));
		assertEquals("XY", Gui.call(field::getText));
	}

}
