package lib.util;

public final class TextFilter
{
	/**
	 * Drops every control character; with sanitize, newline and tab stay.
	 */
	public static String filter(String text, boolean sanitize)
	{
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i=0, len=text.length(); i<len; i++) {
			char c = text.charAt(i);
			if (!Character.isISOControl(c) || (sanitize && (c == '\n' || c == '\t'))) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
