package sun.awt.touchable;

import java.awt.Rectangle;

import sun.awt.otk.VirtualKeySet;

/**
 * Implements a virtual sticky key.
 *
 * Such keys release themselves once another virtual key gets released.
 */
public class TouchableVirtualStickyKey extends TouchableVirtualToggleKey {

    /**
     * The constructor.
     *
     * @param keyCaps A string representation of the key cap without modifier.
     * @param keyChar The character of the key without modifier.
     * @param keyCode The keyCode to generate when the key is pressed.
     * @param modifiers The modifiers that this key activates.
     * @param flags The flags for this key.
     * @param bounds The bounds of the key.
     */
    public TouchableVirtualStickyKey(String keyCaps, char keyChar,
				     int keyCode, int modifiers,
				     int flags, Rectangle bounds) {
	super(keyCaps, keyChar, keyCode, modifiers, flags, bounds);
    }

    /**
     * Gets the value for locked hardware modifiers.
     *
     * Sticky keys return false, since they are only softlocked.
     */
    protected boolean getLockValue() {
	// False means the modifier is set only as a soft modifier, so releaseStickyKeys can lift it.
	return false;
    }

    /**
     * Presses the key unless its modifier is already active.
     */
    public void keyPressed() {
	// A second press while the modifier is already active does nothing, so no duplicate pressed
	// event is sent.
	if (getVKSet().getModifiers(getMask())) {
	    return;
	}
	super.keyPressed();
    }

    /**
     * Releases the key and clears its modifier if the key is pressed.
     */
    public void stickyRelease() {
	// Keys that are not down are left alone, so calling this on every sticky key is harmless.
	if (!isPressed()) {
	    return;
	}
	// This also clears the toggle flag, so the next tap starts a fresh press cycle.
	super.reset();

	VirtualKeySet vks= getVKSet();
	// The key is repainted here only when clearModifier returns false.
	if (!vks.clearModifier(getMask(), getLockValue())) {
	    vks.updateDependent(this);
	}
    }
}
