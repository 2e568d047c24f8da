/*
 * Base for menu items that hold a text label and an owner. Label and font changes are reported to
 * the owner through itemChanged. The font is read from the owner, falling back to plain 12-point
 * Dialog. Items are always enabled and never separators; subclasses supply actionOccurred.
 */
package sun.awt.otk;

import java.awt.Font;

public abstract class LabelMenuItem implements MenuItemOperations {

    protected String label;

    protected MenuItemOwner owner;

    public abstract void actionOccurred(int param);

    public LabelMenuItem(String label) {
	this(label, null);
    }

    public LabelMenuItem(String label, MenuItemOwner owner) {

	// The label is set before the owner, so construction never calls itemChanged.
	setLabel(label);
	setOwner(owner);
    }

    // drop the reference to the owner
    public synchronized void dispose() {

	owner = null;
    }

    public synchronized void setLabel(String label) {
        // A null label becomes ""; an unchanged label does not notify the owner.
        if (label == null) label = "";
        if (!label.equals(this.label)) {
            this.label = label;
            if (owner != null) owner.itemChanged(this);
        }
    }

    /**
     * Enabling is ignored and isEnabled always returns true, so enable and disable have no effect.
     */
    public void setEnabled(boolean condition) {}

    public synchronized boolean isEnabled() {
	return true;
    }

    public final void enable() {
	setEnabled(true);
    }

    public final void disable() {
	setEnabled(false);
    }

    // The font is read when drawn; the owner is told so it redraws.
    public void setFont(Font f) {
	// No font is stored; the owner is only told to redraw.
	if (owner != null) owner.itemChanged(this);
    }

    public final synchronized void setOwner(MenuItemOwner owner) {
	this.owner = owner;
    }

    public boolean isSeparator() {
	return false;
    }

    public final synchronized String getLabel() {
	return label;
    }

    public synchronized Font getFont() {
	Font f = null;
	if (owner != null) f = owner.getFont();
	if (f == null) f = new Font("Dialog", Font.PLAIN, 12);
	return f;
    }
}
