/*
 * Controller for the page up and page down keys in text components, acting only on event id 129
 * with an action key in arg1. The view must be a TextComponentView, and its text pane pages unless
 * it is composing input. Both keys are consumed either way, and any other key returns false.
 */
package sun.awt.otk;

import java.awt.event.KeyEvent;

public class VertPage extends TextComponentController {
    public final static VertPage controller = new VertPage();
    
    /**
     *  manage the page up and page down keys
     */
    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "verticalPagingController: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        if (id != 129 ||
                !ObjectToolkit.isActionKey(arg1)) {
            return false;
        }

        TextComponentView imp = (TextComponentView)view;

        // The pane does the paging; the view serves only to reach it and to play the sound.
        TextPane textPane = imp.getTextPane();

        switch (arg1) {
            case KeyEvent.VK_PAGE_UP:
                // Composing input only draws a warning sound; no paging happens.
                if (textPane.isComposing()) {
                    imp.playNotAllowedSound();
                } else {
                    textPane.pageUp();
                }
                return true;
            case KeyEvent.VK_PAGE_DOWN:
                if (textPane.isComposing()) {
                    imp.playNotAllowedSound();
                } else {
                    textPane.pageDown();
                }
                return true;
            default:
                return false;
        }
    }
}
