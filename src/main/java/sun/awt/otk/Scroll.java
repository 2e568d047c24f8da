package sun.awt.otk;

/**
 * Drives the scrollers of views implementing Scrollable. A press may start scrolling and makes
 * this the drag controller; the release clears it and stops scrolling; events in between are
 * swallowed.
 */
public class Scroll extends SimpleController implements StatelessController {
    /**
     * One shared instance serves every view; which press it owns is recorded in the view's drag
     * controller, not here.
     */
    public static final Scroll controller = new Scroll();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        // A view without scrollers passes every event on to the next controller.
        if (! (view instanceof Scrollable)) {
            return false;
        }

        Scrollable scroller = (Scrollable)view;

        switch (id) {
            case 65:
                // Clicks come as presses with a negative count and never start scrolling.
                if (arg1 <= 0) {
                    break;
                }
                // Only a press that actually starts scrolling claims the drag controller; any
                // other press goes on to the next controller.
                if (scroller.startScrolling(x, y, modifiers)) {
                    view.setDragController(this);
                    return true;
                }
                break;
            case 66:
                // A release counts only if this controller owns the drag. The drag controller is
                // cleared before stopScrolling, so it is let go even when that returns false.
                if (view.getDragController() == this) {
                    view.setDragController(null);
                    return scroller.stopScrolling();
                }
                break;
            default:
                // swallow events while scrolling
                if (view.getDragController() == this) {
                    return true;
                }
        }
        return false;
    }
}
