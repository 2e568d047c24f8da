package sun.awt.touchable;

import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

/**
 * Implements a virtual key with arrows as its key cap.
 */
public class TouchableVirtualArrowKey extends TouchableVirtualKey {

    /**
     * The constructor.
     *
     * @param keyCode The keyCode to generate when the key is pressed.
     * @param flags The flags for this key.
     * @param bounds The bounds of the key.
     */
    public TouchableVirtualArrowKey(int keyCode,
				    int flags, Rectangle bounds) {
	// Arrow keys have no cap text and no character. Only the key code decides what is drawn.
	super("", (char)0, keyCode, flags, bounds);
    }

    /**
     * Paints the key cap on the key.
     *
     * @param g The graphics context with which to draw the key cap.
     */
    public void paintKey(Graphics g) {
	TouchableVirtualKeySet vks = (TouchableVirtualKeySet)getVKSet();
	int w = TouchableVirtualKeySet.vkArrowWidth;
	int h = TouchableVirtualKeySet.vkArrowHeight;
	// Stays INVALID_ARROW_TYPE for key codes other than the four arrows.
	int dir = DrawUtils.INVALID_ARROW_TYPE;

	switch (getKeyCode()) {
	case KeyEvent.VK_LEFT:
	    dir = DrawUtils.LEFT;
	    break;
	case KeyEvent.VK_UP:
	    dir = DrawUtils.UP;
	    // Vertical arrows swap width and height so the horizontal arrow shape is drawn rotated.
	    w = TouchableVirtualKeySet.vkArrowHeight;
	    h = TouchableVirtualKeySet.vkArrowWidth;
	    break;
	case KeyEvent.VK_RIGHT:
	    dir = DrawUtils.RIGHT;
	    break;
	case KeyEvent.VK_DOWN:
	    dir = DrawUtils.DOWN;
	    w = TouchableVirtualKeySet.vkArrowHeight;
	    h = TouchableVirtualKeySet.vkArrowWidth;
	    break;
	}
	// Arrow sizes and points are static fields of the key set, so they reflect the latest scale
	// call on any key set.
	DrawUtils.paintArrow(g, getBounds(), Palette.VK_COLORS,
			     isPressed(),
			     isEnabled(),
			     dir, Label.CENTER,
			     w, h,
			     0, 
			     TouchableVirtualKeySet.vkArrowPoints1,
			     TouchableVirtualKeySet.vkArrowPoints2,
			     TouchableVirtualKeySet.vkArrowPoints3);
    }
}
