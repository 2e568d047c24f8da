package sun.awt.touchable;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import sun.awt.otk.VirtualKey;

/**
 * Implements a simple virtual key with drawn edges and label.
 */
public class TouchableVirtualKey extends VirtualKey {

    /**
     * The key's cap.
     */
    String keyCap;

    /**
     * The constructor.
     *
     * @param keyCaps A string representation of the key cap without modifier.
     * @param keyChar The character of the key without modifier.
     * @param keyCode The keyCode to generate when the key is pressed.
     * @param flags The flags for this key.
     * @param bounds The bounds of the key.
     */
    public TouchableVirtualKey(String keyCaps, char keyChar, int keyCode, int flags, Rectangle bounds) {
	super(keyChar, keyCode, flags, bounds);
	// May be empty, for example on arrow keys, which draw their own cap.
	keyCap = keyCaps;
    }

    /**
     * Paints the key cap on the key.
     *
     * @param g The graphics context with which to draw the key cap.
     */
    public void paintKey(Graphics g) {
	Rectangle bnd = getBounds();
	DrawUtils.drawButton(g, bnd.x, bnd.y, bnd.width, bnd.height, //position
			keyCap,
			null,
			null, //pressedCap, 
			Palette.VK_COLORS,
			null, //backgroundColor,
			isPressed(), 
			isEnabled(),
			false,
			1);
    }

    /**
     * Interprets pointer press events on the key.
     *
     * This method needs to get redefined if you want to implement sticky keys.
     */
    public void pointerPressed() {
	// A press sends both the pressed and the typed event. The released event waits for pointer
	// release.
	getVKSet().keyPressed(this);
	getVKSet().keyTyped(this);
    }

    /**
     * Interprets pointer release events on the key.
     *
     * This method needs to get redefined if you want to implement sticky keys.
     */
    public void pointerReleased() {
	getVKSet().keyReleased(this);
    }


    /**
     * Does visual feedback and sends the keyPressed event.
     */
    public void keyPressed() {
	// The event is sent before the key is marked pressed and repainted.
	getVKSet().sendKeyEvent(this, KeyEvent.KEY_PRESSED);
	Sounds.play(Sounds.KEY_CLICK);
	setPressed(true);
	getVKSet().updateDependent(this);
    }

    /**
     * Does visual feedback and sends the keyReleased event.
     */
    public void keyReleased() {
	getVKSet().sendKeyEvent(this, KeyEvent.KEY_RELEASED);
	setPressed(false);
	getVKSet().updateDependent(this);
    }

    /**
     * Generates the keyTyped event for this key.
     */
    public void keyTyped() {
	getVKSet().sendKeyEvent(this, KeyEvent.KEY_TYPED);
    }

    /**
     * Returns the key cap.
     *
     * @return The key cap.
     */
    public String getKeyCap() {
	return keyCap;
    }

    /**
     * Gets the keyChar for this key with modifiers from the virtual keyboard applied.
     * @return The character this key produces.
     */
    public char getKeyChar() {
	// Shift affects only characters that have an upper-case form. Others are returned unchanged.
	char result = super.getKeyChar();

	// Add modifiers
	if (getVKSet().getModifiers(KeyEvent.SHIFT_MASK)) {
	    // Shift is active.
	    return Character.toUpperCase(result);
	}
	// Return the Character
	return result;
    }
}
