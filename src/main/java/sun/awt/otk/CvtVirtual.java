/*
 * Turns key input into VirtualKeyEvents and dispatches them directly to a component. AWT key
 * events are mapped to types 129, 130 and 131 and sent to their own source. Raw events from
 * component views go to the toolkit's focus owner. Events that are already virtual are ignored, so
 * a dispatched event is not converted a second time.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;

public class CvtVirtual extends TextComponentController {

    public static final CvtVirtual controller = new CvtVirtual();

    public boolean handleEvent(View target, AWTEvent event) {

	//    If this is already a virtual event, ignore it.
	if (event instanceof VirtualKeyEvent) return false;

	if (event instanceof KeyEvent) {
	    KeyEvent keyEvent = (KeyEvent) event;
	    int etype = 0;
	    switch (keyEvent.getID()) {
	    case KeyEvent.KEY_PRESSED:
		etype = 129;
		break;
	    case KeyEvent.KEY_RELEASED:
		etype = 130;
		break;
	    case KeyEvent.KEY_TYPED:
		etype = 131;
		break;
	    default:
		return false;
	    }
	    return translateEvent(target,
				  etype,
				  keyEvent.getWhen(),
				  keyEvent.getModifiers(),
				  0, 0,
				  keyEvent.getKeyCode(),
				  keyEvent.getKeyChar(), 
				  (Component)keyEvent.getSource());
	}
	return false;
    }

    public boolean handleEvent(View target,
			       int type,
			       long when,
			       int modifiers,
			       int x,
			       int y,
			       int arg1,
			       int arg2) {
        if (!(target.getModel() instanceof ComponentModel)) {
	    //  Only component views are translated; the event goes to
	    //  the current focus owner.
            return false;
	}

	return translateEvent(target,
			      type,
			      when, modifiers, x, y,
			      arg1, arg2,
			      target.getToolkit().getFocusOwner());
    }

    private boolean translateEvent(View target,
				   int type,
				   long when, 
				   int modifiers, 
				   int x,
				   int y,
				   int arg1, 
				   int arg2,
				   Component component) {
	KeyEvent keyEvent = null;
	switch (type) {
	case 129:
	    keyEvent =
		new VirtualKeyEvent(component,
					    KeyEvent.KEY_PRESSED,
					    when, modifiers,
					    arg1, (char)arg2);
	    break;
	case 130:
	    keyEvent =
		new VirtualKeyEvent(component,
					    KeyEvent.KEY_RELEASED,
					    when, modifiers,
					    arg1, (char)arg2);
	    break;
	case 131:
	    // Typed events carry only the character and use key code 0; a zero character produces no
	    // event and returns false.
	    char key = (char) arg2;
	    if (key == '\0') {
		//    Discard events for undefined characters.
		    return false;
	    }
	    keyEvent = new VirtualKeyEvent(component,
						   KeyEvent.KEY_TYPED,
						   when, modifiers,
						   0, key);
	    break;
	default:
	    return false;
	}
	// Component.dispatchEvent delivers the event at once instead of queuing it, and returning true
	// marks the input as consumed.
	component.dispatchEvent(keyEvent);
	return true;
    }
}
