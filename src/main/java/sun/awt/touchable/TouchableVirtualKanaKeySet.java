package sun.awt.touchable;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Locale;

import sun.awt.otk.ContainerView;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.VirtualKeyboardModel;

/**
 * A virtual key set for kana input.
 */
public class TouchableVirtualKanaKeySet extends TouchableVirtualKeySet {

    /**
     * Each mode is a separate bit that does not overlap SHIFT_MODE or SINGLE_LINE_MODE, so the
     * modes can be combined in one modifier word.
     */
    static final int DAKUTEN_MODE = 0x0020;
    static final int HANDAKUTEN_MODE = 0x0040;
    static final int SHOUJI_MODE = 0x0080;
    static final int KATAKANA_MODE = 0x0100;
    /**
     * 0x30A2 - 0x3042 = 0x60 (96), the fixed distance between matching Hiragana and Katakana code
     * points in Unicode.
     */
    static final int KATAKANA_OFFSET = (0x30A2-0x3042);

    /**
     * Initialize a virtual kana keyboard.
     *
     * @param vkb The model for this VKB.
     * @param tk The toolkit used for creating the VKB.
     * @param owner The view owning this VKB.
     * @param bounds The bounds of this VKB within its parent view.
     * @param backgroundColor The background color (the color to erase before drawing the VKB).
     * @param layout Specifies the layout of the VKB.
     */
    public TouchableVirtualKanaKeySet(VirtualKeyboardModel vkb,
				      ObjectToolkit tk,
				      ContainerView owner,
				      Rectangle bounds,
				      Color backgroundColor,
				      String layout) {
	// Key set behaviour comes entirely from the parent. The kana modifiers are read by
	// TouchableVirtualKanaKey.
	super(vkb, tk, owner, bounds, backgroundColor, layout);
    }

    /**
     * Initialize a virtual kana keyboard.
     *
     * @param vkb The model for this VKB.
     * @param tk The toolkit used for creating the VKB.
     * @param owner The view owning this VKB.
     * @param bounds The bounds of this VKB within its parent view.
     * @param backgroundColor The background color (the color to erase before drawing the VKB).
     * @param layout Specifies the layout of the VKB.
     * @param id The language identifier.
     */
    public TouchableVirtualKanaKeySet(VirtualKeyboardModel vkb,
		    ObjectToolkit tk,
		    ContainerView owner,
		    Rectangle bounds,
		    Color backgroundColor,
		    String layout,
		    Locale id) {
	super(vkb, tk, owner, bounds, backgroundColor, layout, id);
    }
};
