/*
 * Models one AWT menu item on top of a label item. It tracks the enabled state, reports each real
 * change to its owner, and turns an activation into an ActionEvent posted on the AWT queue. It
 * also supplies one shared separator whose getters report fixed values and whose setters ignore
 * every change.
 */
package sun.awt.otk;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;

/**
 * Menu item
 */
public class MenuItemModel extends LabelMenuItem {

    private MenuItem target = null;
    private boolean enabled;

    public MenuItemModel(MenuItem target) {
	super(target.getLabel());
	this.target = target;
	setEnabled(target.isEnabled());
    }

    /** Methods of MenuItemPeer */

    public synchronized void setEnabled(boolean b) {
	// Only a real change reaches the owner; with no owner set, just the flag is stored.
	if (enabled != b) {
	    enabled = b;
	    if (owner != null) {
		owner.itemChanged(this);
	    }
	}
    }

    public synchronized boolean isEnabled() {
	return enabled;
    }

    public synchronized void dispose() {
	ObjectToolkit.targetDisposedPeer(target, this);
	target = null;
	super.dispose();
    }

    /**
     * Holds the target's own font in preference to the label's.
     */
    public final synchronized Font getFont() {
	// Fall back to the label's font when the target has none
	Font f = target.getFont();
	if (f == null) {
	    f = super.getFont();
	}
	return f;
    }

    public synchronized void actionOccurred(int modifiers) {
	// Items with no owner post nothing. A null action command falls back to the label, so an item
	// labelled Open with no command posts Open.
	if (owner == null) {
	    return;
	}
	String cmd = target.getActionCommand();

	ActionEvent evt = new ActionEvent(target,
		ActionEvent.ACTION_PERFORMED,
		(cmd == null ? target.getLabel() : cmd),
		modifiers);

	ObjectToolkit.postEvent(evt);
    }

    /** Getters **/

    public MenuItem getTarget()   { return target; }

    /**
     * One shared instance stands for every separator, which MenuModel adds for items labelled with
     * a single dash.
     */
    public final static MenuItemOperations SEPARATOR = new MenuSeparator();

    private static class MenuSeparator implements MenuItemOperations {
	public final boolean isSeparator()		{ return true; }
	public final boolean isEnabled()		{ return false; }
	public final String getLabel()			{ return "-"; }
	public final Font getFont()			{ return null; }

	public final void setOwner(MenuItemOwner owner) { }
	public final void dispose() { }

	// suppress
	public final void setLabel(String s) { }
	public final void setEnabled(boolean b) { }
	public final void enable() { }
	public final void disable() { }
	public final void setFont(Font f) { }

	public final void actionOccurred(int modifiers) { }
    }
}
