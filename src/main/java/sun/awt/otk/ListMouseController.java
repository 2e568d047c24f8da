package sun.awt.otk;

/**
 * Maps mouse event codes onto arming and disarming items of an ItemSelectable view; consumeAll
 * decides whether unhandled events count as consumed.
 */
public class ListMouseController extends InputController implements StatelessController {

    public static final ListMouseController consumingController =
	new ListMouseController(true);
    public static final ListMouseController nonConsumingController =
	new ListMouseController(false);

    public boolean consumeAll = true;

    public ListMouseController(boolean consumeAll) {
	this.consumeAll = consumeAll;
    }

    public boolean handleEvent(View view, int type, long when,
                               int modifiers, int x, int y, int clickCount,
                               int skip) {

        // The view must implement ItemSelectable or a ClassCastException is thrown.
        ItemSelectable target = (ItemSelectable) (view);
	switch (type) {

	case 65:
	    Object item;
	    switch (clickCount) {
	    // A click count of -2 asks the target to perform its action on the item.
	    case -2:
		 if (target.performActionOnItem()) {
		     return true;
		 }
		 break;
	    case 1:
		// User clicked on the item
		item = target.getItem(x, y);
		if (item == null) {
		    return consumeAll;
		}
		target.armItem(item);
		return true;
	    default:
		break;
	    } // switch
	    return consumeAll;

	case 66:
	    // Only single clicks or a zero count clear the target; STATE_CHANGED is passed when an item
	    // was armed, otherwise NO_ACTION.
	    if (clickCount != 1 && clickCount != 0) {
		return consumeAll;
	    }
	    if (target.isArmed()) {
		target.clear(ItemSelectable.STATE_CHANGED);
	    } else {
		target.clear(ItemSelectable.NO_ACTION);
	    }
	    return true;

	case 67:
	    return consumeAll;

	case 68:
	    item = target.getItem(x, y);
	    Object preArmedItem =  target.getArmedItem(); 
	    // Moving off the armed item disarms it; identity comparison is used.
	    if ((item != preArmedItem) && (preArmedItem != null)) {
		// Disarm previous armed item
		target.armItem(null);
	    }
	    if (target.isRearmable() && (item != null)) {
		// (re)Arm item
		target.armItem(item);
	    }
	    return true;

	case 197:
	    item = target.getItem(x, y);
	    if (item == null) {
		return consumeAll;
	    }
	    // After arming, falls into the next case, which disarms again when the target is
	    // rearmable, and then returns false.
	    if (target.isRearmable()) {
		// (re)Arm item
		target.armItem(item);
	    }
	    // falls through

	case 198:
	    if (target.isRearmable()) {
		// Disarm armed item
		target.armItem(null);
	    }
	    break;

	default:
	    break;
	} // switch
	return false;
    } // handleEvent()

} // ListMouseController
