package sun.awt.touchable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import sun.awt.gfW.GraphicsImpl;
import sun.awt.otk.BasicView;
import sun.awt.otk.ColorPolicy;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ComponentView;
import sun.awt.otk.ContainerView;
import sun.awt.otk.Model;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.Subject;
import sun.porting.windowsystem.Window;

/**
 * A view that handles repainting the window and drawing the focus rectangle.
 */
class TouchableView extends ComponentView {

    /**
     * Read once when the class loads, so changing the property later has no effect on focus
     * drawing.
     */
    private static boolean showFocusRect;

    static {
        // Setting the system property to true turns off all focus rectangle drawing and
        // focus-driven repaints in every view.
        if (Boolean.getBoolean("sun.awt.touchable.doNotDrawFocusRectangle")) {
	    showFocusRect = false;
        } else {
	    showFocusRect = true;
        }
    }
    
    /**
     * Creates the view.
     *
     * @param model The model that owns this view.
     * @param toolkit The toolkit that owns this view.
     * @param ownWindow The container view that owns this view.
     * @param colorPolicy The color policy of the view.
     */
    public TouchableView(Model model, ObjectToolkit toolkit, 
			 ContainerView ownWindow, ColorPolicy colorPolicy) {
	this(model, toolkit, ownWindow, colorPolicy, BasicView.NULL_BOUNDS);
    }
    
    /**
     * Creates the view.
     *
     * @param model The model that owns this view.
     * @param toolkit The toolkit that owns this view.
     * @param ownWindow The container view that owns this view.
     * @param colorPolicy The color policy of the view.
     * @param bounds The bounds of the view.
     */
    public TouchableView(Model model, ObjectToolkit toolkit,
			 ContainerView ownWindow, 
			 ColorPolicy colorPolicy,
			 Rectangle bounds) {
	super(model, toolkit, ownWindow, colorPolicy, bounds);
    }
   
    
    /**
     * Creates the view.
     *
     * @param model The model that owns this view.
     * @param toolkit The toolkit that owns this view.
     * @param ownWindow The container view that owns this view.
     * @param colorPolicy The color policy of the view.
     * @param bounds The bounds of the view.
     * @param surface The WindowFactory type of the view's own top-level window.
     * @param flags The flags of that window.
     */
    public TouchableView(Model model, ObjectToolkit toolkit, 
			 ContainerView ownWindow, 
			 ColorPolicy colorPolicy,
			 Rectangle bounds, int surface, int flags) {
	super(model, toolkit, ownWindow, colorPolicy, bounds, surface, flags);
    }

    /**
     * The update method called when events are posted to it.
     * @param subject The object generating the event.
     * @param event The event to process.
     */
    public void updateDependent(Subject subject, Object event) {
	// Only focus events on focus-traversable views are handled here; every event still reaches the
	// superclass afterwards.
	if (showFocusRect) {
	    if (isFocusTraversable() && event instanceof java.awt.event.FocusEvent) {
		if (((java.awt.event.FocusEvent)event).getID() == java.awt.event.FocusEvent.FOCUS_GAINED) {
		    drawFocus();
		} else if (((java.awt.event.FocusEvent)event).getID() == java.awt.event.FocusEvent.FOCUS_LOST ) {
		    drawLostFocus();
		} else {
		    repaintAll((Model)subject, getBounds());
		} 
	    } 
	}
	super.updateDependent(subject, event);
    }

    /**
     * Returns the Window that this view resides in.
     */
    public Window getContainerWindow() {
	return super.getContainerWindow();
    }

    /**
     * Called when the bounds of the view have changed.
     *
     * @param model The model which has changed (used as a hint).
     * @param oldBounds The bounds passed on to the repaint.
     */
    protected void boundsChanged(Model model, Rectangle oldBounds) {
	// The old bounds are passed so the area cleared matches the size the view had before the
	// change.
	repaintAll(model, oldBounds);
    }

    /**
     * Gets the focus color.
     *
     * @return Color The color to draw the focus with.
     */
    protected final Color getFocusColor() {
	// If the foreground is white, the parent's foreground is used, or black when the parent has
	// none. For example, white on a red parent gives red, and blue stays blue.
	ComponentModel cm = (ComponentModel)getModel();
	Color foreColor =  cm.getForeground();
	// get the actual background of the component & not that of the parent
	Color backColor = getColorPolicy().getEraseColor(cm,
						false, true, false);
	Color focusColor = java.awt.Color.black; // lets default to this color
	Color selectColor = java.awt.Color.white;
		     
	Color c;
	if ((c = cm.getParentForeground()) != null) {
	    focusColor = c;
	}
	 
	if (foreColor.equals(selectColor)) {
	    foreColor = focusColor;
	}
	return foreColor;
    }

    /**
     * Draws the focus rectangle around the edge of this view.
     *
     */
    protected void drawFocus() {
	Graphics g = null;
	try {
	    // If the view does not hold focus, the lost-focus state is drawn instead, so a stale
	    // rectangle is erased.
	    if (showFocusRect && isFocusTraversable()) {
		if (hasFocus()) {
		    g = getGraphics();
		    ((GraphicsImpl)g).drawFocus(true, getFocusColor());
		} else {
		    drawLostFocus();
		}	
	    }
	} finally {
	    // Graphics is created only when drawing happens, so it may still be null here.
	    if (g != null) {
		g.dispose();
	    }
	}
    }

    /**
     * Erases and repaints the focus rectangle as it loses focus.
     */
    protected void drawLostFocus() {
	Graphics g = null;
	try {	
	    // Uses the same focus color as drawFocus so the rectangle drawn earlier is overdrawn in
	    // matching colors.
	    if (showFocusRect && isFocusTraversable()) {
		g = getGraphics();
		((GraphicsImpl)g).drawFocus(false, getFocusColor());
	    }
	} finally {
	    if (g != null) {
		g.dispose();
	    }
	}
    }

    /**
     * Completely repaints the whole view.
     *
     * @param model The model which has changed (used as a hint).
     * @param bounds The current bounds of the view.
     */
    protected void repaintAll(Model model, Rectangle bounds) {
	// Hidden views are not cleared or painted.
	if (!isVisible()) {
	    return;
	}
	Graphics g = null;
	try {
	    g = getGraphics();
	    // Only the size of bounds is used, and the clear always starts at the graphics origin.
	    // boundsChanged passes the old bounds, so the cleared area covers the previous size.
	    g.clearRect(0, 0, bounds.width, bounds.height);
	    paintView(model, g);
	} catch (NullPointerException e) {
	    // NPE can be caught here
	} finally {
	    if (g != null) {
		g.dispose();
	    }
	}
    }
}
