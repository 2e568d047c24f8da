package sun.awt.otk;

import java.awt.event.KeyEvent;

/**
 * Shared controller for the Backspace key in text components: deletes the selection or the
 * character before the caret.
 */
public class Backspace extends TextComponentController {
    /**
     * One shared instance; the state lives in each view's TextPane.
     */
    public static final Backspace controller = new Backspace();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "backspaceController: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        // Key down only; the key is taken even when the deletion is refused.
        if (id == 129 && arg1 == KeyEvent.VK_BACK_SPACE) {
            TextComponentView tcv = (TextComponentView)view;
            TextPane pane = tcv.getTextPane();
            // Refused while composing or when the pane is read-only.
            if (pane.isComposing() || !pane.backspace()) {
                tcv.playNotAllowedSound();
            }
            return true;
        }
        // The backspace character typed with the key is not text.
        if (id == 131 && arg2 == '\b') {
            return true;
        }
        // Any other event goes on to the next controller.
        return false;
    }
}
