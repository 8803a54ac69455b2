package lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TextFilterTest
{
	@Test void singleLineDropsEveryControlSanitizeKeepsNewlineAndTab()
	{
		assertEquals("abc d", TextFilter.filter("a\tb\nc\u0007 d", false));
		assertEquals("a\nb\tc", TextFilter.filter("a\r\nb\tc\u0000", true));
		assertNull(TextFilter.filter(null, true));
	}

}
