/*
 * Models an AWT menu as an ordered list of entry operations and, at the same time, as an entry of
 * its parent menu. Entries come in either as the shared separator or as peers looked up after
 * addNotify, and each is given this menu as its owner. Adds and removes send the whole list to
 * dependents, while an entry's own change sends just that entry. While a parent owns this menu, a
 * MenuItemModel holds its label, enabled flag and font; without one, the getters read the target.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.peer.MenuPeer;

import sun.awt.AWTAccessor;

/**
 * The full element in a Menu tree is: MenuModel + MenuView.
 *
 * MenuModel implements a MenuItemOwner.
 */

public class MenuModel extends MenuComponentModel
    implements MenuPeer, MenuItemOperations, MenuItemOwner {

    private MenuItemModel itemModel;
    
    private OrderedList items;

    /*
     * Object TK implementation
     */

    public MenuModel(final Menu target, final ObjectToolkit tk) {
	this(target, tk, new OrderedListImpl(target.getItemCount()));
    }

    public MenuModel(final Menu target, final ObjectToolkit tk,
    			final OrderedList items) {
        super(target, tk);

	this.items = items;
	int num = target.getItemCount();
	// Copies the target's existing items in order through the same path as later additions.
	for (int i = 0; i < num; i++) {
	    addItem(target.getItem(i));
	}
    }

    public synchronized void dispose() {
	if (itemModel != null) {
	    itemModel.dispose();
	    itemModel = null;
	}
	// The entry list is emptied and dropped after the menu's own item model is disposed.
	items.removeAllElements();
	items = null;

	super.dispose();
    }


    /** Methods of the MenuPeer **/

    public void addSeparator() {
	doAdd(MenuItemModel.SEPARATOR);
    }

    public void addItem(MenuItem item) {
	// A label of exactly a dash becomes the shared separator instead of a peer of its own.
	// Otherwise addNotify runs first, so the item has a peer to look up.
	if (item.getLabel().equals("-")) {
	    addSeparator();
	} else {
	    item.addNotify();
	    MenuItemOperations ops =
		(MenuItemOperations) ObjectToolkit.targetToPeer(item);
	    doAdd(ops);
	}
    }

    public void delItem(int index) {
	doRemove(index);
    }

    public void postMenuShowEvent(AWTEvent maskEvt) {
	ObjectToolkit.postEvent(maskEvt);
    }

    /** Methods of the MenuItemPeer **/

    public synchronized void setLabel(String text) {
	if (itemModel != null) {
	    itemModel.setLabel(text);
	}

	// When this menu sits directly in a menu bar, the bar's peer re-sets its bounds and repaints,
	// and it re-lays its owner if the height changed.
	if  (this.getTarget().getParent() instanceof MenuBar) {
	    MenuBarModel menuBar = (MenuBarModel) 
		AWTAccessor.getMenuComponentAccessor().getPeer((MenuBar) this.getTarget().getParent());
	    if (menuBar != null) {
		menuBar.resizeMenu();
	    }
	}

    }

    public synchronized void setEnabled(boolean b) {
	if (itemModel != null) {
	    itemModel.setEnabled(b);
	}

	// Refreshes the menu bar the same way setLabel does, so the bar repaints with the new enabled
	// state.
	if  (this.getTarget().getParent() instanceof MenuBar) {
	    MenuBarModel menuBar = (MenuBarModel)
		AWTAccessor.getMenuComponentAccessor().getPeer((MenuBar) this.getTarget().getParent());
	    if (menuBar != null) {
		menuBar.resizeMenu();
	    }
	}
    }

    public final void enable() {
	setEnabled(true);
    }

    public final void disable() {
	setEnabled(false);
    }

    /**
     * A menu is never a separator.
     */
    public final boolean isSeparator() {
        return false;
    }

    public synchronized void setOwner(MenuItemOwner owner) {
	// The XOR is true only when model and owner disagree. A new owner with no model creates one;
	// clearing the owner disposes the model and returns. When they agree, an existing model just
	// receives the owner, and with neither nothing happens.
	if ((itemModel == null) ^ (owner == null)) {
	    if (owner == null) {
		itemModel.dispose();
		itemModel = null;
		return;
	    }
	    itemModel = new MenuItemModel((MenuItem) getTarget());
	}
	if (itemModel != null) {
	    itemModel.setOwner(owner);
	}
    }

    public synchronized boolean isEnabled() {
	if (itemModel == null) {
	    return ((MenuItem) getTarget()).isEnabled();
	}
	return itemModel.isEnabled();
    }

    public synchronized String getLabel() {
	if (itemModel == null) {
	    return ((MenuItem) getTarget()).getLabel();
	}
	return itemModel.getLabel();
    }

    public synchronized Font getFont() {
	Font f;

	if (itemModel == null) {
	    f = getTarget().getFont();
	} else {
	    f = itemModel.getFont();
	}
	// If neither the target nor the item model has a font, the toolkit's default font is returned
	// instead.
	if (f == null) {
	    return getToolkit().getDefaultFont();
	} else {
	    return f;
	}
    }


    public synchronized void setDefaultView(View view) {
	super.setDefaultView(view);

	// The parent's version runs first, so dependents receive the font before the item list.
	notifyDependents(items); // Create the Menu View...
    }

    /* method of the MenuItemOperations interface */

    public void actionOccurred(int modifiers) {
	// This is just so the impl has something to implement.
    }

    /** Private methods **/

    private void doAdd(MenuItemOperations ops) {
	// A null peer from the lookup is skipped and the list stays unchanged.
	if (ops == null) {
	    return;
	}
	    
	items.addElement(ops);
	ops.setOwner(this);
	notifyDependents(items);
    }

    private void doRemove(int i) {
	
	((MenuItemOperations) items.elementAt(i)).setOwner(null);
	// The entry loses its owner before it leaves the list; for a nested menu this disposes its
	// item model.
	items.removeElementAt(i);
	notifyDependents(items);
    }

    /* methods of the MenuItemOwner interface */

    public void itemChanged(MenuItemOperations item) {
	// Sends only the changed entry, whereas adds and removes send the whole list.
	notifyDependents(item);
    }

    /**
     * View creation is handed to the toolkit with this model as its source.
     */
    public View createMenuView(Component mi) {
	return getToolkit().createMenuView(this, mi);
    }
}
