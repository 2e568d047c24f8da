package sun.awt.otk;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.util.Vector;

import sun.awt.aw.Window;
import sun.porting.graphicssystem.Region;
import sun.porting.windowsystem.WindowFactory;

/**
 * Base of the views that own a window of the window system. It keeps the model, the color
 * policy, the font, the controllers and the window, and repaints the view when its model
 * reports a change. Subclasses draw in paintView.
 */
public abstract class BasicView implements View {

    /**
     * Bounds for views whose real bounds are set later through their model.
     */
    public static final Rectangle NULL_BOUNDS = new Rectangle(0, 0, 0, 0);

    /**
     * Bounds a dialog view starts with until its target's bounds are applied.
     */
    public static final Rectangle DIALOG_BOUNDS = new Rectangle(0, 0, 0, 0);

    /**
     * The window of this view; its user data is the view.
     */
    protected Window win;

    private Model model;
    private ObjectToolkit tk;
    private ColorPolicy colorPolicy;
    private Font font;
    private FontMetrics metrics;
    private boolean focusable = false;
    /**
     * Order matters: controllers are offered events in the order they were added.
     */
    private Vector controllers = new Vector(4);
    private Controller dragController;
    private Rectangle updateRect;

    /**
     * Makes a child window of the parent's window, or a frameless top-level window when there
     * is no parent window.
     */
    public BasicView(Model model, ObjectToolkit tk, ContainerView parent,
		     ColorPolicy cp, Rectangle bounds) {
	this.model = model;
	this.tk = tk;
	this.colorPolicy = cp;
	// A parent without a container window also gets a top-level window.
	sun.porting.windowsystem.Window pw = (parent == null) ? null
	    : parent.getContainerWindow();
	if (pw == null) {
	    initWindow(tk.winSys.makeTopLevelWindow(WindowFactory.TOP_LEVEL_FRAMELESS,
						    bounds.x, bounds.y,
						    bounds.width, bounds.height, 0));
	} else {
	    initWindow(tk.winSys.makeWindow(pw, bounds.x, bounds.y,
					    bounds.width, bounds.height));
	}
    }

    /**
     * Makes a top-level window of the given surface type (a WindowFactory TOP_LEVEL_ type,
     * possibly with modifier bits) and flags; such a window has a drawing surface of its own,
     * whatever the parent.
     */
    public BasicView(Model model, ObjectToolkit tk, ContainerView parent,
		     ColorPolicy cp, Rectangle bounds, int surface, int flags) {
	this.model = model;
	this.tk = tk;
	this.colorPolicy = cp;
	initWindow(tk.winSys.makeTopLevelWindow(surface, bounds.x, bounds.y,
						bounds.width, bounds.height, flags));
    }

    /**
     * The window starts with the erase color of the model's enabled state as background.
     */
    private void initWindow(sun.porting.windowsystem.Window w) {
	win = (Window) w;
	// The user data links the window back to this view.
	win.setUserData(this);
	if (colorPolicy != null) {
	    // No model counts as enabled.
	    boolean enabled = (model == null) || model.isEnabled();
	    Color c = colorPolicy.getEraseColor(model, false, enabled, false);
	    // A null erase color leaves the window's background as it was.
	    if (c != null) {
		win.setBackgroundColor(c);
	    }
	}
    }

    /**
     * Draws the view with g for the given model.
     */
    protected abstract void paintView(Model model, Graphics g);

    /**
     * Called after the font changed, with the new font and its metrics, before the repaint.
     */
    protected void fontChanged(Model model, Font font, FontMetrics metrics) {
    }

    public sun.porting.windowsystem.Window getContainerWindow() {
	return win;
    }

    public Model getModel() {
	return model;
    }

    public ObjectToolkit getToolkit() {
	return tk;
    }

    public ColorPolicy getColorPolicy() {
	return colorPolicy;
    }

    /**
     * The font given by the model, or the toolkit's default font until it gives one.
     */
    public synchronized Font getFont() {
	// The font is null until the model gives one.
	return (font == null) ? tk.getDefaultFont() : font;
    }

    public synchronized FontMetrics getMetrics() {
	// The metrics are cached; a new font from the model replaces them.
	if (metrics == null) {
	    metrics = tk.getFontMetrics(getFont());
	}
	return metrics;
    }

    //
    // Model changes

