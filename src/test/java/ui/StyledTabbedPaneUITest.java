/*
 * Paints tabs under StyledTabbedPaneUI beside a default-UI copy, once with tabs on top and once at
 * the bottom, and checks tab bounds and sampled pixel colours. The plain pane gives reference
 * bounds; the styled one is painted into an image on the event thread.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StyledTabbedPaneUITest
{
	@AfterEach void close() throws Exception
	{
		Gui.closeAll();
	}

	private static JTabbedPane tabs(int placement) throws Exception
	{
		return Gui.call(() -> {
			JTabbedPane tabs = new JTabbedPane(placement);
			tabs.addTab("One", new JPanel());
			tabs.addTab("Two", new JPanel());
			tabs.setPreferredSize(new Dimension(300, 100));
			return tabs;
		});
	}

	@Test void tabsAreShiftedAndFilledWithCutCorners() throws Exception
	{
		for (int placement : new int[] {JTabbedPane.TOP, JTabbedPane.BOTTOM}) {
			JTabbedPane plain = tabs(placement);
			JTabbedPane styled = tabs(placement);
			Gui.run(() -> styled.setUI(new StyledTabbedPaneUI()));
			Gui.show(plain, styled);
			BufferedImage image = Gui.call(() -> {
				BufferedImage img = new BufferedImage(styled.getWidth(), styled.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = img.getGraphics();
				styled.paint(g);
				g.dispose();
				return img;
			});
			Rectangle[] bounds = Gui.call(() -> new Rectangle[] {styled.getBoundsAt(0), styled.getBoundsAt(1),
					plain.getBoundsAt(0), plain.getBoundsAt(1)});
			for (int i = 0; i < 2; i++) {
				Rectangle r = bounds[i];
				// Each styled tab sits 9 pixels right of its plain counterpart, at the same y.
				assertEquals(bounds[i + 2].x + 9, r.x);
				assertEquals(bounds[i + 2].y, r.y);
				Color fill = i == 0 ? FormPanel.mediumColor : FormPanel.lightColor;
				// Tab 0, selected as the first tab added, is filled with mediumColor; the other
				// with lightColor, sampled 3 pixels in from the right edge at mid-height.
				assertEquals(fill.getRGB(), image.getRGB(r.x + r.width - 3, r.y + r.height / 2));
				int cornerY = placement == JTabbedPane.TOP ? r.y + 1 : r.y + r.height - 1;
				// The pixel one in from the outer left corner, top for TOP and bottom for BOTTOM,
				// must be neither fill, showing the corner is cut.
				int corner = image.getRGB(r.x + 1, cornerY);
				assertNotEquals(FormPanel.mediumColor.getRGB(), corner);
				assertNotEquals(FormPanel.lightColor.getRGB(), corner);
			}
			Gui.closeAll();
		}
	}

}
