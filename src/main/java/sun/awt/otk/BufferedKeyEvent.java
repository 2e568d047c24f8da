package sun.awt.otk;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A key event that carries text an input method hands to its client; the input method knows
 * it by its class and does not dispatch it again.
 */
public class BufferedKeyEvent extends KeyEvent {

    /**
     * Takes the same arguments as KeyEvent; only the class tells it apart from an ordinary key
     * event.
     */
    public BufferedKeyEvent(Component source, int id, long when, int modifiers,
                            int keyCode, char keyChar) {
        super(source, id, when, modifiers, keyCode, keyChar);
    }
}