    /**
     * A Graphics paints the view with it; a ViewEvent goes to handleViewEvent and any other
     * AWT event to the controllers. A Font is taken as the view's font. Everything else (null
     * included) repaints the whole view.
     */
    public void updateDependent(Subject who, Object what) {
	// An update from anything other than a Model is taken for this view's own model.
	Model m = (who instanceof Model) ? (Model) who : model;

	if (what instanceof Graphics) {
	    paintView(m, (Graphics) what);
	    return;
	}
	if (what instanceof ViewEvent) {
	    handleViewEvent(m, (ViewEvent) what);
	    return;
	}
	if (what instanceof AWTEvent) {
	    handleAWTEvent(m, (AWTEvent) what);
	    return;
	}
	if (what instanceof Font) {
	    Font f;
	    FontMetrics fm;
	    // Font and metrics change together under the lock; fontChanged runs outside it.
	    synchronized (this) {
		font = (Font) what;
		metrics = tk.getFontMetrics(font);
		f = font;
		fm = metrics;
	    }
	    fontChanged(m, f, fm);
	}
	// A Font also falls through to this repaint.
	repaint(m);
    }

    /**
     * Paints the whole view at once; a hidden view is not painted.
     */
    protected void repaint(Model m) {
	if (!isVisible()) {
	    return;
	}
	Graphics g = getGraphics();
	if (g == null) {
	    return;
	}
	// g is disposed even when paintView throws.
	try {
	    paintView(m, g);
	} finally {
	    g.dispose();
	}
    }

    /**
     * View events other than updates; the base view does nothing with them.
     */
    protected void handleViewEvent(Model model, ViewEvent e) {
    }

    /**
     * Offers the event to the drag controller, then to the controllers in the order they were
     * added, until one handles it. A handled input event is consumed, so the model does not
     * pass it on to its default view as well.
     */
    protected boolean handleAWTEvent(Model model, AWTEvent e) {
	Controller drag = getDragController();
	// The drag controller is asked first and skipped in the loop, so it never sees an event twice.
	boolean handled = (drag != null) && drag.handleEvent(this, e);
	if (!handled) {
	    // A copy, so controllers may be added or removed while the event is offered.
	    Controller[] cs = getControllers();
	    for (int i = 0; i < cs.length && !handled; i++) {
		if (cs[i] != drag) {
		    handled = cs[i].handleEvent(this, e);
		}
	    }
	}
	if (handled && (e instanceof InputEvent)) {
	    ((InputEvent) e).consume();
	}
	return handled;
    }

    //
    // Window-system events

    /**
     * An exposure (196) schedules a repaint of the view; every other event goes to the
     * controllers.
     */
    public void handleEvent(int id, long when, int modifiers,
			    int x, int y, int arg1, int arg2) {
	if (id == 196) {
	    // x, y, arg1 and arg2 give the exposed area; it is posted here, not painted.
	    postUpdate(new Rectangle(x, y, arg1, arg2));
	    return;
	}
	handleEvent(this, id, when, modifiers, x, y, arg1, arg2);
    }

    /**
     * Like handleAWTEvent, for events given as ids: the drag controller first, then the others
     * in order. Returns true when one handled the event.
     */
    protected boolean handleEvent(View source, int id, long when, int modifiers,
				  int x, int y, int arg1, int arg2) {
	Controller drag = getDragController();
	if ((drag != null)
	    && drag.handleEvent(source, id, when, modifiers, x, y, arg1, arg2)) {
	    return true;
	}
	Controller[] cs = getControllers();
	for (int i = 0; i < cs.length; i++) {
	    if ((cs[i] != drag)
		&& cs[i].handleEvent(source, id, when, modifiers, x, y, arg1, arg2)) {
		return true;
	    }
	}
	return false;
    }

    //
    // Repainting through the event queue

    /**
     * Paints happen on the event thread: an update event makes ViewEvent paint the whole view
     * with updateDependent. Nothing is posted for a hidden view.
     */
    private void postUpdate(Object area) {
	if (isVisible()) {
	    // Posted, so the paint happens on the event thread, not the caller's.
	    ObjectToolkit.postEvent(new ViewEvent(this, ViewEvent.UPDATE, area));
	}
    }

    /**
     * Adds the area, cut to the view, to the pending update area and returns the pending area,
     * or null when nothing of it lies on a visible view.
     */
    public synchronized Shape getScreenUpdateRegion(int x, int y, int width, int height) {
	if (!isVisible()) {
	    return null;
	}
	Rectangle b = getBounds();
	// Cut to the view: a 100 by 50 view and area (90, 40, 20, 20) give (90, 40, 10, 10).
	Rectangle r = new Rectangle(x, y, width, height).intersection(
	    new Rectangle(0, 0, b.width, b.height));
	if (r.isEmpty()) {
	    return null;
	}
	// The pending area grows to the bounding box of every area added since it was last cleared.
	updateRect = (updateRect == null) ? r : updateRect.union(r);
	// A copy is returned, so the caller cannot change the pending area.
	return new Rectangle(updateRect);
    }

