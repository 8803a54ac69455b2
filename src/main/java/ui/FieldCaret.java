package ui;

import javax.swing.text.DefaultCaret;

/**
 * Caret of the field and of the text area.
 */
class FieldCaret extends DefaultCaret
{
}
