/*
 * Translates model notifications and native window-system events into AWT events for a component's
 * peer. updateDependent sorts each notification by the object it carries. AWT events go to
 * handleAWTEvent and may take keyboard focus. Rectangles, cursors and insets go to the
 * boundsChanged, cursorChanged and insetsChanged hooks, and colors may replace the window
 * background. handleEvent and updateClient turn numeric event ids and repaint areas into focus,
 * mouse, window and paint events, which are posted to the toolkit's queue rather than handled
 * inline. Sizes come from the target component, and focus is granted only while the model is
 * enabled.
 */
package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.event.WindowEvent;

import sun.awt.aw.Window;
import sun.porting.graphicssystem.Region;

public abstract class ComponentView extends BasicView {

    public ComponentView(Model model, ObjectToolkit tk, ColorPolicy cp) {
	this(model, tk, null, cp);
    }

    public ComponentView(Model model,
			 ObjectToolkit tk,
			 ContainerView parent,
			 ColorPolicy cp) {
	this(model, tk, parent, cp, NULL_BOUNDS);
    }

    public ComponentView(Model model,
			 ObjectToolkit tk,
			 ContainerView parent,
			 ColorPolicy cp,
			 Rectangle rect) {
	super(model, tk, parent, cp, rect);
    }

    public ComponentView(Model model,
			 ObjectToolkit tk,
			 ContainerView parent,
			 ColorPolicy cp,
			 Rectangle rect,
			 int surface,
			 int flags) {
	super(model, tk, parent, cp, rect, surface, flags);
    }

