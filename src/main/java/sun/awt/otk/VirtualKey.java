/*
 * Holds one on-screen key: its character, its key code, its bounds, a pressed flag, and an enabled
 * state that follows the owning VirtualKeySet's modifier bits. setKeySet must be called before
 * update or isEnabled, because both read the set's modifiers. When update sees the enabled state
 * flip, it asks the set to repaint just this key. Subclasses supply the painting and the reactions
 * to pointer and key input.
 */
package sun.awt.otk;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public abstract class VirtualKey {
	private VirtualKeySet vkSet;
	private Rectangle myBounds;
	private char myKeyChar;
	private int myKeyCode;
	private boolean pressed;
	private boolean isEnabled;
	/**
	 * Bitmask of the modifier bits under which this key stays usable. Any active modifier bit
	 * outside this mask disables the key.
	 */
	private int allowableModes;

	public VirtualKey(char keyChar, int keyCode, int allowableModes,
	    Rectangle bounds)
	{
		this.myKeyChar = keyChar;
		this.myKeyCode = keyCode;
		this.allowableModes = allowableModes;
		// The bounds are copied here and again in getBounds, so changes to a caller's Rectangle
		// never move the key.
		this.myBounds = new Rectangle(bounds);
		this.isEnabled = true;
	}

	public boolean keyEquals(int keyCode, char keyChar) {
		char cKeyChar;

		// A nonzero character decides the match after lowercasing. For example, 'A' matches a key
		// stored as 'a'. Only a '\0' character falls through to the key code test, where
		// VK_UNDEFINED never matches.
		if ((cKeyChar = Character.toLowerCase(keyChar)) != '\0') {
			return (cKeyChar == myKeyChar);
		} else if ((keyCode != KeyEvent.VK_UNDEFINED) &&
		    (keyCode == myKeyCode))
		{
			return true;
		} else {
			return false;
		}
	}

	public void setKeySet(VirtualKeySet vkSet) {
		this.vkSet = vkSet;
	}

	public final VirtualKeySet getVKSet() {
		return vkSet;
	}

	public int getKeyCode() {
		return myKeyCode;
	}

	public char getKeyChar() {
		return myKeyChar;
	}

	public Rectangle getBounds() {
		return new Rectangle(myBounds);
	}

	public void setBounds(int x, int y, int width, int height) {
		myBounds.setBounds(x, y, width, height);
	}

	public boolean contains(int x, int y) {
		return myBounds.contains(x, y);
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void reset() {
		pressed = false;
		setEnabled(true);
	}

	public boolean update() {
		// Example: with modifiers 0b0011 and allowableModes 0b0001, the leftover is 0b0010, which
		// is nonzero, so the key is disabled.
		boolean can_be_enabled = ((vkSet.getModifiers()&~allowableModes) == 0);

		if (isEnabled != can_be_enabled) {
			isEnabled = can_be_enabled;
			vkSet.updateDependent(this);
			return true;
		} else {
			return false;
		}
	}

	public boolean isEnabled() {
		if (!isEnabled) return false;
		// The modifiers are checked again here, so a key reads as disabled under a disallowed
		// modifier even before update has run.
		if ((vkSet.getModifiers()&~allowableModes) != 0) return false;
		return true;
	}

	public void setEnabled(boolean b) {
		isEnabled = b;
	}

	public abstract void paintKey(Graphics g); 
	public abstract void pointerPressed();
	public abstract void pointerReleased();
	public abstract void keyPressed();
	public abstract void keyReleased();
	public abstract void keyTyped();
}
