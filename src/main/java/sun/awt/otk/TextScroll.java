package sun.awt.otk;

/**
 * Drag scrolling for views implementing Scrollable. Event 65 may start scrolling and makes this
 * the drag controller; event 66 clears it and stops scrolling.
 */
public class TextScroll extends TextComponentController {
    public static final TextScroll controller = new TextScroll();

    public boolean handleEvent(
            View View, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "doTextScrolling: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        if (! (View instanceof Scrollable)) {
            return false;
        }

        Scrollable scroller = (Scrollable)View;

        switch (id) {
            case 65:
                // A non-positive arg1 never starts scrolling.
                if (arg1 <= 0) {
                    break;
                }
                if (scroller.startScrolling(x, y, modifiers)) {
                    View.setDragController(this);
                    return true;
                }
                break;
            case 66:
                View.setDragController(null);
                return scroller.stopScrolling();
            default:
                // swallow events while dragging
                if (View.getDragController() != null) {
                    return true;
                }
        }
        return false;
    }
}
