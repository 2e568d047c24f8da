package sun.awt.touchable;

import java.awt.Rectangle;

/**
 * Implements a virtual toggle key.
 *
 * It overrides the key pressed, released, and pointer pressed and released events,
 * such that the key stays pressed until it is released a second time.
 */
public class TouchableVirtualToggleKey extends TouchableVirtualKey {

    /**
     * The modifiers mask to be set when this key gets pressed.
     */
    protected int mask;

    /**
     * The flag whether the current state is pressed because of toggling.
     */
    protected boolean isToggled;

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
    public TouchableVirtualToggleKey(String keyCaps, char keyChar,
				     int keyCode, int modifiers,
				     int flags, Rectangle bounds) {
	super(keyCaps, keyChar, keyCode, flags, bounds);
	mask = modifiers;
    }

    /**
     * Returns the modifier mask only.
     *
     * @return The mask to be set when the key is pressed.
     */
    public int getMask() {
	return mask;
    }

    /**
     * Gets the value for locked hardware modifiers.
     *
     * Toggle keys return true; they will set both, the hardware modifier and the soft modifier.
     */
    protected boolean getLockValue() {
	return true;
    }

    /**
     * Adds the modifier of this key and presses the key.
     */
    public void keyPressed() {
	// The modifier is added before the pressed event is sent, so that event already carries it.
	getVKSet().addModifier(getMask(), getLockValue());
	super.keyPressed();
    }

    /**
     * Clears the modifier of this key and releases the key.
     */
    public void keyReleased() {
	// The modifier is cleared before the released event is sent.
	getVKSet().clearModifier(getMask(), getLockValue());
	super.keyReleased();
    }

    /**
     * Handles pointer press events. The key is only pressed if it is not pressed yet.
     */
    public void pointerPressed() {
	// A tap while the key is held down must not add the modifier again. It only counts toward the
	// second release.
	if (!isPressed()) {
	    super.pointerPressed();
	}
    }

    /**
     * Handles pointer release events. The first release toggles the key,
     * the second one releases it.
     */
    public void pointerReleased() {
	// The first release leaves the key pressed and marks it toggled. The second release really
	// releases it.
	if (isToggled) {
	    super.pointerReleased();
	    isToggled = false;
	    return;
	}
	isToggled = true;
    }

    /**
     * Resets the key and clears the toggle state.
     */
    public void reset() {
	// Clears the toggle flag, so a later tap goes through the full press and release cycle again.
	super.reset();
	isToggled = false;
    }

    /**
     * Handles the "update" for toggle keys. We have to repaint even if the key is 
     * not marked for update.
     *
     * @return Always true.
     */
    public boolean update() {
	// If the superclass does not update, the key set is still notified, so a toggled key stays
	// drawn.
	if (super.update()) {
	    return true;
	}
	getVKSet().updateDependent(this);
	return true;
    }
}
