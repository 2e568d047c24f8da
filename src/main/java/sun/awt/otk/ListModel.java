package sun.awt.otk;

import java.awt.Dimension;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.peer.ListPeer;

/**
 * A list model notifies its dependents of significant changes
 * through StateChangeNotifications.
 */

public class ListModel extends ComponentModel implements ListPeer {

    /**
     * The ListItem objects, kept index-aligned with the items of the AWT List.
     */
    private OrderedList items;

    /**
     * Amount to grow by for each added item.
     */

    private static final int CAPACITY_INCR = 20;

    /**
     * Index of the single selected item in single-selection mode; always NONE while multiple mode
     * is on.
     */
    private int selectedItem;

    private static final int NONE = -1;

    private boolean multipleSelections;

    /*
     * Object TK implementation
     */

    public ListModel(List target, ObjectToolkit tk) {
	// The initial capacity matches the current item count, and the list then grows by
	// CAPACITY_INCR.
	this(target, tk, new OrderedListImpl(target.getItemCount(),
					     CAPACITY_INCR));
    }

    /*
     * Constructor with a OrderedList
     * layer under ListModel.
     */

    public ListModel(List target, ObjectToolkit tk, OrderedList ol) {
	super(target, tk);
	int selected[] = target.getSelectedIndexes();

	multipleSelections = target.isMultipleMode();

	// Find the initially selected item (if any).
	if (multipleSelections || selected.length <= 0) {
	    selectedItem = NONE;
	} else {
	    selectedItem = selected[0];
	}

	items = ol;

	// Create the ListItems from the strings.
	int length = target.getItemCount();
	for (int i = 0; i < length; i++) {
	    // Linear search - no big deal.
	    boolean isSelected = false;
	    for (int j = 0; j < selected.length; j++) {
		if (selected[j] == i) {
		    isSelected = true;
		    break;
		}
	    }

	    items.addElement(new ListItem(target.getItem(i), isSelected));
	} // for
    }

    /** Methods of ListPeer **/

    /**
     * Adds an item to a list at given index.
     */
    public synchronized void add(String item, int index) {
	// An out-of-range index, including -1, appends at the end, and index is changed to the real
	// position for the notification.
	if (index < 0 || index >= items.size()) {
	    index = items.size();
	    items.addElement(new ListItem(item, false));
	} else {
	    items.insertElementAt(new ListItem(item, false), index);
	}

	// Inserting at or before the selection shifts it down by one, so selectedItem keeps pointing
	// at the same item.
	if (!multipleSelections && selectedItem >= index) {
	    selectedItem++;
	}

	notifyDependents(new StateChangeNotification(0, index, index));
    }

    /**
     * Deletes items from <start> to <end>.
     */
    public void delItems(int start, int end) {

	if (items.size() == 0)
	    return;

	// Reversed bounds are swapped, and both ends are then clamped to the list, e.g. start=-3,
	// end=50 with 10 items removes 0..9.
	if (start > end) {
	    int temp = start;
	    start = end;
	    end = temp;
	}

	int s = Math.max(start, 0);
	int e = Math.min(end, items.size() - 1);
	int l = e - s + 1;

	for (int i = s; i <= e; i++) {
	    // Always removes at s because each removal shifts the later items down into that slot.
	    items.removeElementAt(s);
	}
	if (!multipleSelections) {
	    if (selectedItem >= s && selectedItem <= e) {
		selectedItem = NONE;
	    } else if (selectedItem > e) {
		// A selection after the removed range moves up by the count removed, e.g. selected 8 with
		// 2..4 removed becomes 5.
		selectedItem = selectedItem - l;
	    }
	}

	notifyDependents(new StateChangeNotification(1, s, e));
    }

    /**
     * Deselects the item at the specified index.
     */
    public synchronized void deselect(int index) {
	ListItem item = getListItem(index);

	// Out-of-range or already deselected items produce no notification.
	if ((item == null) || !item.isSelected()) {
	    return;
	}

	if (!multipleSelections) {
	    selectedItem = NONE;
	}
	item.setSelected(false);

	notifyDependents(new StateChangeNotification(3, index, index));
    }

    /**
     * Deselects the item at the specified index.
     * The event is posted to the AWT event queue if the
     * sendEvent boolean is true.
     */
    public void deselect(int index, boolean sendEvent) {
	deselect(index);

	if (sendEvent) {
	    ObjectToolkit.postEvent(new ItemEvent((List) getTarget(),
						  ItemEvent.ITEM_STATE_CHANGED,
						  new Integer(index),
						  ItemEvent.DESELECTED));
	}
    }

