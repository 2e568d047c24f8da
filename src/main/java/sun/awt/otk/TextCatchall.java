package sun.awt.otk;

import java.awt.event.KeyEvent;

/**
 * Last controller of a text component: the characters no earlier controller took are typed into
 * the text pane, and every other key event ends here.
 */
public class TextCatchall extends TextComponentController {
    /**
     * Shared by all text views; it keeps no state between events.
     */
    public static final TextCatchall controller = new TextCatchall();

    public boolean handleEvent(
            View view, int id, long timeStamp,
            int modifiers, int x, int y, int arg1, int arg2) {

        if (textDebugging) {
            System.err.println(
                "textCatchall: id=" + id + " ag1=" + arg1
                + " arg2=" + arg2);
        }

        switch (id) {
            // Key presses and releases are swallowed here so they go no further.
            case 129:
            case 130:
                return true;
            case 131:
                char c = (char)arg2;
                // Control characters other than tab and line ends, and typed control combinations,
                // are not text.
                if (c == KeyEvent.CHAR_UNDEFINED || c == 127
                        || ObjectToolkit.isControlDown(modifiers)
                        || (c < ' ' && c != '\t' && c != '\n' && c != '\r')) {
                    return true;
                }
                // A carriage return is typed as a newline, so Enter inserts the same line end
                // whichever character the key produced.
                if (c == '\r') {
                    c = '\n';
                }
                TextComponentView tcv = (TextComponentView)view;
                TextPane pane = tcv.getTextPane();
                // While composing, or when the pane refuses the paste, the character is dropped
                // with a sound. The event is consumed either way.
                if (pane.isComposing() ||
                        !pane.pasteOnSelection(String.valueOf(c))) {
                    tcv.playNotAllowedSound();
                }
                return true;
            default:
                // Mouse events and other ids are left to whatever handles events after this
                // controller.
                return false;
        }
    }
}
