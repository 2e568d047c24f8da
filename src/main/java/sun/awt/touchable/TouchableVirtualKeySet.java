package sun.awt.touchable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Locale;

import sun.awt.otk.ContainerView;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.VirtualKey;
import sun.awt.otk.VirtualKeySet;
import sun.awt.otk.VirtualKeyboardModel;

/**
 * A virtual key set made of touchable virtual keys.
 */
public class TouchableVirtualKeySet extends VirtualKeySet {

    /**
     * Static state below is shared by every key set. Scaling one keyboard changes fonts, insets
     * and arrows for all of them.
     */
    static final int SINGLE_LINE_MODE = 16;
    static final int SHIFT_MODE = 1;

    /**
     * Font used for drawing the virtual keyboard.
     * It is changed through the setFont() method of this class.
     */
    private static Font font = DrawUtils.VK_FONT;

    /**
     * The width of the arrows drawn on the keys.
     */
    protected static int vkArrowWidth;

    /**
     * The height of the arrows drawn on the keys.
     */
    protected static int vkArrowHeight;

    /**
     * The padding of the arrows drawn on the keys.
     */
    protected static int vkArrowPad;

    /**
     * Polygon points of the arrows drawn on the keys.
     */
    protected static int[] vkArrowPoints1;

    /**
     * Polygon points of the arrows drawn on the keys.
     */
    protected static int[] vkArrowPoints2;

    /**
     * Polygon points of the arrows drawn on the keys.
     */
    protected static int[] vkArrowPoints3;

    /**
     * Insets of the virtual keyboard.
     */
    private static Insets insets = new Insets(DrawUtils.VK_INSETS.top,
		    DrawUtils.VK_INSETS.left,
		    DrawUtils.VK_INSETS.bottom,
		    DrawUtils.VK_INSETS.right);

    static {
	// Initial arrow metrics are the unscaled DrawUtils values until scale is called.
	vkArrowWidth = DrawUtils.VK_ARROW_WIDTH;
	vkArrowHeight = DrawUtils.VK_ARROW_HEIGHT;
	vkArrowPad = DrawUtils.VK_ARROW_PAD;
	vkArrowPoints1 = DrawUtils.VKarrowPoints1;
	vkArrowPoints2 = DrawUtils.VKarrowPoints2;
	vkArrowPoints3 = DrawUtils.VKarrowPoints3;
    }

    /**
     * Initialize a virtual keyboard.
     *
     * @param vkb The model for this VKB.
     * @param tk The toolkit used for creating the VKB.
     * @param owner The view owning this VKB.
     * @param bounds The bounds of this VKB within its parent view.
     * @param backgroundColor The background color (the color to erase before drawing the VKB).
     * @param layout Specifies the layout of the VKB.
     */
    public TouchableVirtualKeySet(VirtualKeyboardModel vkb,
	    			   ObjectToolkit tk,
				   ContainerView owner,
				   Rectangle bounds,
				   Color backgroundColor,
				   String layout) {
	// The same static insets object is passed to every instance and is later modified in place by
	// scale.
	super(vkb, tk, owner, bounds, insets, layout);
	setBackgroundColor(backgroundColor);
    }

    /**
     * Initialize a virtual keyboard.
     *
     * @param vkb The model for this VKB.
     * @param tk The toolkit used for creating the VKB.
     * @param owner The view owning this VKB.
     * @param bounds The bounds of this VKB within its parent view.
     * @param backgroundColor The background color (the color to erase before drawing the VKB).
     * @param layout Specifies the layout of the VKB.
     * @param id The language identifier.
     */
    public TouchableVirtualKeySet(VirtualKeyboardModel vkb,
	    			   ObjectToolkit tk,
				   ContainerView owner,
				   Rectangle bounds,
				   Color backgroundColor,
				   String layout,
				   Locale id) {
	super(vkb, tk, owner, bounds, insets, layout, id);
	setBackgroundColor(backgroundColor);
    }

    /**
     * Sets the font for this VKB.
     * @param newFont The font to set. If this argument is null, the font is reset to DrawUtils.VK_FONT.
     */
    private static void setFont(Font newFont) {
	// Null restores the default font.
	font = (newFont == null) ? DrawUtils.VK_FONT : newFont;
    }

    /**
     * Paints the key set. This can be overloaded when you want to add stuff to
     * the keys.
     *
     * @param g The graphics context with which to paint the keys.
     */
    public void paintKeys(Graphics g) {
	//Paint keys
        for (int i = 0; i < virtualKeys.length; i++) {
            ((TouchableVirtualKey)virtualKeys[i]).paintKey(g);
        }
    }

