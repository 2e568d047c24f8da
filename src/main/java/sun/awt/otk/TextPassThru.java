/*
 * Controller that hands every event unchanged to the view's own handleInputEvent, so the view must
 * be a GenericInputHandler.
 */
package sun.awt.otk;

public class TextPassThru extends TextComponentController {
    public final static TextPassThru controller = new TextPassThru();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        return ((GenericInputHandler)view).handleInputEvent(
                view, id, timeStamp, modifiers, x, y, arg1, arg2);
    }
}
