package sun.awt.otk;

/**
 * Shared stateless instances. The target must implement DragMenu. consumeAll decides whether
 * events the menu ignores are reported as consumed.
 */
public class DragMenuMouseController extends InputController implements StatelessController {

    public static final DragMenuMouseController consumingController
      = new DragMenuMouseController(true);
    public static final DragMenuMouseController nonConsumingController
      = new DragMenuMouseController(false);

    public final boolean consumeAll;

    public DragMenuMouseController(boolean consumeAll)
    {
      this.consumeAll=consumeAll;
    }

    public boolean handleEvent(View target, int type, long when,
			    int modifiers, int x, int y,
			    int arg1, int arg2)
    {
      MenuItemOperations dest;
      DragMenu  mc = (DragMenu) target;

      // The item under the pointer is looked up once, before the switch, for every event type.
      dest = mc.getItem(x, y);

      switch (type) {
        case 65:
          // outside the menu: dismiss without a selection
          if( !mc.insideMenu(x,y) ) {
             mc.dismiss(false, 0, when);
             return true;
          }
          // fall through
        case 68:
          // A negative arg1 skips selection and returns consumeAll.
          if( arg1 < 0 ) {
	    return consumeAll;
	  }
          break;
        case 66:
            if (dest != null) {
		mc.setSelectedItem(dest);
	    }

            // Dismiss, keeping the selection only inside the menu.

	    mc.dismiss(mc.insideMenu(x,y), modifiers, when);

            //event processed
            return true;
	case 67:
	  return consumeAll;
        case 197:
          break;
        case 198:
	     // On type 198 the item one pixel to the side toward the menu is used: the item at x+1
	     // when that is inside the menu, otherwise the item at x-1. Exiting at x=100 with 101
	     // inside takes the item at 101.
	     if (mc.insideMenu(x + 1, y))
	          dest = mc.getItem(x + 1, y);
	     else
		  dest = mc.getItem(x - 1, y);

	     break;

        default:
            return false;
      }
      // Any item found becomes the selection, and the event counts as consumed.
      if (dest!=null)
	  {
	    mc.setSelectedItem(dest);
	  }
      //event processed
      return true;

    }
}
