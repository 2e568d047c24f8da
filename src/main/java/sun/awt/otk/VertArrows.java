/*
 * Controller for the up and down arrow keys in text components. Only event id 129 with an action
 * key in arg1 is considered, and the view must be a TextComponentView whose text pane does the
 * moving. Each arrow key is consumed whether it moves, scrolls or only sounds; other keys return
 * false.
 */
package sun.awt.otk;

import java.awt.event.KeyEvent;

public class VertArrows extends TextComponentController {
    public static final VertArrows controller = new VertArrows();

    /**
     *  manage the up and down arrow keys, moving the caret
     */
    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "upDownKeyController: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        if (id != 129 ||
                !ObjectToolkit.isActionKey(arg1)) {
            return false;
        }

        TextComponentView imp = (TextComponentView)view;

        TextPane textpane = imp.getTextPane();

        // Both keys call lineUp or lineDown with false; only a true result moves the caret on to
        // the first visible line.
        switch (arg1) {
            case KeyEvent.VK_UP:
                // While composing, the warning sound plays and the caret stays.
                if (textpane.isComposing()) {
                    imp.playNotAllowedSound();
                } else if (textpane.lineUp(false)) {
                    // we must have scrolled
                    textpane.gotoLine(textpane.getFirstVisibleLine());
                }
                return true;
            case KeyEvent.VK_DOWN:
                if (textpane.isComposing()) {
                    imp.playNotAllowedSound();
                } else if (textpane.lineDown(false)) {
                    // we must have scrolled
                    textpane.gotoLine(textpane.getFirstVisibleLine());
                }
                return true;
            default:
                return false;
        }
    }
}
