/*
 * Drives one keyboard layout. Its keys come from a ResourceBundle chosen by resource name and
 * locale, and it tracks current and locked modifier bits that enable or disable those keys.
 * handleEvent routes paint requests, pointer events and key events to the matching key, after
 * shifting pointer coordinates by the insets. Modifier changes call updateKeys, and each key whose
 * enabled state flips repaints itself through updateDependent. reset repaints the whole set
 * instead. Subclasses supply paintKeys.
 */
package sun.awt.otk;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class VirtualKeySet extends ContainerViewImpl {
	public static final int NULL_MODE = 0;
	/**
	 * Filled by loadKeySet. The constructor reads element 0, so an empty array throws there.
	 */
	protected VirtualKey virtualKeys[];
	/**
	 * Key last hit by a pointer event that was not a release; releases are always sent to this
	 * key.
	 */
	protected VirtualKey lastKey;
	private int currentModifiers;
	/**
	 * Subset of the current modifiers that clearModifier leaves in place unless lockOverride is
	 * true.
	 */
	private int lockedModifiers;
	private Locale locale;
	private String keySetResource;
	private VirtualKeyboardModel vkModel;

	public VirtualKeySet(VirtualKeyboardModel vkModel, ObjectToolkit toolkit,
				    ContainerView parent,
				    Rectangle bounds,
				    Insets insets,
				    String keySetResource)
	{
		this(vkModel, toolkit, parent, bounds, insets, keySetResource, Locale.getDefault());
	}

	public VirtualKeySet(VirtualKeyboardModel vkModel, ObjectToolkit toolkit,
				    ContainerView parent,
				    Rectangle bounds,
				    Insets insets,
				    String keySetResource,
				    Locale l)
	{
		super(toolkit, parent, bounds, insets);
		this.vkModel = vkModel;
		// Must run before lastKey is set, because it fills virtualKeys and links each key back to
		// this set.
		loadKeySet(keySetResource, l);
		this.keySetResource = keySetResource;
		this.locale = l;
		lastKey = virtualKeys[0];
	}

	/**
	 * Returns the keyboard model typed as Model; sendKeyEvent casts it back.
	 */
	public Model getModel() {
		return vkModel;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getKeySetResource() {
		return keySetResource;
	}

	public abstract void paintKeys(Graphics g);

	/**
	 * Returns the first match in array order, using VirtualKey.keyEquals, so a character match is
	 * case-folded.
	 */
	protected VirtualKey getKey(int keyCode, char keyChar) {
		for (int i = 0; i < virtualKeys.length; i++) {
			VirtualKey vkey = virtualKeys[i];

			if (vkey.keyEquals(keyCode, keyChar)) return vkey;
		}
		return null;
	}

	protected VirtualKey getKey(int mX, int mY) {
		for (int i = 0; i < virtualKeys.length; i++) {
			VirtualKey vkey = virtualKeys[i];

			if (vkey.contains(mX, mY)) return vkey;
		}
		return null;
	}

	/* Protected method to return the key to dispatch event to */
	protected VirtualKey getKey(int x, int y, int id) {
		/*
		 * The following is used for drags. Don't want dragged to leave cell
		 * we started in.
		 */
		VirtualKey vkey = null;
		if (id != 66) { /* not a pointer release */
			// lastKey changes only on a hit, so a press outside every key leaves the earlier key
			// as the target of the next release.
			if ((vkey = getKey(x, y)) != null) lastKey = vkey;
			return vkey;
		} else
			return lastKey;
	}

	/**
	 * The size comes only from the keys: the union of their bounds plus the insets. Example: keys
	 * at (0,0,10,10) and (20,0,10,10) with insets of 2 on every side give a 30x10 union and a
	 * 34x14 result.
	 */
	public Dimension getPreferredSize(int width, int height) {
		Rectangle bounds = new Rectangle();
		/* shouldn't be null key set */
		if (virtualKeys.length != 0) {
			bounds.setBounds(virtualKeys[0].getBounds());
			for (int i = 1; i < virtualKeys.length; i++) {
				bounds.add(virtualKeys[i].getBounds());
			}
		}

		Insets insets = getInsets();
		bounds.width += insets.left + insets.right;
		bounds.height += insets.top + insets.bottom;
		return new Dimension(bounds.width, bounds.height);
	}

	public Graphics getGraphics() {
		Graphics g = getContainerWindow().getGraphics();
		Rectangle bounds = getBounds();

		// The clip starts at the window origin and spans the set's width and height.
		g.setClip(0, 0, bounds.width, bounds.height);
		return g;
	}

	public int getModifiers() {
		return currentModifiers;
	}

	/**
	 * True only if every bit in mods is currently set, so mods 0 always gives true. Example: mods
	 * 0b0101 against current 0b0100 gives false.
	 */
	public boolean getModifiers(int mods) {
		if ((mods & currentModifiers) != mods)
			return false;
		return true;
	}

	public int getLockedModifiers() {
		return lockedModifiers;
	}

	public boolean getLockedModifiers(int mods) {
		if ((mods & lockedModifiers) != mods)
			return false;
		return true;
	}

	public void setModifiers(int mods, boolean locked) {
		// Passing the current mods again changes nothing: the locked bits stay as they are and no
		// key is updated.
		if (mods != currentModifiers) {
			currentModifiers = mods;
			if (locked)
				lockedModifiers = mods;
			else
				lockedModifiers = 0;

			updateKeys();
		}
	}

	public boolean addModifier(int modifier, boolean locked) {
		// The lock is added even when the modifier is already current; the return value reports
		// only whether the current bits changed.
		if (locked && !getLockedModifiers(modifier))
			lockedModifiers = lockedModifiers | modifier;

		if ((modifier & currentModifiers) == 0) {
			currentModifiers = currentModifiers | modifier;
			updateKeys();
			return true;
		} else {
			return false;
		}
	}

	public boolean clearModifier(int modifier, boolean lockOverride) {
		// Example: with current 0b11 and locked 0b01, clearModifier(0b01, false) returns false.
		// clearModifier(0b01, true) clears the bit from both masks.
		if (((modifier & currentModifiers) != 0) &&
		    (lockOverride || !getLockedModifiers(modifier)))
		{
			currentModifiers = currentModifiers & ~modifier;
			if (lockOverride) lockedModifiers = lockedModifiers & ~modifier;
			updateKeys();
			return true;
		} else {
			return false;
		}
	}

	public void clearModifiers() {
		currentModifiers = 0;
		lockedModifiers = 0;
		updateKeys();
	}

	public void reset(int mods, boolean lockit) {
		currentModifiers = mods;
		if (lockit) {
			lockedModifiers = mods;
		} else {
			lockedModifiers = 0;
		}
		// Each key's reset re-enables it; isEnabled still rejects keys that the new modifiers
		// disallow.
		for (int i = 0; i < virtualKeys.length; i++) {
			virtualKeys[i].reset();
		}
		// Repaints the whole set in one pass instead of going key by key through updateKeys.
		updateDependent(null);
	}

	public void reset() {
		reset(0, false);
	}

	/**
	 * The model ignores the request if the key is disabled at send time.
	 */
	public void sendKeyEvent(VirtualKey vkey, int id) {
		((VirtualKeyboardModel) getModel()).sendKeyEvent(vkey, id);
	}

	public void updateKeys() {
		for (int i = 0; i < virtualKeys.length; i++) {
			// The result is not needed here; each key that changes has already asked for its own
			// repaint.
			virtualKeys[i].update();
		}
	}

	protected void paintView(Model model, Graphics g) {
		if (!isVisible()) return;
		Insets insets = getInsets();

		// Keys are painted in coordinates that start inside the insets, matching the editX and
		// editY used for hit tests.
		g.translate(insets.left, insets.top);
		this.paintKeys(g);
		g.translate(-insets.left, -insets.top);
	}

	protected void loadKeySet(String keySetResource, Locale locale) {
		ResourceBundle b = ResourceBundle.getBundle(keySetResource, locale);
		// The bundle must provide a VirtualKey[] under "keys". ResourceBundle throws if the bundle
		// or the key is missing, and the cast fails on any other type.
		virtualKeys = (VirtualKey[]) b.getObject("keys");
		for (int i = 0; i < virtualKeys.length; i++) {
			// The back-link must exist before update or isEnabled is called on a key.
			virtualKeys[i].setKeySet(this);
		}
	}

	public void handleEvent(int id, long when, int modifiers, int x, int y, int keyCode, int keyChar) {
		Graphics g = null;
		VirtualKey vkey = null;

		/* Paint request: the last two arguments are the width and height */
		if (id == 196) {
			try {
				g = getGraphics();
				// clipRect intersects with the clip that getGraphics already set, so painting
				// stays within the set's area.
				g.clipRect(x, y, keyCode, keyChar);
				paintView(getModel(), g);
			} finally {
				if (g != null)
					g.dispose();
			}
			return;
		}

		Insets insets = getInsets();
		// Pointer coordinates are made relative to the area inside the insets, where key bounds
		// are measured.
		int editX = x - insets.left;
		int editY = y - insets.top;

		switch (id) {
			case 65: /* pointer pressed */
				// A pointer press whose keyCode argument is zero or negative is ignored.
				if (keyCode <= 0) {
					break;
				}

				if ((vkey = getKey(editX, editY, id)) != null) {
					if (vkey.isEnabled())
						pointerPressed(vkey);
				}
				break;

			case 66: /* pointer released */
				// The release goes to lastKey regardless of position or enabled state, so a drag
				// off a key still releases the key it started on.
				pointerReleased(lastKey);
				break;

			case 129: /* key pressed */
				// The int character is narrowed to a 16-bit char before lookup.
				if ((vkey = getKey(keyCode, (char) keyChar)) != null) {
					if (vkey.isEnabled())
						keyPressed(vkey);
				}
				break;

			case 131: /* key typed */
				if ((vkey = getKey(keyCode, (char) keyChar)) != null) {
					if (vkey.isEnabled())
						keyTyped(vkey);
				}
				break;

			case 130: /* key released */
				if ((vkey = getKey(keyCode, (char) keyChar)) != null) {
					if (vkey.isEnabled())
						keyReleased(vkey);
				}
				break;
		}
	}

	public void pointerPressed(VirtualKey vkey) {
		vkey.pointerPressed();
	}

	public void pointerReleased(VirtualKey vkey) {
		vkey.pointerReleased();
	}

	public void keyPressed(VirtualKey vkey) {
		vkey.keyPressed();
	}

	public void keyTyped(VirtualKey vkey) {
		vkey.keyTyped();
	}

	public void keyReleased(VirtualKey vkey) {
		vkey.keyReleased();
	}

	public void updateDependent(Object descriptor) {
		Graphics g = null;

		try {
			g = getGraphics();

			// null clears and repaints the whole set, a VirtualKey repaints only that key, and any
			// other object draws nothing.
			if (descriptor == null) {
				Rectangle bounds = getBounds();
				g.clearRect(0, 0, bounds.width, bounds.height);
				paintView(getModel(), g);
			} else if (descriptor instanceof VirtualKey) {
				Insets insets = getInsets();
				g.translate(insets.left, insets.top);
				((VirtualKey) descriptor).paintKey(g);
				g.translate(-insets.left, -insets.top);
			}
		} finally {
			if (g != null) g.dispose();
		}
	}
}
