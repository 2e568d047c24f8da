package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;

/**
 * A sample input method that composes typed letters and commits
 * the converted text when a space is typed.
 */

public class SampleInputMethod extends InputMethodAdapter {
    /**
     * Keeps track of composition state of the IM, and also serves
     * as a buffer from which eventual commits are composed.
     */
    StringBuffer buffer;

    /** Indicates whether this instance is currently functional or not. */
    boolean activated;

    protected SampleInputMethod() {} // don't instantiate directly

    /**
     * Handles only letter and space KEY_TYPED events. Pressed and released events for those
     * characters are consumed too, so they never reach the client.
     */
    public void dispatchEvent(AWTEvent e) {
        if (!activated) {
            return;
        }

        // For this example, we only create composition events in
        // response to KEY_TYPEs of letters and whitespace, and we
        // consume the corresponding key event.
        if (!(e instanceof KeyEvent)) {
            return;
        }

        KeyEvent ke = (KeyEvent)e;
        char    c   = ke.getKeyChar();

        if (!Character.isLetter(c) && !Character.isSpaceChar(c))
            return;

        // OK, we own this event; make it go away.
        ke.consume();

        // Only KEY_TYPED events produce composition events.
        if (ke.getID() != KeyEvent.KEY_TYPED)
            return;

        buffer.append(c);

        // Choice point.  Break & commit?
        if (Character.isSpaceChar(c)) {
            getClientComponent();

            // Let's commit the text and relinquish our control.
            String committedText = convertBuffer(buffer);
            postInputMethodEvent(InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, committedText, null, committedText.length() - 1);
            buffer.setLength(0);
            return;
        }

        // Otherwise show the buffer as composed text.
        postInputMethodEvent(InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, null, buffer.toString(), buffer.length() - 1);
    }

    public void activate() {
        activated = true;
        buffer = new StringBuffer();
    }

    public void deactivate() {
        endComposition();
        activated = false;
        buffer = null;
    }

    /**
     * Requires an active buffer; after deactivate or dispose, buffer is null and this throws
     * NullPointerException.
     */
    public void endComposition() {
        // Commit whatever has been composed so far.
        getClientComponent();

        String committedText = convertBuffer(buffer);
        postInputMethodEvent(InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, committedText, null, committedText.length() - 1);
        buffer.setLength(0);
    }

    public void dispose() {
        activated = false;
        buffer = null;
    }

    /* Drops lowercase vowels, triples currency symbols and swaps the case of letters. */
    protected String convertBuffer(StringBuffer buffer)  {
        StringBuffer newString = new StringBuffer();

        for (int i = 0; i < buffer.length(); i++) {
            char ch = buffer.charAt(i);
            switch(ch){
            case 'a':
            case 'i':
            case 'u':
            case 'e':
            case 'o':
                break;
            default:
                if(Character.getType(ch) == Character.CURRENCY_SYMBOL) {
                    newString.append(ch);
                    newString.append(ch);
                    newString.append(ch);
                } else if (Character.isLowerCase(ch)) {
                    newString.append(Character.toUpperCase(ch));
                } else if (Character.isUpperCase(ch)){
                    newString.append(Character.toLowerCase(ch));
                }
                break;
            }//switch
        }//for
        return newString.toString();
    }
}
