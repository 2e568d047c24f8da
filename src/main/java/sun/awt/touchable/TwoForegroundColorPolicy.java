/*
 * Adds label colors to an outlined color policy: the constructor passes the background, edge,
 * shadow and wedge colors to the superclass, keeps the label colors itself, and getLabelColor
 * chooses between them by activity.
 */
package sun.awt.touchable;

import java.awt.Color;

class TwoForegroundColorPolicy extends OutlinedColorPolicy {

    Color label, hiliteLabel, inactiveLabel;

    TwoForegroundColorPolicy(Color background,
		             Color erase, 
		             Color hiliteBackground,
		             Color hiliteEdge,
		             Color hiliteWedge, 
		             Color inactiveBackground, 
		             Color edge, 
		             Color dark,
		             Color darkEdge, 
		             Color shadow, 
		             Color label, 
		             Color hiliteLabel,
		             Color inactiveLabel, 
		             Color wedge, 
		             boolean switchColors) {

	// The label colors are not passed up; only this class stores them.
	super(background, erase, hiliteBackground, hiliteEdge, hiliteWedge,
	      inactiveBackground, edge, dark, darkEdge, shadow, wedge, switchColors);
	this.label = label;
	this.hiliteLabel = hiliteLabel;
	this.inactiveLabel = inactiveLabel;
    }

    /**
     * getLabelColor(false) yields inactiveLabel; getLabelColor(true) yields label.
     */
    Color getLabelColor(boolean active) {
	return (!active) ? inactiveLabel : label;
    }
}
