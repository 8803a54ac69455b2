package ui;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Panel holding a form; its "content" property tells when a text area in it gains its first text
 * or is emptied.
 */
public class FormPanel extends JPanel
{
	// One hue: light fill, medium fill and outline, dark outline.
	static final Color lightColor = new Color(220, 230, 242);
	static final Color mediumColor = new Color(141, 179, 226);
	static final Color darkColor = new Color(31, 73, 125);

	void contentChanged(TextAreaPanel area, boolean hasContent)
	{
		firePropertyChange("content", !hasContent, hasContent);
	}

}