    /**
     * The pending update area is dropped once r covers it.
     */
    public synchronized void clearUpdateRegion(Rectangle r) {
	// Partial coverage keeps the whole pending area.
	if ((updateRect != null) && (r != null) && r.contains(updateRect)) {
	    updateRect = null;
	}
    }

    /**
     * Called back for an update area given by getScreenUpdateRegion (a Region, a Shape, or
     * null for the whole view).
     */
    public void updateClient(Object arg) {
	Rectangle r;
	if (arg instanceof Region) {
	    r = ((Region) arg).getBounds();
	} else if (arg instanceof Shape) {
	    r = ((Shape) arg).getBounds();
	} else {
	    r = getBounds();
	    // getBounds is parent-relative; a zero origin makes it the view's own area.
	    r.x = r.y = 0;
	}
	clearUpdateRegion(r);
	postUpdate(r);
    }

    //
    // focus, visibility and bounds

    /**
     * Makes the view take part in focus traversal.
     */
    public void acceptFocus() {
	focusable = true;
    }

    public boolean isFocusTraversable() {
	return focusable;
    }

    public void requestFocus() {
	if (win != null) {
	    win.acquireInputFocus();
	}
    }

    public boolean hasFocus() {
	return (win != null) && win.hasInputFocus();
    }

    public boolean isVisible() {
	return (win != null) && win.isMapped();
    }

    public void setVisible(boolean visible) {
	if (win == null) {
	    return;
	}
	if (visible) {
	    win.map();
	} else {
	    win.unmap();
	}
    }

    public void setStackOrder(int loc) {
	if (win != null) {
	    win.setStackingOrder(loc);
	}
    }

    /**
     * Bounds relative to the parent window.
     */
    public Rectangle getBounds() {
	return getBounds(false);
    }

    /**
     * With true, in screen coordinates; with false, relative to the parent window. Root
     * coordinates are within the surface of the top-level window, which getBoundsWindow()
     * places on the screen.
     */
    public Rectangle getBounds(boolean root) {
	if (win == null) {
	    // A new empty rectangle each call, so callers may change it.
	    return new Rectangle(0, 0, 0, 0);
	}
	Rectangle r = win.getBounds(root);
	if (root) {
	    // A surface at 200,100 with its top-level window at 0,0 moves a view at 10,20 to 210,120.
	    Rectangle s = win.getDrawingSurface().getBoundsWindow();
	    Rectangle t = win.findTopLevelWindow().getBounds(true);
	    r.translate(s.x - t.x, s.y - t.y);
	}
	return r;
    }

    public void setBounds(int x, int y, int width, int height) {
	if (win != null) {
	    win.setBounds(x, y, width, height);
	}
    }

    /**
     * The current size.
     */
    public Dimension getPreferredSize(int maxx, int maxy) {
	// The size limits are ignored.
	Rectangle r = getBounds();
	return new Dimension(r.width, r.height);
    }

    public Dimension getMinimumSize(int minx, int miny) {
	return getPreferredSize(minx, miny);
    }

    /**
     * The view has no scrollbars of its own.
     */
    public Dimension getScrollbarDimensions() {
	return null;
    }

    //
    // Rendering

    /**
     * A graphics on the window, clipped to the view, with the view's font and the toolkit's
     * default foreground; null once the window is gone.
     */
    public Graphics getGraphics() {
	if (win == null) {
	    return null;
	}
	Graphics g = win.getGraphics();
	if (g == null) {
	    return null;
	}
	Rectangle b = getBounds();
	// The clip is in window coordinates from 0,0, the view's own size.
	g.setClip(0, 0, b.width, b.height);
	g.setFont(getFont());
	g.setColor(tk.getDefaultForeground());
	return g;
    }

    //
    // controllers

    private synchronized Controller[] getControllers() {
	Controller[] cs = new Controller[controllers.size()];
	controllers.copyInto(cs);
	return cs;
    }

    public synchronized void addController(Controller controller) {
	// A controller added twice stays once, at its first place.
	if (!controllers.contains(controller)) {
	    controllers.addElement(controller);
	}
    }

    public synchronized void removeController(Controller controller) {
	controllers.removeElement(controller);
    }

    public synchronized void removeControllers() {
	controllers.removeAllElements();
	// The drag controller is dropped too.
	dragController = null;
    }

    public synchronized void setDragController(Controller controller) {
	dragController = controller;
    }

    public synchronized Controller getDragController() {
	return dragController;
    }

    /**
     * Drops the controllers and disposes the window; the view cannot be shown again.
     */
    public void dispose() {
	// Controllers go first, so none of them is handed events while the window is disposed.
	removeControllers();
	Window w;
	synchronized (this) {
	    w = win;
	    // The window is cleared under the lock, so a second dispose finds null and does nothing.
	    win = null;
	}
	if (w != null) {
	    w.dispose();
	}
    }
}
