/*
 * Turns AWT input events into calls to an abstract integer-coded handleEvent. Key pressed,
 * released and typed map to 129, 130 and 131, with the key code and key char in the last two
 * arguments. Mouse events map to 65 to 68, 197 and 198, carrying coordinates, click count and a
 * popup flag. Non-input events and unlisted IDs give false without calling the subclass.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class InputController implements Controller {

    abstract public boolean handleEvent(View view, int id, long when,
	        int modifiers, int arg1, int arg2, int keyAction, int keyCode);

    public boolean handleEvent(View view, AWTEvent event) {

	if (!(event instanceof InputEvent))
	    return false;

	InputEvent iev = (InputEvent)event;
	long		when = iev.getWhen();
	int 	    modifiers = iev.getModifiers();
	if (event instanceof KeyEvent) {
	    KeyEvent	kev = (KeyEvent)event;
	    int keyCode = kev.getKeyCode();
        // The key char is widened to an int and passed in the keyCode argument slot.
        char keyChar = kev.getKeyChar();

	    switch(kev.getID()) {
		case KeyEvent.KEY_PRESSED:
		    return handleEvent(view, 129, when, 
				modifiers, 0, 0, keyCode, keyChar);
		case KeyEvent.KEY_RELEASED:
		    return handleEvent(view, 130, when, 
				modifiers, 0, 0, keyCode, keyChar);
		case KeyEvent.KEY_TYPED:
		    return handleEvent(view, 131, when, 
				modifiers, 0, 0, keyCode, keyChar);
	   }
	}
	if (event instanceof MouseEvent) {
	    MouseEvent	mev = (MouseEvent)event;
	    int x = mev.getX();
	    int y = mev.getY();
	    int clickCount = mev.getClickCount();
	    int triggersPopup = (mev.isPopupTrigger())? 1 : 0;

	    switch(mev.getID()) {
		case MouseEvent.MOUSE_CLICKED:
		    // A zero click count is reported with a stack trace and counted as a single click.
		    if (clickCount <= 0) {
		        System.err.println("Click event with count of zero?");
		        Thread.dumpStack();
		        clickCount = 1;
		    }
                    // a click is passed as a press with a negative count
                    clickCount = 0 - clickCount;
		    // A double click thus arrives as id 65 with count -2, while a real press carries a
		    // positive count.
		    return handleEvent(view, 65, when, 
				modifiers, x, y, clickCount, triggersPopup);
		case MouseEvent.MOUSE_PRESSED:
		    return handleEvent(view, 65, when, 
				modifiers, x, y, clickCount, triggersPopup);
		case MouseEvent.MOUSE_RELEASED:
		    return handleEvent(view, 66, when, 
				modifiers, x, y, clickCount, triggersPopup);
		case MouseEvent.MOUSE_MOVED:
		    return handleEvent(view, 67, when, 
				modifiers, x, y, clickCount, triggersPopup);
		case MouseEvent.MOUSE_ENTERED:
		    // Enter and exit events pass zero modifiers, count and popup flag.
		    return handleEvent(view, 197, when, 
				0, x, y, 0, 0);
		case MouseEvent.MOUSE_EXITED:
		    return handleEvent(view, 198, when, 
				0, x, y, 0, 0);
		case MouseEvent.MOUSE_DRAGGED:
		    return handleEvent(view, 68, when, 
				modifiers, x, y, clickCount, triggersPopup);
	    }
	}


	return false;
    }
}
