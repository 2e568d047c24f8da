package sun.awt.otk;

/**
 * Item selection interface used between controllers and views; the constants are the action types
 * passed to clear.
 */
public interface ItemSelectable  {

     static final int NO_ACTION          = 0;
     static final int ACTION_PERFORMED   = 1;
     static final int STATE_CHANGED      = 2;

     boolean isArmed();

     boolean isRearmable();

     void   armItem(Object item);

    // Clear items, to be used by the controller to notify view about
    // different cases (one of NO_ACTION, etc)
     void   clear(int actionType);

    // Function that returns an item of attached class, based on
    // given parameter.
     Object getItem(int wParam, int lParam);

    // get the current armed item i.e. item that is pressed/byassed/hilited
     Object getArmedItem();

     boolean performActionOnItem();
}
