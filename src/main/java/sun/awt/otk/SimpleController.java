package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

/**
 * Input controller whose key argument (the last one) is the key code for pressed (129) and
 * released (130) keys, so action keys such as Home or Up can be told apart, and the character
 * for typed keys (131). Mouse events are passed as InputController passes them.
 */
public abstract class SimpleController extends InputController {

    /**
     * Presses and releases pass the key code in both key arguments and 0 for the position. Typed
     * keys and all other events go through InputController.
     */
    public boolean handleEvent(View view, AWTEvent event) {
        if (event instanceof KeyEvent) {
            KeyEvent kev = (KeyEvent)event;
            int code = kev.getKeyCode();
            switch (kev.getID()) {
                case KeyEvent.KEY_PRESSED:
                    return handleEvent(view, 129, kev.getWhen(),
                            kev.getModifiers(), 0, 0, code, code);
                case KeyEvent.KEY_RELEASED:
                    return handleEvent(view, 130, kev.getWhen(),
                            kev.getModifiers(), 0, 0, code, code);
            }
        }
        return super.handleEvent(view, event);
    }
}
