/*
 * Tab layout that runs the standard Metal layout and then shifts every tab rectangle 9 px right.
 * The owner.super() call is needed because TabbedPaneLayout is an inner class of the UI.
 */
package ui;

import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

class OffsetTabLayout extends MetalTabbedPaneUI.TabbedPaneLayout {
	
	final StyledTabbedPaneUI owner;
	
	OffsetTabLayout(StyledTabbedPaneUI owner) {
		owner.super();
		this.owner = owner;
	}

	@Override
	public void calculateLayoutInfo()
	{
		super.calculateLayoutInfo();
		Rectangle[] rects = owner.tabRects();
		for (int i=0, n=rects.length; i<n; i++)
			rects[i].x += 9;
	}

}
