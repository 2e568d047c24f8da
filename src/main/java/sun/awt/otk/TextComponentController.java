package sun.awt.otk;

import java.awt.AWTEvent;

/**
 * Controller of text components. Virtual component events are passed
 * to the input handler of the view.
 */

public abstract class TextComponentController extends InputController {
    /**
     * Debugging flag for text components.
     */
    public static boolean textDebugging = false;


    /**
     * Handles the event and passes it to View.
     */
    public boolean handleEvent(final View v, final AWTEvent evt) {
        if (evt instanceof VirtualComponentEvent) {                        // selection information
            int eid = evt.getID();
            int selectionStart=0;
            int selectionEnd=0;
            int caret=0;
            // Only the hide event carries selection information; other virtual events pass zeros.
            if (eid == VirtualComponentEvent.VIRTUAL_COMPONENT_HIDE) {
                VirtualComponentSelInfo message = (VirtualComponentSelInfo) ((VirtualComponentEvent) evt).getMessage();
                if (message != null) {
                    selectionStart = message.selStart;
                    selectionEnd = message.selEnd;
                    caret = message.caret;
                }
            }
            // The view must implement GenericInputHandler or this cast fails.
            return ((GenericInputHandler) v).handleInputEvent(v, eid, 0L, 0, selectionStart, selectionEnd, caret,0);
        }
        return super.handleEvent(v, evt);
    }

}
