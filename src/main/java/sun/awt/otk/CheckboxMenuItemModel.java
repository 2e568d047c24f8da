/*
 * Holds the checked flag for a checkbox menu item, seeded from the target at construction. When
 * the item is activated, the flag is inverted and written to the target. An item-state-changed
 * event carrying the item's label and the new state is then posted.
 */
package sun.awt.otk;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.peer.CheckboxMenuItemPeer;

public class CheckboxMenuItemModel extends MenuItemModel implements CheckboxMenuItemPeer {
    boolean select = false;

    public CheckboxMenuItemModel(CheckboxMenuItem target) {
        super(target);
        setState(target.getState());
    }


    // MenuItem Operations

    @Override
    public void setState(boolean t) {
        select = t;
    }


    public boolean getState() {
        return select;
    }

    // MenuItem Events
    @Override
    public synchronized void actionOccurred(int modifiers) {
        // An item with no owner ignores activation. Example: getState() true gives newState false
        // and DESELECTED.
        if (owner == null)return;
        boolean newState = !getState();
        int state = newState ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
        CheckboxMenuItem target = (CheckboxMenuItem) getTarget();
        target.setState(newState);
        ItemEvent itemEvent =
                new ItemEvent(target,
                        ItemEvent.ITEM_STATE_CHANGED,
                        getLabel(),
                        state);
        ObjectToolkit.postEvent(itemEvent);
    }

}
