/*
 * Base container view that owns one native window and a list of child views. The window is made
 * inside the parent's container window, or as a top-level window when there is no parent or the
 * parent has no window. The view stores itself as the window's user data. Size queries union the
 * children's bounds and add insets, while visibility, bounds, stacking and focus go straight to
 * the window. Events, controllers and updates are empty here, and dispose releases children and
 * window for good.
 */
package sun.awt.otk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Vector;

import sun.porting.windowsystem.Window;
import sun.porting.windowsystem.WindowFactory;

public abstract class ContainerViewImpl implements ContainerView {

    private Vector  children;
    private Object  LOCK;
    private Window win;

    private ObjectToolkit   tk;
    private Insets     insets;

    /**
     * These two constants select which child size getSize measures.
     */
    private static final int MINIMUM_SIZE = 0;
    private static final int PREFERRED_SIZE = 1;

    public ContainerViewImpl(ObjectToolkit tk,
			     Rectangle bounds,
			     Insets insets) {
	// Constructors that take no surface use the frameless top-level one.
	this(tk, null, bounds, insets, WindowFactory.TOP_LEVEL_FRAMELESS);
    }

    public ContainerViewImpl(ObjectToolkit tk,
			     ContainerView parent,
			     Rectangle bounds,
			     Insets insets) {
	this(tk, parent, bounds, insets, WindowFactory.TOP_LEVEL_FRAMELESS);
    }

    public ContainerViewImpl(ObjectToolkit tk,
			     ContainerView parent,
			     Rectangle bounds,
			     Insets insets,
			     int surface) {
	this.children = new Vector(4);
	this.LOCK = new Object();
	this.tk = tk;

	// A null parent, or a parent without a window, gives a top-level window with the chosen
	// surface type.
	Window parentWindow = (parent == null) ? null
	    : parent.getContainerWindow();

	if (parentWindow == null) {
	    win = this.tk.winSys.makeTopLevelWindow(surface,
						    bounds.x,
						    bounds.y,
						    bounds.width,
						    bounds.height,
						    0);
	} else {
	    win = this.tk.winSys.makeWindow(parentWindow,
					    bounds.x,
					    bounds.y,
					    bounds.width,
					    bounds.height);
	}
	// The insets are cloned so later changes to the caller's object leave this view unchanged;
	// bounds and insets must both be non-null.
	this.insets = (Insets) insets.clone();
	win.setUserData(this);
    }

    protected void pack() {
	// Compute the correct preferred size for this container
	// and its children.
	Dimension d = getPreferredSize(-1, -1);

	// Keep the current position and set the size to 'd'.
	Rectangle r = getBounds();
	setBounds(r.x, r.y, d.width, d.height);
    }

    public Window getContainerWindow() {
	return win;
    }

    public Model getModel() {
	return null;
    }

    final Object getContainerLock() {
	return LOCK;
    }

    public final ObjectToolkit getToolkit() {
	return tk;
    }

    public void add(View v) {
	children.addElement(v);
    }

    public int getViewCount() {
	return children.size();
    }

    public View getView(int i) {
	return (View) children.elementAt(i);
    }

    public Enumeration getViews() {
	return children.elements();
    }

    public void remove(View v) {
	children.removeElement(v);
    }

    public void remove(int i) {
	children.removeElementAt(i);
    }

    public void removeAll() {
	children.removeAllElements();
    }

    /**
     * Keeps the child's position from getBounds(false) but replaces its size with the child's
     * minimum or preferred size.
     */
    private Rectangle getRect(View v, int which, int hints, int orients) {
        Rectangle     r = v.getBounds(false);
	Dimension size = (which == MINIMUM_SIZE) ?
	    v.getMinimumSize(hints, orients) : v.getPreferredSize(hints, orients);
	return new Rectangle(r.x, r.y, size.width, size.height);
    }

