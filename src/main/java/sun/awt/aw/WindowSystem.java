package sun.awt.aw;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.FontPeer;
import java.util.Vector;

import sun.awt.gfW.ScreenImpl;
import sun.porting.graphicssystem.CursorImage;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GraphicsSystem;
import sun.porting.graphicssystem.Region;
import sun.porting.toolkit.ToolkitEventHandler;
import sun.porting.windowsystem.EventHandler;

/**
 * The default window system. Each top-level window has a drawing surface of its own in the
 * graphics system; the root window is the one of the current surface. Input from the graphics
 * system goes to the toolkit's event handler with the window it belongs to: pointer events to the
 * window under the pointer (or the window pressed on until the release, or the grabbing window),
 * keyboard events to the focus window (or the grabbing window). Pointer coordinates from the
 * graphics system are screen (root) coordinates; the handler gets them relative to the window.
 */
public class WindowSystem extends sun.porting.windowsystem.WindowSystem
    implements EventHandler {

    /** Screen size, from sun.graphicssystem.width and height as the graphics system reads them. */
    public int width;
    /**
     * The top size starts as the screen size; only setTopWidth and setTopHeight change it.
     */
    public int height;
    private int topWidth;
    private int topHeight;

    /** The top-level window of the current drawing surface. */
    public Window rootWindow;
    /** The window under the pointer, or null when not known. */
    public Window cursorWindow;
    public final InputQueue eventQueue = new InputQueue();

    private GraphicsSystem gs;
    private ToolkitEventHandler handler;
    private Window focusWindow;
    private Vector topLevels = new Vector();
    /**
     * No pointer position is known before the first pointer event; until then resetCursorWindow
     * does nothing.
     */
    private boolean pointerSeen = false;
    private int lastX, lastY;
    /** The root window when the last position came: each top-level surface has its own coordinates. */
    private Window lastRoot;
    private CursorImage cursorImage;

    public WindowSystem() {
	// Without the properties, the screen is 640 by 480.
	width = Integer.getInteger("sun.graphicssystem.width", 640).intValue();
	height = Integer.getInteger("sun.graphicssystem.height", 480).intValue();
	topWidth = width;
	topHeight = height;
    }

    /**
     * Starts the graphics system, becomes its event handler and maps a screen-sized root window.
     * Later calls do nothing.
     */
    public synchronized void start() {
	// A started system keeps its graphics system and root window; the lock keeps two callers from
	// both starting one.
	if (gs != null)
	    return;
	gs = new sun.awt.gfW.GraphicsSystem();
	gs.registerEventHandler(this);
	// The root window covers the whole screen from 0,0, with no native flags.
	rootWindow = new Window(this, TOP_LEVEL_FRAMELESS, 0, 0, width, height, 0);
	rootWindow.setRootWindow();
	// The root window is listed with the other top levels too; topLevelWindows puts it first and
	// skips it in its walk.
	topLevels.addElement(rootWindow);
	rootWindow.map();
    }

    public GraphicsSystem getGS() {
	return gs;
    }

    public void registerToolkitEventHandler(ToolkitEventHandler h) {
	handler = h;
    }

    public int getTopWidth() {
	return topWidth;
    }

    public int getTopHeight() {
	return topHeight;
    }

    public void setTopWidth(int w) {
	topWidth = w;
    }

    public void setTopHeight(int h) {
	topHeight = h;
    }

    public sun.porting.windowsystem.Window getRootWindow() {
	return rootWindow;
    }

    public synchronized sun.porting.windowsystem.Window getFocusWindow() {
	return focusWindow;
    }

    /**
     * Moves the focus, sending focus lost (195) to the old window and focus gained (194) to the
     * new one.
     */
    public synchronized void setFocusWindow(Window w) {
	// Setting the same window again sends no events.
	if (w == focusWindow)
	    return;
	Window old = focusWindow;
	// The focus moves before either event goes out, so a handler asking getFocusWindow already
	// sees the new window.
	focusWindow = w;
	long now = System.currentTimeMillis();
	// A disposed old window is not told it lost the focus.
	if (old != null && !old.isDisposed())
	    windowEventOccurred(old, now, 0, 0, 0, 0, 195);
	if (w != null)
	    windowEventOccurred(w, now, 0, 0, 0, 0, 194);
    }

    /**
     * The grab on the current surface, else on the other surfaces, newest first.
     */
    public synchronized sun.porting.windowsystem.Window getGrabbingWindow() {
	// In topLevelWindows order: the root window's grab wins over all others.
	Window[] tops = topLevelWindows();
	for (int i = 0; i < tops.length; i++) {
	    Drawable d = tops[i].getDrawingSurface();
	    if (d instanceof ScreenImpl && ((ScreenImpl)d).getGrabbingWindow() != null)
		return ((ScreenImpl)d).getGrabbingWindow();
	}
	return null;
    }

    // WindowFactory

    public synchronized sun.porting.windowsystem.Window makeWindow(
	    sun.porting.windowsystem.Window parent, int x, int y, int w, int h) {
	Window win = new Window(this, (Window)parent, x, y, w, h);
	win.setInvisible(false);	// empty regions until mapped
	return win;
    }

    /**
     * The type (less its modifier bits) is kept as the window's top-level type; flags are
     * the native data handed to its drawing surface.
     */
    public synchronized sun.porting.windowsystem.Window makeTopLevelWindow(
	    int type, int x, int y, int w, int h, int flags) {
	// Modifier bits are masked off the kept type.
	Window win = new Window(this, type & TOP_LEVEL_MASK, x, y, w, h, flags);
	win.setInvisible(false);
	topLevels.addElement(win);
	return win;
    }

    // Events from the windows

    public void windowEventOccurred(Window w, long when, int x, int y,
				    int width, int height, int id) {
	if (handler != null)
	    handler.windowEventOccurred(w, when, x, y, width, height, id);
    }

    /**
     * Finds the window under the last pointer position again, e.g. after windows moved, sending
     * pointer exited (198) and entered (197) and setting that window's cursor. A window found on
     * another surface than the one that position came from is no window under the pointer.
     */
    public synchronized void resetCursorWindow() {
	// A window found on another surface than lastRoot is left alone: the old coordinates mean
	// nothing there, and the cursor window stays as it was.
	Window w = pointerSeen ? windowAt(lastX, lastY) : null;
	if (pointerSeen && (w == null || topOf(w) == lastRoot))
	    setCursorWindow(w, System.currentTimeMillis());
    }

    private void setCursorWindow(Window w, long when) {
	// Exited and entered go out only on a change; the cursor image is checked every time.
	if (w != cursorWindow) {
	    Window old = cursorWindow;
	    cursorWindow = w;
	    if (old != null && !old.isDisposed())
		windowEventOccurred(old, when, lastX - old.rootX, lastY - old.rootY, 0, 0, 198);
	    if (w != null)
		windowEventOccurred(w, when, lastX - w.rootX, lastY - w.rootY, 0, 0, 197);
	}
	CursorImage c = (w == null) ? null : w.getCursorImage();
	// A window without a cursor image keeps the current one, and an unchanged image is not sent
	// again.
	if (c != null && c != cursorImage) {
	    cursorImage = c;
	    gs.setCursorImage(c);
	}
    }

    /**
     * Live top-level windows whose surface is shown, the root window first, then the newest.
     */
    private Window[] topLevelWindows() {
	Vector v = new Vector();
	if (rootWindow != null && !rootWindow.isDisposed())
	    v.addElement(rootWindow);
	// Disposed windows are pruned as the walk goes; walking from the end keeps removals from
	// shifting entries not yet seen.
	for (int i = topLevels.size() - 1; i >= 0; i--) {
	    Window w = (Window)topLevels.elementAt(i);
	    if (w.isDisposed())
		topLevels.removeElementAt(i);
	    else if (w != rootWindow)
		v.addElement(w);
	}
	// Windows whose surface is not a shown ScreenImpl are left out; backwards again so removals
	// are safe.
	for (int i = v.size() - 1; i >= 0; i--) {
	    Drawable d = ((Window)v.elementAt(i)).getDrawingSurface();
	    if (!(d instanceof ScreenImpl) || !((ScreenImpl)d).isVisible())
		v.removeElementAt(i);
	}
	Window[] tops = new Window[v.size()];
	v.copyInto(tops);
	return tops;
    }

    /**
     * The deepest mapped window whose visible region holds the point, or null.
     */
    private Window windowAt(int x, int y) {
	Window[] tops = topLevelWindows();
	for (int i = 0; i < tops.length; i++) {
	    Window w = tops[i];
	    if (!w.onScreen() || !w.contains(x, y))
		continue;
	    // The first mapped child in the child list that holds the point wins; the search then goes
	    // down into it, until no child holds the point.
	    Window child = w.child_head;
	    while (child != null) {
		if (child.onScreen() && child.contains(x, y)) {
		    w = child;
		    child = w.child_head;
		} else {
		    child = child.next;
		}
	    }
	    // The first top level holding the point answers, so the root window wins over the others.
	    return w;
	}
	return null;
    }

    private static Window topOf(Window w) {
	while (w.parent != null)
	    w = w.parent;
	return w;
    }

    /**
     * The given window, or the grabbing window instead when a grab is on another tree.
     */
    private Window grabbed(Window w) {
	Window grab = (Window)getGrabbingWindow();
	// No grab gives w; with a grab, a null window or one outside the grab's tree gives the grab.
	return (grab != null && (w == null || topOf(w) != grab)) ? grab : w;
    }

    /**
     * Keeps the implicit grab: the window a pointer press went to gets the pointer events up to
     * the release. A grab taken meanwhile redirects it.
     */
    public class InputQueue {
	private Window implicitGrab;

	public void redirectImplicitGrab(sun.porting.windowsystem.Window w) {
	    synchronized (WindowSystem.this) {
		// Only a held implicit grab is redirected; with none, this does nothing.
		if (implicitGrab != null)
		    implicitGrab = (Window)w;
	    }
	}

	public void releaseImplicitGrab(Window w) {
	    synchronized (WindowSystem.this) {
		// Released only if it is still w, so a grab redirected meanwhile stays.
		if (implicitGrab == w)
		    implicitGrab = null;
	    }
	}

	Window pointerTarget(int x, int y, int id, long when) {
	    Window under;
	    synchronized (WindowSystem.this) {
		pointerSeen = true;
		lastX = x;
		lastY = y;
		// Kept so resetCursorWindow can tell whether the surface changed since this position.
		lastRoot = rootWindow;
		under = windowAt(x, y);
	    }
	    // entered/exited reach the views unlocked: a view painting holds its own lock, then this one
	    setCursorWindow(under, when);
	    synchronized (WindowSystem.this) {
		// A grab window that left the screen is dropped, so events go to the window under the
		// pointer again.
		if (implicitGrab != null && !implicitGrab.onScreen())
		    implicitGrab = null;
		// Chosen before the grab is updated: a press goes to the window under it (or the grab),
		// and the release still goes to the implicit grab.
		Window target = (implicitGrab != null) ? implicitGrab : grabbed(under);
		if (id == 65)
		    implicitGrab = target;
		else if (id == 66)
		    implicitGrab = null;
		return target;
	    }
	}
    }

    // EventHandler: input from the graphics system

    /**
     * @param id 65 down, 66 up, 67 move, 68 drag
     */
    public void pointerEventOccurred(long when, int x, int y, int id, int button) {
	Window w = eventQueue.pointerTarget(x, y, id, when);
	if (w != null && handler != null)
	    handler.pointerEventOccurred(w, when, x - w.rootX, y - w.rootY, id, button);
    }

    /**
     * @param id 129 key down, 130 key up, 131 key typed
     */
    public void keyboardEventOccurred(long when, int id, int keyCode, char keyChar) {
	Window w;
	synchronized (this) {
	    // With no focus and no grab, w is null and is passed to the handler as is.
	    w = grabbed(focusWindow);
	}
	if (handler != null)
	    handler.keyboardEventOccurred(w, when, id, keyCode, keyChar);
    }

    /**
     * Repaints the part of the root window's tree that the changed area covers.
     */
    public synchronized void graphicsChange(long when, Region changedClip, int type) {
	if (rootWindow == null || !rootWindow.onScreen() || rootWindow.windowRegion == null)
	    return;
	// Copied so the intersect leaves the caller's region unchanged.
	Region r = changedClip.copy();
	r.intersect(rootWindow.windowRegion);
	rootWindow.refresh(r, true);
    }

    // Screen services of the graphics system

    public Region makeRegion(int x, int y, int width, int height) {
	return gs.makeRegion(x, y, width, height);
    }

    public CursorImage getCursorImage(Cursor cursor) {
	return gs.getCursorImage(cursor);
    }

    public FontPeer getFont(String name, int style) {
	return gs.getFont(name, style);
    }

    public FontMetrics getFontMetrics(Font font) {
	return gs.getFontMetrics(font);
    }

    public int getScreenResolution() {
	return gs.getScreenResolution();
    }

    public ColorModel getScreenColorModel() {
	Drawable screen = gs.getScreen();
	// With no screen yet, the default RGB model is given.
	return (screen != null) ? screen.getColorModel() : ColorModel.getRGBdefault();
    }

    public void sync() {
	gs.sync();
    }

    public void beep() {
	gs.beep();
    }

    public int checkScrImage(Image img, int width, int height, ImageObserver o) {
	return gs.checkScrImage(img, width, height, o);
    }

    public boolean prepareScrImage(Image img, int width, int height, ImageObserver o) {
	return gs.prepareScrImage(img, width, height, o);
    }

    public Image getImage(ImageProducer producer) {
	return gs.getImage(producer);
    }

    public Image makeDrawableImage(Component c, int width, int height) {
	return gs.makeDrawableImage(c, width, height);
    }
}
