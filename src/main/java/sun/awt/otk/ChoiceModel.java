/*
 * Keeps a choice's entries as a list of menu items it owns, plus the selected index, and pushes
 * each change to dependents. The list object is sent after adds and removals, and an Integer after
 * a selection. A new default view gets both replayed.
 */
package sun.awt.otk;

import java.awt.Choice;
import java.awt.peer.ChoicePeer;

public class ChoiceModel extends ComponentModel
        implements ChoicePeer, MenuItemOwner {
    private int selected_index;
    private OrderedList items;

    public ChoiceModel(Choice target, ObjectToolkit tk) {
        this(target, tk, new OrderedListImpl(target.getItemCount()));
    }

    /**
     * The caller may supply the list; target items are copied in order, then the target's
     * selection is applied.
     */
    public ChoiceModel(Choice target, ObjectToolkit tk, OrderedList olist) {
        super(target, tk);
        items = olist;
        int n = target.getItemCount();
        for(int i = 0; i < n; i++) {
            String label = target.getItem(i);
            add(label, i);
        }
        select(target.getSelectedIndex());
    }


    // ChoiceOperations

    public void add(String itemString, int index) {
        items.insertElementAt(new ChoiceMenuItem(
                                     itemString, this), index);
        notifyDependents(items);
    }

    /**
     * Clearing the owner first makes a removed item ignore any later activation.
     */
    public void remove(int index) {
        ((ChoiceMenuItem)items.elementAt(index)).setOwner(null);
        items.removeElementAt(index);
        notifyDependents(items);
    }

    public void removeAll() {
        // Removing from the end keeps lower indices valid; each removal notifies separately.
        for (int i = items.size() - 1; i >= 0; i--) {
            remove(i);
        }
    }

    public void select(int selected_index) {
        this.selected_index = selected_index;
        // Passing an Integer lets dependents tell a selection change from a list change.
        notifyDependents(new Integer(this.selected_index) );
    }

    // MenuItemOwner Implementation
    public void itemChanged(MenuItemOperations item) {
        // Do Nothing
    }

    // ObservableModel Implementation
    public synchronized void setDefaultView(View view) {
        super.setDefaultView(view);
        notifyDependents(items);
        notifyDependents(new Integer(this.selected_index) );
    }

    public final void addItem(String item, int index) {
        add(item,index);
    }

    // Event Posting
    public void postMenuShowEvent(java.awt.AWTEvent event) {
        ObjectToolkit.postEvent(event);
    }
}