    /**
     * Returns the minimum dimensions for a List with
     * the specified number of visible items.
     */
    public Dimension getMinimumSize(int rows) {
	View view = getDefaultView();
	if (view == null)
	    return null;

	// A null result means no view exists yet; -1 leaves the second dimension to the view.
	return view.getMinimumSize(rows, -1);
    }

    /**
     * Returns the preferred dimensions for a List with
     * the specified number of visible items.
     */
    public Dimension getPreferredSize(int rows) {
	View view = getDefaultView();
	if (view == null)
	    return null;

	return view.getPreferredSize(rows, -1);
    }

    public synchronized int[] getSelectedIndexes() {
	// Two passes, first to size the array exactly and then to fill it in ascending index order.
	int count = 0;
	for (int i = 0; i < items.size(); i++) {
	    if (((ListItem) items.elementAt(i)).isSelected()) {
		count++;
	    }
	}

	int indexes[] = new int[count];
	int j = 0;
	for (int i = 0; i < items.size(); i++) {
	    if (((ListItem) items.elementAt(i)).isSelected()) {
		indexes[j++] = i;
	    }
	}
	return indexes;
    }

    public void makeVisible(int index) {
	// Dependents receive the bare Integer index as a scroll request.
	notifyDependents(new Integer(index));
    }

    /**
     * Removes all items in the list
     */
    public synchronized void removeAll() {
	// The selection goes with the items.
	items.removeAllElements();
	selectedItem = NONE;

	notifyDependents(new StateChangeNotification(4, 0, 0));
    }

    public void select(int index) {
	ListItem item = getListItem(index);

	if ((item == null) || item.isSelected()) {
	    return;
	}

	int selected = this.selectedItem;

	// Single mode clears the previously selected item first; the notification carries both the new
	// index and that previous one, which may be NONE.
	if (!multipleSelections) {
	    if (validItemIndex(selected)) {
		((ListItem) items.elementAt(selected)).setSelected(false);
	    }
	    this.selectedItem = index;
	}
	item.setSelected(true);

	notifyDependents(new StateChangeNotification(2, index, selected));
    }

    /**
     * Selects the item at the specified index.
     * The event is posted to the AWT event queue if the
     * sendEvent boolean is true.
     */
    public void select(int index, boolean sendEvent) {
	select(index); 

	if (sendEvent) {
	    ObjectToolkit.postEvent(new ItemEvent((List) getTarget(),
						  ItemEvent.ITEM_STATE_CHANGED,
						  new Integer(index),
						  ItemEvent.SELECTED));
	}
    }

    public synchronized void setMultipleMode(boolean multi) {
	if (multipleSelections != multi) {
	    multipleSelections = multi;
	    if (multipleSelections) {
		selectedItem = NONE;
	    } else {
		// Switching to single mode keeps only the lowest selected index.
		int sel[] = getSelectedIndexes();
		if (sel.length > 0) {
		    // Leave the first selected Item, deselect the rest.
		    for (int i = 1; i < sel.length; i++) {
			deselect(sel[i]);
		    }
		    selectedItem = sel[0];
		} else {
		    selectedItem = NONE;
		}
	    }
	    notifyDependents(new StateChangeNotification(5));
	}
    }

    public synchronized void addItem(String s, int i) {
	add(s, i);
    }

    public synchronized void clear() {
	removeAll();
    }

    public final Dimension minimumSize(int rows) {
	return getMinimumSize(rows);
    }

    public final Dimension preferredSize(int rows) {
	return getPreferredSize(rows);
    }

    public synchronized void setMultipleSelections(boolean v) {
	setMultipleMode(v);
    }

    /**
     * Check if a item index respects the list boundaries.
     */
    private boolean validItemIndex(int index) {
	// Valid indexes run from 0 to size-1.
	if (index < 0 || index >= items.size()) {
	    return false;
	}
	return true;
    }

    public int getItemsCount() {
	return items.size();
    }

    public ListItem getListItem(int i) {
	if (!validItemIndex(i)) {
	    return null;
	}
	return (ListItem) items.elementAt(i);
    }

    /**
     * Returns the whether multiple selections are allowed
     */
    public boolean isMultipleMode() {
	return multipleSelections;
    }

    /**
     * returns selectedItem
     */
    public int getSelectedItem() {
	if (multipleSelections) {
	    return NONE;
	}
	return selectedItem;
    }

    /**
     * returns the index of the given item
     */
    public int getIndex(ListItem item) {
	if (item == null) {
	    return NONE;
	}
	return items.indexOf(item);
    }


    public final int getRows() {
	return ((List) getTarget()).getRows();
    }
}
