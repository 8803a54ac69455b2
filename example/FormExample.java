import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ui.BoundedTextField;
import ui.FormPanel;
import ui.StyledTabbedPaneUI;
import ui.TextAreaPanel;

/**
 * Shows the controls in one window: styled tabs, a form with two fields and a text area, and a
 * second page. The form's "content" changes are printed on standard output.
 */
public class FormExample
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			// Upper-case code of up to 6 characters; Enter or leaving it refuses empty text.
			BoundedTextField code = new BoundedTextField(6, 6, true);
			code.addValidator(explicit -> !code.isEmptyText());

			FormPanel form = new FormPanel();
			form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
			form.add(new JLabel("Code"));
			form.add(code);
			form.add(new JLabel("Name"));
			form.add(new BoundedTextField(20));
			form.add(new JLabel("Notes"));
			form.add(new TextAreaPanel(4, 20));
			form.addPropertyChangeListener("content", e -> System.out.println("content: " + e.getNewValue()));

			JPanel second = new JPanel();
			second.add(new JLabel("Second page"));

			JTabbedPane tabs = new JTabbedPane();
			tabs.setUI(new StyledTabbedPaneUI());
			tabs.addTab("Form", form);
			tabs.addTab("Second", second);

			JFrame frame = new JFrame("Form controls");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(tabs);
			frame.pack();
			frame.setVisible(true);
		});
	}

}
