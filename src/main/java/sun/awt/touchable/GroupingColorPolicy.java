/*
 * Extends BasicColorPolicy with one more color, the grouping color, which DialogView uses to paint
 * its border.
 */
package sun.awt.touchable;

import java.awt.Color;

class		GroupingColorPolicy
		extends BasicColorPolicy
{
	Color		grouping;

	GroupingColorPolicy(Color bkg, Color pnt, Color dwn, Color upp, Color hlt, Color dsb, Color grp, Color fcs, boolean roundCorners)
	{
		super(bkg, pnt, dwn, upp, hlt, dsb, fcs, roundCorners);

		grouping = grp;
	}

	Color		getGroupingColor()
	{
		return grouping;
	}
}
