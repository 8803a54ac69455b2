/*
 * Metal tabbed-pane UI that draws each tab as a filled polygon with a 6 px diagonal on its leading
 * corner, using FormPanel colours (darker when selected). It suppresses all four content-border
 * edges while keeping 3 px content insets, draws a dashed focus box around the selected tab's
 * text, and lays tabs out through OffsetTabLayout, which reads the tab bounds back through
 * tabRects.
 */
package ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class StyledTabbedPaneUI extends MetalTabbedPaneUI
{
	

	@Override
	protected void paintTopTabBorder(int tabIndex, Graphics g, int x, int y, int w, int h, int btm, int rght,
			boolean isSelected)
	{
		g.translate(x, y);
		Polygon poly = new Polygon();
		// Tabs after the first start one pixel left, so their edge overlaps the right edge of the
		// previous tab.
		if (tabIndex == 0) {
			poly.addPoint(0, 6);
			poly.addPoint(6, 0);
		}
		else {
			poly.addPoint(-1, 6);
			poly.addPoint( 5, 0);
		}
		// The right and bottom points sit at w-1 and h+1, so the outline runs one pixel below the
		// tab, into the content area.
		poly.addPoint(w-1, 0);
		poly.addPoint(w-1, h+1);
		if (tabIndex == 0)
			poly.addPoint(0, h+1);
		else
			poly.addPoint(-1, h+1);
		g.setColor(isSelected ? FormPanel.mediumColor : FormPanel.lightColor);
		g.fillPolygon(poly);
		g.setColor(isSelected ? FormPanel.darkColor : FormPanel.mediumColor);
		g.drawPolygon(poly);
		g.translate(-x, -y);
	}

	@Override
	protected void paintBottomTabBorder(int tabIndex, Graphics g, int x, int y, int w, int h, int btm, int rght,
			boolean isSelected)
	{
		g.translate(x, y);
		Polygon poly = new Polygon();
		// Mirrors the top case: the diagonal is at the bottom-left corner, and the shape starts
		// one pixel above the tab.
		if (tabIndex == 0) {
			poly.addPoint( 0, -1);
			poly.addPoint( 0, h-6);
			poly.addPoint( 6, h);
		}
		else {
			poly.addPoint(-1, -1);
			poly.addPoint(-1, h-6);
			poly.addPoint( 5, h);
		}
		poly.addPoint(w-1, h);
		poly.addPoint(w-1, -1);
		g.setColor(isSelected ? FormPanel.mediumColor : FormPanel.lightColor);
		g.fillPolygon(poly);
		g.setColor(isSelected ? FormPanel.darkColor : FormPanel.mediumColor);
		g.drawPolygon(poly);		
		g.translate(-x, -y);
	}

	
	/**
	 * Empty, so no content border is drawn; getContentBorderInsets still reserves the 3 px.
	 */
	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {}	

	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {}

	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {}

	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {}
	
	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement,
            Rectangle[] rects, int tabIndex,
            Rectangle iconRect, Rectangle textRect,
            boolean isSelected)
	{
		// The box is drawn only on the selected tab, and only while the tab pane itself has focus.
		if (tabPane.hasFocus() && isSelected)
		{
			g.setColor((Color)UIManager.get("TabbedPane.focus"));
			int x = textRect.x; 
			int y = textRect.y+1; 
			int w = textRect.width;
			int h = textRect.height-1;
			if (SwingSupport.wideFocusIndicator()) {
				// Widens the box by 4 px on each side of the text.
				x -= 4;
				w += 8;
			}
			BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
		}
    }

	@Override
	protected LayoutManager createLayoutManager()
	{
		return new OffsetTabLayout(this);
	}

	@Override
	protected Insets getContentBorderInsets(int tabPlacement)
	{
		return new Insets(3,3,3,3);
	}

	// gives the layout access to the protected tab bounds
	Rectangle[] tabRects()
	{
		return rects;
	}

}
