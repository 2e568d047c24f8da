/*
 * Mirrors a checkbox's state and group for its views, notifying dependents only when a value
 * actually changes. A click becomes a toggle of the target through postItemStateChangeEvent, which
 * then posts the matching item event.
 */
package sun.awt.otk;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemEvent;
import java.awt.peer.CheckboxPeer;

public class CheckboxModel extends LabelledComponentModel
        implements CheckboxPeer  {
    private boolean state;
    private CheckboxGroup group;

    public CheckboxModel(Checkbox target, ObjectToolkit tk) {
        super(target, tk);
        state = target.getState();
        group = target.getCheckboxGroup();
    }


    /**
     * Joining a group whose selected box is another checkbox clears this one if it is checked, so
     * the group keeps one selection. The change is reported with the new group as argument, null
     * included.
     */
    public void setCheckboxGroup(CheckboxGroup g) {
        if(group != g) {
            group = g;
            if(group != null) {
                Checkbox self = (Checkbox)getTarget();
                Checkbox check = group.getSelectedCheckbox();
                if(check != null  &&
                   check != self &&
                   self.getState())
                    self.setState(false);
            }
            notifyDependents(group);
        }
    }

    public void setState(boolean s) {
        if(state != s) {
            state = s;
            notifyDependents();
        }
    }

    public final boolean getState() {
        return state;
    }

    public final CheckboxGroup getCheckboxGroup() {
        return group;
    }

    public void postItemStateChangeEvent() {
        Checkbox checkbox = (Checkbox)getTarget();
        ItemEvent event = null;
        // The direction follows the model's flag, not the target's: state true sets the target
        // false and posts DESELECTED.
        if (state) {
            checkbox.setState(false);
            event = new ItemEvent(checkbox, ItemEvent.ITEM_STATE_CHANGED,
                                  checkbox.getLabel(), ItemEvent.DESELECTED);
        } else {
            checkbox.setState(true);
            event = new ItemEvent(checkbox, ItemEvent.ITEM_STATE_CHANGED,
                                  checkbox.getLabel(), ItemEvent.SELECTED);

        }
        ObjectToolkit.postEvent(event);
    }
}
