/*
 * Entry in a choice's popup list; activating it selects its label on the owning Choice and posts a
 * SELECTED item event.
 */
package sun.awt.otk;

import java.awt.Choice;
import java.awt.event.ItemEvent;

class ChoiceMenuItem extends LabelMenuItem  {
    public ChoiceMenuItem(String label, ChoiceModel owner) {
        super(label, owner);
    }


    // MenuItem Events

    public void actionOccurred(int modifiers) {
        // An item removed from the choice has no owner and does nothing.
        if (owner == null)
            return;
        ChoiceModel choiceModel = (ChoiceModel)owner;

        Choice choice = (Choice)choiceModel.getTarget();
        // Selection is by label, so with duplicate labels Choice.select(String) picks the one with
        // the smallest index.
        choice.select(getLabel());
        ItemEvent itemEvent =
                new ItemEvent(choice,
                        ItemEvent.ITEM_STATE_CHANGED,
                        getLabel(),
                        ItemEvent.SELECTED);
        ObjectToolkit.postEvent(itemEvent);
    }

}
