package sun.awt.otk;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import sun.porting.windowsystem.Window;

// ModalContainerViewImpl:  A class which serves as a base class for
// all containers which are `alone in the window'--that is, where the
// container occupies the whole window, and is running in a
// `modal' mode which grabs all events that would normally go to the
// window (e.g. menus).
//
public abstract class ModalContainerViewImpl extends ContainerViewImpl {

    // Continuing the concepts in the `ContainerViewImpl' comments, we
    // have similar routing needs, since the container will only have
    // one model, but may contain multiple views.  Our requirements
    // are a little more stringent with regard to routing of mouse
    // events, which we route to only one view (the one we last
    // saw a mouse down go to, until we get a mouse up); and we also
    // route key events, which we send to `keyListeners' field.
    
    Object keyListeners;  // if we have someone who has said e.addKeyListener(view),
                          // this is view.  If we have multiple listeners, this is
                          // a vector of views.  If null, we have no listeners
                          // for key...
    private View mouseDownRecipient;  // last target for mousedown

    // Construct one with no parent...
    public ModalContainerViewImpl(ObjectToolkit toolkit, Rectangle b, Insets i) {
	super(toolkit, b, i);
    };

    public ModalContainerViewImpl(ObjectToolkit toolkit, ContainerView parent, Rectangle b, Insets i) {
        super(toolkit, parent, b, i);
    };
    
    public ModalContainerViewImpl(ObjectToolkit toolkit, ContainerView parent, Rectangle b, Insets i, int c) {
        super(toolkit, parent, b, i, c);
    };

    /**
     * The state check and the grab or release happen under one lock, so two concurrent calls
     * cannot both see a change and grab or release twice.
     */
    public void setVisible(boolean b) {
	// Prevent double (un)grabs when the visibility does not change.
	boolean vis;
	synchronized (this) {
	    vis = isVisible();
	    if ((b && vis) || (!b && !vis)) {
		// Already in desired state...
		return;
	    }
	    Window cw = getContainerWindow();
	    // Grab input before showing, release it before hiding.
	    if (b) {
		cw.grabInput(1);
	    } else {
		cw.releaseGrab();
	    }
	    super.setVisible(b);
	}
    }

    // Add and remove key listeners...
    public void addKeyListener(View view) {
 	// keyListeners holds a single View until a second listener arrives, then a Vector of all of
 	// them. Duplicates are not checked, so a view added twice gets each key event twice.
 	if (keyListeners == null) {
	    keyListeners = view;
	} else {
	    Vector listeners = null;
	    if (!(keyListeners instanceof Vector)) {
		listeners = new Vector(2);
		listeners.addElement(keyListeners);
		keyListeners = listeners;
	    } else {
		listeners = (Vector) keyListeners;
	    }
	    listeners.addElement(view);
	}
    }
    public void removeKeyListener(View view) {
	if (keyListeners == null) {
	    return;
	}
	if (keyListeners instanceof View) {
	    if (view == (View) keyListeners) {
		keyListeners = null;
	    }
	} else if (keyListeners instanceof Vector) {
	    Vector v = (Vector) keyListeners;
	    // Only the first occurrence is removed. A Vector left with one element stays a Vector, and
	    // an empty one becomes null.
	    v.removeElement(view);
	    if (v.size() == 0) {
		keyListeners = null;
	    }
	}
    }

    public void handleEvent(int id, long when, int mods, int x, int y, int clickCount, int jkey) {
	// Process standard AWT event...
	
	// First, see if we can reroute this stuff we were just sent...
	switch (id) {
	    case 66: // mouse up
	    case 68: // mouse drag
	    // Mouse up and drag go only to the view that got the last mouse down, with coordinates
	    // shifted into its bounds. With no such view they are dropped rather than hit-tested.
	    if (mouseDownRecipient != null) {
		Rectangle r = mouseDownRecipient.getBounds(false);
		mouseDownRecipient.handleEvent(id, when, mods, x-r.x, y-r.y, clickCount, jkey);
		if (id == 66) {
		    mouseDownRecipient = null;
		}
	    }
	    return;
	    case 129: // key events
	    case 130:
	    case 131:
	    if (keyListeners instanceof View) {
		((View) keyListeners).handleEvent(id, when, mods, x, y, clickCount, jkey);
	    } else if (keyListeners instanceof Vector) {
		Vector listeners = (Vector) keyListeners;
		int i = listeners.size();
		// Listeners are called in reverse order of registration.
		while (--i >= 0) {
		    ((View) listeners.elementAt(i)).handleEvent(id, when, mods, x, y, clickCount, jkey);
		}
	    }
	    return;
	    case 196: { // paint
		Graphics g = null;
		try {
		    g = getGraphics();
		    // For a paint event, x, y, clickCount and jkey carry the damaged rectangle's x, y,
		    // width and height.
		    g.clipRect(x, y, clickCount, jkey);
		    paintView(getModel(), g);
		} finally {
		    if (g != null) {
			g.dispose();
		    }
		}
	    }
	    return;
	    default:
	    break;
	}
	
	// Otherwise, it wasn't rerouted--process it herewith.
	
	for (Enumeration e = getViews(); e.hasMoreElements(); ) {
	    View view = (View) e.nextElement();
	    // Now see if the current event would've gone to this one...
	    Rectangle r = view.getBounds(false);
	    // Every view containing the point gets the event. If views overlap, the one enumerated
	    // last becomes mouseDownRecipient.
	    if (r.contains(x, y)) {
		if (id == 65) { // mouse down
		    mouseDownRecipient = view;
		}
		view.handleEvent(id, when, mods, x-r.x, y-r.y, clickCount, jkey);
	    }
	}
    }
	
    /**
     * The model is ignored here. The whole bounds are cleared from the origin.
     */
    protected void paintView(Model model, Graphics g) {
	// Default behavior:  make it all one solid color.
	Rectangle r = getBounds();
	g.clearRect(0, 0, r.width, r.height);
    }

}