    public void updateDependent(Subject who, Object what) {

	// ViewEvent instances match none of the later branches, so they fall through to the base class
	// instead of being handled again as AWT input.
	if ((what instanceof AWTEvent) && !(what instanceof ViewEvent)) {

	    AWTEvent e = (AWTEvent) what;
	    handleAWTEvent((Model) who, e);

            // Is keyboard-focusable?
            //
	    if (isFocusTraversable()) {
	        // Does need to grab keyboard focus?
	        //
	        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
		    requestFocus();
	        }
	    }

	} else if (what instanceof Rectangle) {
	    boundsChanged((Model) who, (Rectangle) what);
	} else if (what instanceof Cursor) {
            // Cursor changes are dropped when the view has no window, and the cursorChanged hook
            // runs only after the window's cursor image is set.
            if (win != null) {
	        win.setCursorImage(getToolkit().getCursorImage(
						(Cursor) what
						)
		                   );
		cursorChanged((Model) who, (Cursor) what);
	    }
	} else if (what instanceof Insets) {
	    insetsChanged((Model) who, (Insets) what);
	} else if (what instanceof Color) {
	    ComponentModel m = (ComponentModel) who;
	    // The window background is replaced only when there is a window and it differs from the
	    // erase color for the model's current enabled state; the base class is then notified with
	    // null rather than the color.
	    Color modelC = getColorPolicy().getEraseColor(m, false,
							  m.isEnabled(),
							  false);
	    if (win != null && !win.getBackgroundColor().equals(modelC))
		win.setBackgroundColor((Color)what);
	    super.updateDependent(who, null);
	} else {
	    super.updateDependent(who, what);
	}
    }

    /**
     * No painting happens here: a PAINT event covering the graphics clip bounds is posted for the
     * target, so the component paints later from the event queue. An IllegalArgumentException
     * while building the event drops the request.
     */
    protected void paintView(Model who, Graphics g) {
	try
	{
	  ComponentModel m=(ComponentModel)who;
	  PaintEvent e = new PaintEvent(m.getTarget(), PaintEvent.PAINT,
					g.getClipBounds());
	  //DISPATCH EVENT TO EVENT QUEUE
	  getToolkit().postEvent(e);
	}catch(IllegalArgumentException exc)
	{
	  // the paint request is dropped
	}
    }

    /**
     * Ids 193 to 198, 202 and 203 are handled here, and any other id goes to the base class. An
     * IllegalArgumentException in any case also sends the id to the base class and posts nothing.
     * Events built by the switch are posted after the try block, so a null e means nothing is
     * posted.
     */
    public void handleEvent(int id,
			    long when,
			    int modifiers,
			    int x,
			    int y,
			    int width,
			    int height) {
	AWTEvent e = null;
	try
	{
	  Component target=((ComponentModel)getModel()).getTarget();

	  switch (id) {
	    case 194:
		    e = new FocusEvent(target,
		    		   FocusEvent.FOCUS_GAINED);
		    break;
	    case 195:
		    e = new FocusEvent(target,
		    		   FocusEvent.FOCUS_LOST);
		    break;
	    // Id 196 does two things: it posts a PAINT event for the given rectangle and also lets the
	    // base class handle the id.
	    case 196:
		    e = new PaintEvent(target,
		    		   PaintEvent.PAINT,
				   new Rectangle(x, y, width, height));
		    super.handleEvent(id, when, modifiers, x, y, width, height);
		    break;
	    case 197:
		// Enter and exit events are built only when no window holds the grab or this window holds
		// it; otherwise nothing is posted.
		if (getToolkit().getGrabbingWindow() == null || win.hasGrab()) {
		    e = new MouseEvent(target,
				       MouseEvent.MOUSE_ENTERED,
				       when, modifiers, x, y, 0,
				       false);
		}
		break;
	    case 198:
		if (getToolkit().getGrabbingWindow() == null || win.hasGrab()) {
		    e = new MouseEvent(target,
				       MouseEvent.MOUSE_EXITED,
				       when, modifiers, x, y, 0,
				       false);
		}
		break;
	    // Only window models produce an event here, and e stays null when all four values are
	    // zero. If both position and size are non-zero, the second assignment wins and only
	    // COMPONENT_RESIZED is posted. For x=5, y=0, width=0, height=0 only COMPONENT_MOVED is
	    // posted.
	    case 193:
		if(getModel() instanceof WindowModel) {
		  if( (x|y) != 0)
		    e = new WindowEvent((java.awt.Window)target, ComponentEvent.COMPONENT_MOVED);
		  if( (width|height) != 0)
		    e = new WindowEvent((java.awt.Window)target, ComponentEvent.COMPONENT_RESIZED);
		}
		break;
	    // Ids 202 and 203 lock and unlock layout on the container window, only when it is a
	    // sun.awt.aw Window, and post no event.
	    case 202:
		if (getContainerWindow() instanceof Window)
		  ((Window)getContainerWindow()).LayoutLock();
		break;
	    case 203:
		if (getContainerWindow() instanceof Window)
		   ((Window)getContainerWindow()).LayoutUnLock();
		break;
	    default:
		    super.handleEvent(id, when, modifiers, x, y, width, height);
	    }
	}catch(IllegalArgumentException exc)
	{
	  super.handleEvent(id, when, modifiers, x, y, width, height);
	  return;
	}
	if (e != null) {
	  getToolkit().postEvent(e);
	}
    }

    protected void boundsChanged(Model who, Rectangle r) {
    }

    protected void cursorChanged(Model who, Cursor c) {
    }

    protected void insetsChanged(Model who, Insets i) {
    }

    /**
     * Builds an UPDATE event for the area to repaint and clears that area from the pending update
     * region while holding this view's monitor. A Region keeps its exact shape in a RepaintEvent,
     * and any other Shape is reduced to its bounding box. Anything else, including null, means the
     * whole view. A NullPointerException abandons the update, and an IllegalArgumentException
     * defers to the base class.
     */
    public void updateClient(Object rect) {

      Rectangle bbox = null;
      PaintEvent e = null;
      Region r = null;
      try
      {
	Component target=((ComponentModel)getModel()).getTarget();

	synchronized(this) {
	  if ( rect instanceof Region ) {
		r = (Region) rect;
		bbox = r.getBounds();
		e = new RepaintEvent(target, PaintEvent.UPDATE,
			getToolkit().winSys, r);
	    } else if (rect instanceof Shape) {
		bbox =((Shape)rect).getBounds();
		e = new PaintEvent(target, PaintEvent.UPDATE, bbox);
	    } else {
		bbox = getBounds();
		// Zeroing x and y makes the rectangle view-relative, so a 100x40 view at 10,20 repaints
		// 0,0,100,40.
		bbox.x = bbox.y = 0;
		e = new PaintEvent(target, PaintEvent.UPDATE, bbox);
	    }
	    clearUpdateRegion(bbox);
	}
      }catch(NullPointerException exc)
      {
	return;
      }
      catch(IllegalArgumentException exc)
      {
	super.updateClient(rect);
	return;
      }
      if (e != null) {
	getToolkit().postEvent(e);
      }
    }

    /**
     * Preferred size is the target component's current size, and hints and which are ignored. A
     * 1x1 size is returned when the lookup throws NullPointerException.
     */
    public Dimension getPreferredSize(int hints, int which)
    {
      try
      {
	return ((ComponentModel)getModel()).getTarget().getSize();
      }
      catch (NullPointerException exc)
      {
	return new Dimension(1,1);
      }
    }

    /**
     * Minimum and preferred size are always the same for these views.
     */
    public Dimension getMinimumSize(int hints, int which)
    {
      return getPreferredSize(hints,which);
    }

    /**
     * The color comes from the color policy's foreground for the model's enabled state, and a
     * model that is not a ComponentModel counts as enabled. When the base class has no graphics,
     * null is returned unchanged.
     */
    public Graphics getGraphics()
    {
	Graphics g=super.getGraphics();
	if (g == null) {
	    return null;
	}
	Model model = getModel();
	boolean enabled = (model instanceof ComponentModel)
	    ? ((ComponentModel)model).isEnabled() : true;
	g.setColor(getColorPolicy().getForeground(model,
						  false,
						  enabled,
						  false));
	return g;
    }

    /**
     * A disabled component ignores focus requests without any signal to the caller.
     */
    public void requestFocus() {
	ComponentModel model = (ComponentModel)getModel();

	if (model.isEnabled()) {
	    super.requestFocus();
	}
    }

    /**
     * Traversable only when there is a model, it is enabled, and the base class also reports the
     * view traversable.
     */
    public boolean isFocusTraversable() {
	ComponentModel model = (ComponentModel)getModel();
	if (model == null) {
	    return false;
	} else if ((model.isEnabled()) && super.isFocusTraversable()) {
	    return true;
	} else {
	    return false;
	}
    }
}