    /**
     * Gets a graphics object with the right foreground color, font, and clip set.
     *
     * @return The correct graphics object to use for painting.
     */
    public Graphics getGraphics() {
	// The clip is set to the key set's own size from the origin, and the font falls back to the
	// default if none is set.
	Graphics     g = getContainerWindow().getGraphics();
	Rectangle    modelBounds = getBounds();

	g.setClip(0, 0, modelBounds.width, modelBounds.height);
	g.setFont((font == null) ? DrawUtils.VK_FONT : font);
	g.setColor(getToolkit().getDefaultForeground());

        return g;
    }

    /**
     * Clears all active modifier keys including sticky modifiers.
     */
    public void clearModifiers() {
        // Toggle keys, including sticky ones, are reset before the superclass clears the modifier
        // state.
        for (int i = 0; i < virtualKeys.length; i++) {
	    if (virtualKeys[i] instanceof TouchableVirtualToggleKey) {
	        ((TouchableVirtualToggleKey)virtualKeys[i]).reset();
	    } else if (virtualKeys[i] instanceof TouchableVirtualStickyKey) {
	        ((TouchableVirtualToggleKey)virtualKeys[i]).reset();
		
	    }
	}
	super.clearModifiers();
    }

    /**
     * This function loops through all sticky modifier keys and lifts them if needed.
     */
    protected void releaseStickyKeys() {
	// Nothing to release unless a modifier that is not locked is active.
        if ((getModifiers() & ~getLockedModifiers()) == 0 ) return;

	// Go through array and tell all modifiers to clear.
        for (int i = 0; i < virtualKeys.length; i++) {
	    // Only sticky keys release themselves. Toggle keys stay down until tapped again.
	    if (virtualKeys[i] instanceof TouchableVirtualStickyKey) {
	        ((TouchableVirtualStickyKey)virtualKeys[i]).stickyRelease();
	    }
	}
    }

    /**
     * This method gets called when a key is released on the keyboard.
     * Gets redefined here to process sticky keys
     *
     * @param key The key that got released.
     */
    public void keyReleased(VirtualKey key) {
	// The superclass handles the release first, so it still sees the sticky modifiers. Only then
	// are they lifted.
	super.keyReleased(key);
	releaseStickyKeys();
    }

    /**
     * Scales the keys, the insets, the font and the arrows.
     *
     * @param x The factor for the x-axis.
     * @param y The factor for the y-axis.
     */
    public void scale(int x, int y) {
        // Key bounds are scaled from their current values, so repeated calls compound. Insets,
        // font and arrows below always start from the DrawUtils base values and do not compound.
        for (int i = 0; i < virtualKeys.length; i++) {
            Rectangle bounds = virtualKeys[i].getBounds();
            int newX     = DrawUtils.scaleConst(bounds.x     , x);
            int newY     = DrawUtils.scaleConst(bounds.y     , y);
            int newWidth = DrawUtils.scaleConst(bounds.width , x);
            int newHeight= DrawUtils.scaleConst(bounds.height, y);
            virtualKeys[i].setBounds(newX, newY, newWidth, newHeight);
        }

	insets.top = DrawUtils.scaleConst(DrawUtils.VK_INSETS.top, y);
	insets.left = DrawUtils.scaleConst(DrawUtils.VK_INSETS.left, x);
	insets.bottom = DrawUtils.scaleConst(DrawUtils.VK_INSETS.bottom, y);
	insets.right = DrawUtils.scaleConst(DrawUtils.VK_INSETS.right, x);

	setInsets(insets);

	// The font size is scaled by the smaller of the two factors, so text never grows faster than
	// either axis.
	setFont(new Font(DrawUtils.VK_FONT.getName(), 
			 DrawUtils.VK_FONT.getStyle(),
			 DrawUtils.scaleConst(DrawUtils.VK_FONT.getSize(), 8, Math.min(x, y))));

	int min;
	// Arrows also use the smaller factor, which keeps their aspect ratio.
	min = Math.min(x, y);
	vkArrowWidth = DrawUtils.scaleConst(DrawUtils.VK_ARROW_WIDTH, min);
	vkArrowHeight = DrawUtils.scaleConst(DrawUtils.VK_ARROW_HEIGHT, min);
	vkArrowPad = DrawUtils.scaleConst(DrawUtils.VK_ARROW_PAD, min);
	vkArrowPoints1 = DrawUtils.scalePolygon(DrawUtils.VKarrowPoints1, 16, vkArrowHeight, min);
        vkArrowPoints2= DrawUtils.scalePolygon(DrawUtils.VKarrowPoints2, 20, vkArrowWidth, min);
	vkArrowPoints3 = DrawUtils.scalePolygon(DrawUtils.VKarrowPoints3, 20, vkArrowWidth, min);
    }
}
