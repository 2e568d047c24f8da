package sun.awt.touchable;

import java.awt.Rectangle;

import sun.awt.otk.VirtualKeySet;

/**
 * Implements a virtual key whose character changes with the active modifiers.
 */
public class TouchableVirtualKanaKey extends TouchableVirtualKey {

    /**
     * The constructor.
     *
     * @param keyCaps A string representation of the key cap without modifier.
     * @param keyChar The character of the key without modifier.
     * @param keyCode The keyCode to generate when the key is pressed.
     * @param flags The flags for this key.
     * @param bounds The bounds of the key.
     */
    public TouchableVirtualKanaKey(String keyCaps, char keyChar,
				   int keyCode, int flags, Rectangle bounds) {
	super(keyCaps, keyChar, keyCode, flags, bounds);
    }

    /**
     * Gets the keyChar for this key with modifiers from the virtual keyboard applied.
     * For Touchable Virtual Kana Keyboard this method can modify the returned value so it can't use the keyCap to build the keyCharacter from.
     * @return The character this key produces.
     */
    public char getKeyChar() {
	VirtualKeySet  vks = getVKSet();
	int            modifiers = vks.getModifiers();
	// Only one of dakuten, handakuten or shouji applies, tested in that order. Katakana is then
	// added on top. For example, with base 0x306F, dakuten gives 0x3070 and handakuten gives
	// 0x3071. Katakana mode then adds 0x60.
	char           result = super.getKeyChar();

	// Add modifiers
	if ((modifiers & TouchableVirtualKanaKeySet.DAKUTEN_MODE) != 0) {
	    result = (char)(result + 1);
	} else if ((modifiers & TouchableVirtualKanaKeySet.HANDAKUTEN_MODE) != 0) {
	    result = (char)(result + 2);
	} else if ((modifiers & TouchableVirtualKanaKeySet.SHOUJI_MODE) != 0) {
	    // Shouji: the small kana precedes the large one
	    result = (char)(result - 1);
	}
	// Add Katakana mode.
	if ((modifiers & TouchableVirtualKanaKeySet.KATAKANA_MODE) != 0) {
	    result = (char)(result + TouchableVirtualKanaKeySet.KATAKANA_OFFSET);
	}
	// Return result.
	return result;
    }
};
