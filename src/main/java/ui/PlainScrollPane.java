/*
 * Scroll pane that only passes both scrollbar policies to JScrollPane.
 */
package ui;

import javax.swing.JScrollPane;

class PlainScrollPane extends JScrollPane
{
	PlainScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}

}