    /**
     * The union starts at the first child's origin, not at 0,0. Children at 10,10 sized 50x20 and
     * at 70,10 sized 30x20 give a width of 90, and left and right insets of 2 make 94. With no
     * children the result is 0x0 and insets are not added.
     */
    private Dimension getSize(int which, int hints, int orients) {
	if (children.size() == 0) {
	    return new Dimension(0, 0);
	}

	Enumeration e = getViews();
	Rectangle r = getRect((View) e.nextElement(), which, hints, orients);

	while (e.hasMoreElements()) {
	    r = r.union(getRect((View) e.nextElement(), which, hints, orients));
	}
	if (insets != null) {
	    r.width += insets.left + insets.right;
	    r.height += insets.top + insets.bottom;
	}
	return new Dimension(r.width, r.height);
    }

    public Dimension getPreferredSize(int hints, int orients) {
	return getSize(PREFERRED_SIZE, hints, orients);
    }

    public Dimension getMinimumSize(int hints, int orients) {
	return getSize(MINIMUM_SIZE, hints, orients);
    }

    public void setBackgroundColor(Color c) {
	win.setBackgroundColor(c);
    }

    public void setBounds(int nx, int ny, int nwidth, int nheight) {
	win.setBounds(nx, ny, nwidth, nheight);
    }

    public void requestFocus() {
	win.acquireInputFocus();
    }

    public boolean isVisible() {
	return win.isMapped();
    }

    /**
     * Children are shown or hidden before this window is mapped or unmapped.
     */
    public void setVisible(boolean visible) {
	Enumeration e = getViews();
	while (e.hasMoreElements()) {
	    ((View) e.nextElement()).setVisible(visible);
	}
	if (visible) {
	    win.map();
	} else {
	    win.unmap();
	}
    }

    public void setStackOrder(int order) {
	win.setStackingOrder(order);
    }

    public Rectangle getBounds() {
	return win.getBounds(false);
    }

    public Rectangle getBounds(boolean relative) {
	return win.getBounds(relative);
    }

    public void updateDependent(Subject who, Object what) {
    }

    public void updateClient(Object update) {
    }

    public Shape getScreenUpdateRegion(int x, int y, int w, int h) {
	return null;
    }

    public void clearUpdateRegion(Rectangle rect) {
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void handleEvent(int etype,
			    long time,
			    int unused,
			    int x,
			    int y,
			    int arg1,
			    int arg2) {
    }

    public synchronized void addController(Controller controller) {
    }

    public synchronized void removeController(Controller controller) {
    }


    public synchronized void removeControllers() {
    }

    public synchronized void setDragController(Controller controller) {
    }

    public synchronized Controller getDragController() {
	return null;
    }

    /**
     * The clip covers the whole window in its own coordinates, and the font and color start at the
     * toolkit defaults.
     */
    public Graphics getGraphics() {
        if (win == null) {
            return null;
        }

	Graphics g = win.getGraphics();
	Rectangle bounds = getBounds();
	g.setClip(0, 0, bounds.width, bounds.height);
	g.setFont(tk.getDefaultFont());
	g.setColor(tk.getDefaultForeground());
	return g;
    }

    /**
     * Callers get a fresh Insets, and setInsets copies its argument, so outside objects never
     * share the stored value.
     */
    public Insets getInsets() {
	return new Insets(insets.top, insets.left, insets.bottom, insets.right);
    }

    public void setInsets(Insets newInsets) {
	insets = new Insets(newInsets.top,
			    newInsets.left,
			    newInsets.bottom,
			    newInsets.right);
    }

    public Dimension getScrollbarDimensions() {
        return null;
    }

    public ColorPolicy getColorPolicy() {
        return null;
    }

    /**
     * Children are disposed under the children lock. Afterwards the children, window, lock and
     * insets are all null, so the view cannot be used again; a second dispose does nothing.
     */
    public void dispose() {
	if (children == null)
	    return;
	synchronized (children) {
	    for (int i = 0; i < children.size(); i++) {
		((View) children.elementAt(i)).dispose();
	    }
	    children = null;
	}
	win.dispose();
	win = null;
	LOCK = null;
	insets = null;
    }

    public void finalize() {
	System.out.println("*****ContainerViewImpl finalize ");
	dispose();
    }
}
