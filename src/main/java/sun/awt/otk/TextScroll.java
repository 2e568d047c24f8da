/*
 * Drag-scrolling controller for Scrollable views. Event 65 with a positive arg1 asks the view to
 * start scrolling and, if it agrees, makes this controller the view's drag controller. Event 66
 * clears the drag controller and returns what stopScrolling reports. While any drag controller is
 * set, other events are consumed.
 */
package sun.awt.otk;

public class TextScroll extends TextComponentController {
    public static final TextScroll controller = new TextScroll();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "doTextScrolling: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        // Views that cannot scroll leave every event unhandled here.
        if (! (view instanceof Scrollable)) {
            return false;
        }

        Scrollable scroller = (Scrollable)view;

        switch (id) {
            case 65:
                if (arg1 <= 0) {
                    break;
                }
                if (scroller.startScrolling(x, y, modifiers)) {
                    view.setDragController(this);
                    return true;
                }
                break;
            case 66:
                view.setDragController(null);
                return scroller.stopScrolling();
            default:
                // swallow events while dragging
                if (view.getDragController() != null) {
                    return true;
                }
        }
        return false;
    }
}
