/*
 * On a plain Enter that no one has consumed, runs the source field's validators as an explicit
 * commit and consumes the event when they fail. The source must be a BoundedTextField.
 */
package ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyAdapter extends KeyAdapter
{
	@Override public void keyPressed(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.VK_ENTER && ev.getModifiersEx() == 0 && !ev.isConsumed()) {
			if (!((BoundedTextField)ev.getSource()).runValidators(true)) {
				ev.consume();
			}
		}
	}
	
}
