/*
 * Focus-leave check for BoundedTextField that lets focus pass without validation when auto-advance
 * applies, and otherwise runs the validators as a non-explicit check. The auto-advance state is
 * reset after every check, even when validation throws.
 */
package ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

final class TextFieldVerifier extends InputVerifier
{
	@Override public boolean verify(JComponent c)
	{
		try {
			BoundedTextField field = (BoundedTextField)c;
			return SwingSupport.isAutoAdvance(field) ? true : field.runValidators(false);
		}
		finally
		{
			SwingSupport.resetAutoAdvance();
		}
	}
	
}
