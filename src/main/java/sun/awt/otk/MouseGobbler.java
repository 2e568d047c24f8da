package sun.awt.otk;

import java.awt.AWTEvent;

public class MouseGobbler extends InputController {

    protected long timeout = 1000;

    protected long menuShownAt;
    protected boolean dragMode = false;
    protected boolean sawPress = false;

    protected synchronized void resetState(long now) {
	menuShownAt = now;
	dragMode = false;
	sawPress = false;
    }

    public MouseGobbler() {}

    public MouseGobbler(long timeout) {
	this.timeout = timeout;
    }

    /**
     * A MenuShowEvent restarts the timeout from the time the menu was shown, and the event is
     * consumed.
     */
    public synchronized boolean handleEvent(View v, AWTEvent event) {
	if (event instanceof MenuShowEvent) {
	    resetState(((MenuShowEvent)event).getWhen());
	    return true;
	}
	return super.handleEvent(v, event);
    }

    public synchronized boolean handleEvent(View v, int id,
					    long when, int mods,
					    int x, int y,
					    int clickCount, int jkey) {
	// After a drag or a press, nothing more is swallowed until the next MenuShowEvent.
	if (dragMode || sawPress) {
	    return false;
	}

	// A timeout of zero or less disables the time limit. With 1000, a menu shown at 5000 and an
	// event at 6001 passes through.
	if (timeout>0 && (when-menuShownAt)>timeout) {
	    // stop swallowing events after `timeout' msecs
	    dragMode = true;
	    return false;
	}

	boolean swallow = false;
	switch (id) {
	case 68: // mouse drag
	    // A drag ends swallowing, also with the timeout disabled, so the drag's mouse up passes.
	    dragMode = true;
	    break;

	case 65: // mouse down
	    sawPress = true;
	    break;

	case 66: // mouse up
	    // Only a mouse up seen before any press, drag or timeout is swallowed.
	    swallow = true;
	    break;
	}

	return swallow;
    }

    // We're only controlling the mouse, so this controller
    // takes no part in focus traversal.
    public boolean isFocusTraversable() {
	return false;
    }

}
