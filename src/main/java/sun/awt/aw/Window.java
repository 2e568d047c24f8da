package sun.awt.aw;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ColorModel;

import sun.awt.PhysicalDrawingSurface;
import sun.awt.gfW.ScreenImpl;
import sun.porting.graphicssystem.CursorImage;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GeometryProvider;
import sun.porting.graphicssystem.GraphicsSystem;
import sun.porting.graphicssystem.Region;

public class Window implements sun.porting.windowsystem.Window, GeometryProvider {
    private boolean ismenu = false;

    public void setMenu() {
	ismenu = true;
    }

    public boolean isMenu() {
	return ismenu;
    }

    public void setInvisible(boolean force) {
	invisible(force);
    }
/*
 * Intializes the metafile within the C++ code.
 */
    private native int nCreateMetafile();

    public Graphics getGraphics() {
	if (fbDrawable != null)
	    return fbDrawable.getGraphics(this);
	else
	    return null;
    }

    /**
     * Returns the current background color.
     */
    public Color getBackgroundColor() {
	synchronized(this) {
	    return bgColor;
	}
    }

    public Object getLock() {
	return winSys;
    }

    public int getValidationID() {
	return validationCount;
    }
    private native void lock0(Object lock);
    /**
     * Returns the validation ID read after the lock is taken, so a caller can compare it later
     * with getValidationID to detect a clip change.
     */
    public int lock() {
	lock0(getLock());
	return validationCount;
    }

    private native void unlock0(Object lock);
    public void unlock() {
	unlock0(getLock());
    }

    public Rectangle getBounds() {
	return isDisposed() ? new Rectangle(0, 0, 0, 0) : getBounds(true);
    }

    public Rectangle getBounds(Rectangle rec) {
	return isDisposed() ? new Rectangle(0, 0, 0, 0) : getBounds(true, rec);
    }

    public Drawable getDrawingSurface() {
	return fbDrawable;
    }
    /** from PhysicalDrawable */
    public PhysicalDrawingSurface getSurface() {
	return fbDrawable;
    }
    public void setSurface(ScreenImpl fb) {
	this.fbDrawable = fb;
    }
    /** Returns the canvas region as the clip. */
    public Shape getClip() {
	synchronized(winSys) {
	    return canvasRegion;
	}
    }
    protected void invalidateClip() {
	++validationCount;
    }

// Shared data and methods
    private native void nClearMetafile(boolean recall);
    private native void nBeginPaint(int flag);
    private native void nEndPaint(int flag);
    private native void nBeginPaintLightweight(int x, int y, int width, int height, int flag);
    private native void nEndPaintLightweight(int flag);
    private native int nBeginUpdate(int flag, int metaFile, int bgcolor);
    private native int nEndUpdate(int flag, int metaFile, int oldMetaFile);
    private native void nDrawMetafile(ScreenImpl obj);
    private native void nLayoutLock(ScreenImpl obj);
    private native void nLayoutUnLock(ScreenImpl obj);
    public static native void toFront();

    private int validationCount = 1;
    private Object uData;
    int x;
    int y;
    int width;
    int height;
    private int metaFile;
    private int old_metaFile;
    CursorImage cursorImage;
    int rootX;
    int rootY;
    Region windowRegion;
    Region canvasRegion;
    Window parent;
    Window child_head;
    Window child_tail;
    Window next;
    Window prev;
    int status;
    int windowNumber;
    /**
     * Status bits; DISPOSED is the sign bit.
     */
    private static final int DISPOSED = -2147483648;
    private static final int MAPPED = 1073741824;
    private static final int PARENTS_MAPPED = 536870912;
    private static final int HIERARCHY_MAPPED_MASK = MAPPED | PARENTS_MAPPED;
    private static final int VISIBLE = 268435456;
    private static final int UNOBSCURED = 134217728;
    private static final int VALID = 67108864;
    private static final int ROOT_WIN = 33554432;
    private static final int CONTAINER_WIN = 16777216;
/**
 * Gets the bounds of the window.
 *
 * @param useRootCoordinates whether to return root coordinates (true)
 *                           or coordinates relative to the parent (false)
 *
 * @returns a rectangle giving the bounds
 *
 * @throws IllegalStateException if the window is disposed
 */
    public Rectangle getBounds(boolean useRootCoordinates)
	throws IllegalStateException {

	if (isDisposed()) {
            throw new IllegalStateException("Window " + winNum()
                    + " already disposed");
	}

	synchronized (this) {
	    if (useRootCoordinates) {
	      return new Rectangle(rootX, rootY, width, height);
	    } else {
	      return new Rectangle(x, y, width, height);
	    }
	}
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
/**
 * Gets the bounds of the window into the given rectangle.
 *
 * @param useRootCoordinates whether to return root coordinates (true)
 *                           or coordinates relative to the parent (false)
 *
 * @returns the passed-in reference, or a new rectangle if it is null
 *
 * @throws IllegalStateException if the window is disposed
 */
    private Rectangle getBounds(boolean useRootCoordinates, Rectangle rec)
	throws IllegalStateException {
      
	if (isDisposed()) {
            throw new IllegalStateException("Window " + winNum()
                    + " already disposed");
	}

        if (null == rec) {
            return getBounds(useRootCoordinates);
        }

	if (useRootCoordinates) {
	  rec.x = rootX;
	  rec.y = rootY;
	  rec.width = width;
	  rec.height = height;
	} else {
	  rec.x = x;
	  rec.y = y;
	  rec.width = width;
	  rec.height = height;
	}

	return rec;
    }

/**
 * Sets the new bounds.
 * Propagates the change to the user, and resets the cursor window.
 *
 * @param x specifies the x offset
 * @param y specifies the y offset
 * @param width specifies the width
 * @param height specifies the height
 *
 * @throws IllegalStateException if the window is disposed
 */
    public void setBounds(int x, int y, int width, int height)
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
                throw new IllegalStateException("Window " + winNum()
                        + " already disposed");
	    }
	    reshape(x, y, width, height, true);
	}
    }
 

/**
 * Sets the position in the stacking order. A position of 0 is
 * top, -1 is the bottom, +n is n places from the top,
 * -n is n places from the bottom where bottom is 1.
 *
 * @param position the new position
 *
 * @throws IllegalStateException if the window is disposed
 */
    public void setStackingOrder(int position)
	throws IllegalStateException {
      
	synchronized (winSys) {
	    if (isDisposed()) {
                throw new IllegalStateException("Window " + winNum()
                        + " already disposed");
	    }
	    if (parent != null) {
                parent.moveChildToPosition(position, this);
	    }
	}
    }

/**
 * Sets the background color.
 *
 * @param color the color to set the window to, or null to set it to white
 */
    public void setBackgroundColor(Color color) {
	synchronized (this) {
	    bgColor = ((color == null) ? Color.white : color);
	}
	synchronized (winSys) {
	    if (canvasRegion != null)
		handleExposure(canvasRegion);
	}
    }

/**
 * Gets whether the window and all its parents are mapped.
 * Returns false if the window is disposed.
 */
    public boolean isMapped()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
		return false;
	    } else {
		return hierarchyMapped();
	    }
	}
    }

/**
 * Maps the window.
 *
 * @throws IllegalStateException if the window is disposed
 */
    public void map()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
                throw new IllegalStateException("Window " + winNum()
                        + " already disposed");
	    }
	    mapLocked();
	}
    }

/**
 * Unmaps the window. Does nothing if the window is disposed.
 */
    public void unmap()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
	      return;
	    }
	    unmapLocked();
	}
    }

/**
 * Disposes the window and frees its metafile.
 */
    public void dispose() {
	synchronized (winSys) {
	    if (!isDisposed()) {
		disposeLocked();
		if (metaFile != 0)
		{
		   nClearMetafile(true);
		                                   // take care of metafile
		   metaFile = 0;
		}
	    }
	}
    }

/**
 * Does this window have the input focus ?
 */
    public boolean hasInputFocus()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
		return false;
	    } else {
		return winSys.getFocusWindow() == this;
	    }
	}
    }

/**
 * Acquires the input focus.
 */
    public void acquireInputFocus()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
                throw new IllegalStateException("Window " + winNum()
                        + " already disposed");
	    }
	    winSys.setFocusWindow(this);
	}
    }

    public Window findTopLevelWindow() {
	Window window = this;
	while (window.parent != null)
	    window = window.parent;
	return window;
    }

    public sun.porting.windowsystem.Window findTopWindow() {
        return findTopLevelWindow();
    }

    /**
     * Does this window have the grabbing input grab on its tree?
     */
    public boolean hasGrab() throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
		return false;
	    } else {
		return winSys.getGrabbingWindow() == findTopLevelWindow();
	    }
	}
    }

    /**
     * Grabs input.
     */
    public void grabInput(int mode)
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
                throw new IllegalStateException("Window " + winNum()
                        + " already disposed");
	    }
	    fbDrawable.setGrabbingWindow(findTopLevelWindow(), mode);
	}
    }

    /**
     * Releases any button grab in the tree of windows containing this one.
     *
     */
    public void releaseGrab()
	throws IllegalStateException {
	synchronized (winSys) {
	    if (isDisposed()) {
                return;
	    }
	    if (!fbDrawable.isInGrabStack(findTopLevelWindow())) {
		return;
	    }
	    fbDrawable.releaseGrabbingWindow(findTopLevelWindow());
	}
    }

    public synchronized void setUserData(Object uData) {
	this.uData = uData;
    }

    public synchronized Object getUserData() {
	return uData;
    }

    private void setStatus(int mask, boolean on) {
	if (on)
	    status |= mask;
	else
	    status &= ~mask;
    }

    final boolean isDisposed() {
	return (status & DISPOSED) != 0;
    }

    private final boolean mapped() {
	return (status & MAPPED) != 0;
    }

    private final boolean areParentsMapped() {
	return (status & PARENTS_MAPPED) != 0;
    }

    private final boolean hierarchyMapped() {
	return (status & HIERARCHY_MAPPED_MASK) == HIERARCHY_MAPPED_MASK;
    }

    protected final boolean isVisible() {
	return (status & VISIBLE) != 0;
    }

    private final boolean isUnobscured() {
	return (status & UNOBSCURED) != 0;
    }

    private final boolean isValid() {
	return (status & VALID) != 0;
    }

    private final boolean isRootWindow() {
	return (status & ROOT_WIN) != 0;
    }

    private final boolean isContainerWindow() {
	return (status & CONTAINER_WIN) != 0;
    }

    public int winNum() {
	return windowNumber;
    }

    Color bgColor = Color.white;
    static int winNumCounter = 0;
    protected static CursorImage defaultCursorImage = null;

    /**
     * The top-level type (a WindowFactory TOP_LEVEL_ value), 0 for a child window.
     */
    private int topLevelType;
    static GraphicsSystem gfxSys = null;
    private ScreenImpl fbDrawable;
    public static WindowSystem winSys = null;
    /**
     * Opaque data for the caller; Window only stores it.
     */
    public int vgiData = 0;
    /**
     * onScreen is true only when both mapped bits are set and DISPOSED is clear, checked by a
     * single mask compare.
     */
    static final int ONSCREEN_MASK = DISPOSED | HIERARCHY_MAPPED_MASK;
    /*
     * DISPOSED: disposed(parent+children)
     * HIERARCHY_MAPPED: In addition to isMapped(), all its parents are mapped.
     */
    protected Window(WindowSystem ws, int topLevelType,
	    int x, int y, int w, int h, int vgiData) {
	gfxSys = ws.getGS();
	winSys = ws;
	parent = null;

	this.x = x;
	this.y = y;
	// Size is always at least 1x1.
	this.width = Math.max(w, 1);
	this.height = Math.max(h, 1);
	this.topLevelType = topLevelType;
	this.vgiData = vgiData;

	status = VALID;
	windowNumber = winNumCounter++;
	ColorModel colorModel = ColorModel.getRGBdefault();

	rootX = x;
	rootY = y;

	setStatus(PARENTS_MAPPED, true);

	cursorImage = defaultCursorImage;
	fbDrawable = new ScreenImpl(width, height, colorModel, (sun.awt.gfW.GraphicsSystem) gfxSys, this);
	metaFile = nCreateMetafile();        // Create meta file for this window.
	old_metaFile = 0;
    }

    public void setRootWindow() {
	setStatus(ROOT_WIN, true);
    }

    public void setContainerWindow() {
	setStatus(CONTAINER_WIN, true);
    }

    protected Window(WindowSystem ws, Window p,
	    int x, int y, int w, int h) {
	gfxSys = ws.getGS();
	winSys = ws;
	parent = p;
	this.x = x;
	this.y = y;
	this.width = Math.max(w, 1);
	this.height = Math.max(h, 1);
	this.topLevelType = 0;
	status = VALID;
	windowNumber = winNumCounter++;
	ColorModel.getRGBdefault();

	// Root coordinates are the parent's root plus the local offset, e.g. parent root (10,20) and
	// offset (5,5) give (15,25).
	rootX = x + p.rootX;
	rootY = y + p.rootY;
	fbDrawable = parent.fbDrawable;

	// A child starts with PARENTS_MAPPED only if the whole parent chain is mapped; it is added at
	// the top of the stacking order.
	setStatus(PARENTS_MAPPED, parent.hierarchyMapped());

	cursorImage = parent.cursorImage;
	parent.insertChildAtTop(this);
	parent.setContainerWindow();
	metaFile = nCreateMetafile();        // Create meta file for this window.
	old_metaFile = 0;
    }

/**
 * The top-level type (a WindowFactory TOP_LEVEL_ value), 0 for a child window.
 */
    public int getTopLevelType() { return topLevelType; }

    /**
     * Returns the shared counter, that is the number the next window will get, not this window's
     * number.
     */
    public int getNextWindowNumber() {
	return winNumCounter;
    }

    public void reshape(int x, int y, int width, int height,
			boolean notifyObjects) {

	boolean resizing = this.width != width || this.height != height;
	int deltaX = x - this.x;
	int deltaY = y - this.y;
	int deltaWidth = width - this.width;
	int deltaHeight = height - this.height;

	/*
	 * Now that the deltas have been worked out, set the new values.
	 */

	if (notifyObjects) {
	    // Size is clamped to at least 1 only when notifying; the deltas above were taken from the
	    // unclamped values.
	    if (width < 1)
		width = 1;
	    if (height < 1)
		height = 1;
	}

	// A call that changes nothing returns before any region work or event.
	if (this.x == x && this.y == y && this.width == width && this.height == height)
	    return;

	if (!(hierarchyMapped())) {
	    // Just move things around, if there is anything to move
	    synchronized (this) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		if ((deltaX | deltaY) != 0)
		    changeChildParentPosition(deltaX, deltaY);
	    }
	    if (resizing) {
	      winSys.windowEventOccurred(this,
					 System.currentTimeMillis(),
					 deltaX,
					 deltaY,
					 deltaWidth,
					 deltaHeight,
					 193);
	    }

	} else {	// is mapped
	  // Old regions are needed below: the visible pixels are copied to the new spot before the
	  // regions change.
	  Region wR = windowRegion == null ? gfxSys.makeRegion(0, 0, 0, 0) :
	                                     windowRegion;
	  boolean regionEmpty = windowRegion == null ||
				    windowRegion.isEmpty();

	  if (!regionEmpty && (deltaX | deltaY) != 0) {
		Rectangle oldBounds = getBounds(true);
		// A top level window with a visible region is moved by updating fields and root positions
		// only, with no repaint, region work or events.
		if (parent == null) {
		  this.x = x;
		  this.y = y;
		  this.width = width;
		  this.height = height;
		  if ((deltaX | deltaY) != 0) {
		       changeChildParentPosition(deltaX, deltaY);
		  }
		  return;
		}
                // Position of the old bounds relative to the parent's root. Width and height
                // copied are the smaller of old and new, e.g. 100x80 to 60x120 copies 60x80.
                int oldX = oldBounds.x - parent.rootX;
                int oldY = oldBounds.y - parent.rootY;
                int copyWidth = Math.min(width, oldBounds.width);
                int copyHeight = Math.min(height, oldBounds.height);
		// vr is the visible region

		Region vr;
		// The parent's canvas is swapped for the area this window may copy into for the copyArea
		// call, then restored; invalidateClip on each swap bumps the validation ID so cached clips
		// are refetched.
		if (this == parent.child_head) {
		    vr = parent.windowRegion;
		} else if (this == parent.child_tail) {
		    vr = parent.canvasRegion.copy();
		    vr.union(this.windowRegion);
		} else {
		    vr = parent.windowRegion.copy();
		    Window sib = parent.child_head;
		    while (sib != null) {
			if (sib == this)
			    break;
			if (sib.mapped())
			    vr.subtract(sib.windowRegion.getBounds());
			sib = sib.next;
		    }
		}
		vr.defragment(true);
		Region pcr = (parent != null) ? parent.canvasRegion : this.canvasRegion;
		if (parent != null) {
		    parent.canvasRegion = vr;
		    parent.invalidateClip();
		}
		Graphics g = parent.getGraphics();
		g.copyArea(oldX, oldY, copyWidth, copyHeight, deltaX, deltaY);
		g.dispose();
		if (parent != null) {
		    parent.canvasRegion = pcr;
		    parent.invalidateClip();
		}
	    }
	    synchronized (this) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
                clearMetafile();            // need to clear metafile.
		if ((deltaX | deltaY) != 0)
		    changeChildParentPosition(deltaX, deltaY);
	    }
	    if (resizing) {
	      winSys.windowEventOccurred(this,
					 System.currentTimeMillis(),
					 x,
					 y,
					 this.width,
					 this.height,
					 193);
	    }
	    if (parent == null) {
		parentChanged(gfxSys.makeRegion(x, y, this.width, this.height), deltaX, deltaY);
	    } else {
		// A window with no visible region that does not reach into the parent needs no parent
		// recomputation.
		if (regionEmpty && !parent.windowRegion.mayIntersect(rootX, rootY, this.width, this.height))
		    return;
		parent.childChanged(this, deltaX, deltaY);
	    }
	    winSys.resetCursorWindow();
	}
    }

    // Must be called synchronized
    protected void childToFront(Window child) {
	Region wR = gfxSys.makeRegion(child.rootX, child.rootY,
				      child.width, child.height);
	wR.intersect(windowRegion);
	child.parentChanged(wR, 0, 0);
	Window sib = child.next;
	while (sib != null) {
	    if (sib.mapped() &&
		child.windowRegion.mayIntersect(sib.windowRegion)) {
		sib.obscured(child.rootX, child.rootY,
			     child.width, child.height);
			     
	    }
	    sib = sib.next;
	}
    }

    // Must be called synchronized
    protected void childToBack(Window child) {
	if (child.windowRegion == null || child.windowRegion.isEmpty())
	    return;
	Region bgRegion = child.windowRegion.copy();
	Window sibling = child.next;
	while (sibling != null) {
	    if (sibling.mapped() &&
		bgRegion.mayIntersect(sibling.rootX, sibling.rootY,
				      sibling.width, sibling.height)) {
		Region sibRegion = gfxSys.makeRegion(sibling.rootX,
						     sibling.rootY,
						     sibling.width,
						     sibling.height);
		sibRegion.intersect(bgRegion);
		if (sibling.windowRegion != null)
		    sibRegion.union(sibling.windowRegion);
		sibling.parentChanged(sibRegion, 0, 0);
		bgRegion.subtract(sibling.rootX, sibling.rootY,
				  sibling.width, sibling.height);

	    }
	    sibling = sibling.next;
	}
	child.parentChanged(bgRegion, 0, 0);
    }

    /**
     * Gives the area vacated by an unmapped child back to the siblings below it, then to this
     * window's canvas, and exposes it. When the child covered the whole window region the regions
     * are simply rebuilt.
     */
    protected void childUnmapped(Window child, Region winRegion) {
	int deltaX = 0;
	int deltaY = 0;

	if (winRegion == null || winRegion.isEmpty())
	    return;
	if (winRegion.getBounds().equals(windowRegion.getBounds())) {
	  recalculateRegions(deltaX, deltaY);
	  return;
	}
	// Stays true only when no sibling, below or above the child, is mapped; then the canvas
	// becomes the whole window region.
	boolean nothingmapped = true;
	Window sibling = child.next;
	while (sibling != null) {
	    if (sibling.mapped()) {
	        nothingmapped = false;
		if (winRegion.mayIntersect(sibling.rootX, sibling.rootY,
					   sibling.width, sibling.height)) {
		    Region sibRegion = gfxSys.makeRegion(sibling.rootX,
						         sibling.rootY,
						         sibling.width,
						         sibling.height);
		    sibRegion.intersect(winRegion);
		    if (!sibRegion.isEmpty()) {
			if (sibling.windowRegion != null)
			    sibRegion.union(sibling.windowRegion);
			sibling.parentChanged(sibRegion, deltaX, deltaY);
			winRegion.subtract(sibling.rootX, sibling.rootY,
					   sibling.width, sibling.height);
		    }

		}
	    }
	    sibling = sibling.next;
	}
        // check whether any sibling above the child is still mapped
        if (nothingmapped) {
	    sibling = child.prev;
	    while (sibling != null) {
	        if (sibling.mapped()) {
		    nothingmapped = false;
		    break;
		}
	        sibling = sibling.prev;
	    }
        }
	if (nothingmapped) {
	    canvasRegion = windowRegion.copy();
	    invalidateClip();
	} else if (!winRegion.isEmpty()) {
	    canvasRegion.union(winRegion);
	    canvasRegion.defragment(false);
	    invalidateClip();
	}
	handleExposure(winRegion);
    }

    /**
     * Takes the child's rectangle out of the canvas, gives the child what is left after siblings
     * above it, then obscures mapped siblings below it that overlap.
     */
    protected void childMapped(Window child) {
        // Without a canvas region there is nothing to subtract from, so all regions are rebuilt
        // instead.
        if (canvasRegion == null) {
	  recalculateRegions(0, 0);
	  return;
        }
	canvasRegion.subtract(child.rootX, child.rootY,
			      child.width, child.height);

	invalidateClip();
	setStatus(VISIBLE, !canvasRegion.isEmpty());
	setStatus(UNOBSCURED, canvasRegion.contains(rootX, rootY, width, height));

	Region wR= gfxSys.makeRegion(child.rootX, child.rootY, child.width,
				     child.height);
	wR.intersect(windowRegion);

	Window sibling = child.prev;

	while (sibling != null) {
	    if (sibling.mapped()) {
		wR.subtract(sibling.rootX, sibling.rootY, sibling.width,
			    sibling.height);

	    }
	    sibling = sibling.prev;
	}

	child.parentChanged(wR, 0, 0);

	sibling = child.next;

	while (sibling != null) {
	    if (sibling.mapped() &&
		child.windowRegion.mayIntersect(sibling.windowRegion)) {
		sibling.obscured(child.rootX, child.rootY,
				 child.width, child.height);

	    }
	    sibling = sibling.next;
	}
    }

    /**
     * Removes a rectangle from this window and, recursively, from mapped children that overlap it.
     * A window left with no region goes invisible with its children.
     */
    protected void obscured(int x, int y, int w, int h) {
	windowRegion.subtract(x, y, w, h);
	canvasRegion.subtract(x, y, w, h);
	invalidateClip();

	if (windowRegion.isEmpty())
	    invisible(true);
	else {
	    setStatus(UNOBSCURED, false);
	    setStatus(VISIBLE, !canvasRegion.isEmpty());

	    Window child = child_head;

	    while (child != null) {
		if (child.mapped() && !child.windowRegion.isEmpty() &&
		    child.windowRegion.mayIntersect(x, y, w, h))
		    child.obscured(x, y, w, h);

		child = child.next;
	    }
	}
    }

    /**
     * Empties both regions (creating them if missing) and clears VISIBLE and UNOBSCURED. Children
     * are only visited, and the event sent, when the window had a visible region or recursive is
     * set.
     */
    protected void invisible(boolean recursive) {
	boolean mustSignal = false;

	if (windowRegion == null || canvasRegion == null) {
	    windowRegion = gfxSys.makeRegion(0, 0, 0, 0);
	    canvasRegion = gfxSys.makeRegion(0, 0, 0, 0);
	} else {
	    mustSignal = !windowRegion.isEmpty();
	    windowRegion.setEmpty();
	    canvasRegion.setEmpty();
	}

	invalidateClip();
	setStatus(VISIBLE | UNOBSCURED, false);

	if (mustSignal || recursive) {
	    Window child = child_head;

	    while (child != null) {
		if (child.mapped())
		    child.invisible(recursive);

		child = child.next;
	    }
	    if (mapped()) {
	      winSys.windowEventOccurred(this,
					 System.currentTimeMillis(),
					 x - rootX,
					 y - rootY,
					 width,
					 height,
					 201);
	    }
	}
    }

    /**
     * Unmaps first so the area is handed back to siblings while the parent link is intact, then
     * marks DISPOSED and unlinks from the parent.
     */
    protected void disposeLocked() {
	uData = null;

	unmapLocked();
	setStatus(DISPOSED, true);

	// A top level window, or one whose parent has no children, returns here: its children are not
	// disposed and its drawing surface is kept.
	if (parent == null || parent.child_head == null)
	    return;
	parent.deleteChild(this);
	Window child = child_head;

	while (child != null) {
	    // disposing unlinks the child, so remember its successor first
	    Window nextChild = child.next;
	    child.disposeLocked();
	    child = nextChild;
	}
	fbDrawable = null;
    }

    /**
     * A method used for recursively disposing the contained children. This
     * method also sets the user data to null.
     *
     */
    protected void disposeChildLocked() {
	uData = null;
	unmapLocked();
	setStatus(DISPOSED, true);

	Window child = child_head;
	while (child != null) {
	    child.disposeChildLocked();
	    child = child.next;
	} 
	fbDrawable = null;
    }

    /**
     * Mapping sets MAPPED always; regions, children and the event follow only when all parents are
     * mapped. Otherwise the window gets an empty region until an ancestor maps.
     */
    protected void mapLocked() {
	if (!mapped()) {
	    setStatus(MAPPED, true);
	    if (areParentsMapped()) {
		changeChildParentMappings(true);
		if (parent == null) {
		  parentChanged(gfxSys.makeRegion(x, y, width, height), 0, 0);
		} else {
		  parent.childMapped(this);
		}
		winSys.windowEventOccurred(this,
					   System.currentTimeMillis(),
					   x - rootX,
					   y - rootY,
					   width,
					   height,
					   199);
	    } else {
		windowRegion = gfxSys.makeRegion(0, 0, 0, 0);
	    }
	    winSys.resetCursorWindow();
	}
    }

    /**
     * Clearing MAPPED first makes hierarchyMapped false during the calls below. The window region
     * is saved because changeChildParentMappings sets it to null.
     */
    protected void unmapLocked() {
	if (mapped()) {
	    invalidateClip();
	    setStatus(MAPPED | VISIBLE, false);

	    if (areParentsMapped()) {
		Region wR = windowRegion;
		changeChildParentMappings(false);
		if (parent != null)
		  parent.childUnmapped(this, wR);
		
		winSys.windowEventOccurred(this,
					   System.currentTimeMillis(),
					   x - rootX,
					   y - rootY,
					   width,
					   height,
					   200);
	    }
	    winSys.resetCursorWindow();
	}
    }

    private final void insertChildAtTop(Window child) {
        if (child_head == null)
	    child_tail = child;
	else
	    child_head.prev = child;
	child.prev = null;
	child.next = child_head;
	child_head = child;
    }

    private final void insertChildAtBottom(Window child) {
        if (child_tail == null)
	    child_head = child;
	else
	    child_tail.next = child;
	child.next = null;
	child.prev = child_tail;
	child_tail = child;
    }

    private final void deleteChild(Window child) {
        if (child.next == null)
	    child_tail = child.prev;
	else
	    child.next.prev = child.prev;
	if (child.prev == null)
	    child_head = child.next;
	else
	    child.prev.next = child.next;
	child.next = null;
	child.prev = null;
    }

    /**
     * @param position How to position the window
     * <ul>
     * <li> -1 means put it at the bottom.
     * <li> 0 means put it at the top.
     * <li> +n means that this many higher from the top.
     * <li> -n means that this many less than the bottom (1 is the last one)
     * </ul>
     */
    private final void moveChildToPosition(int position, Window mover) {

	if (position == 0) {
	    if (child_head != mover) {
		if (mover.hierarchyMapped())
		    childToFront(mover);
		deleteChild(mover);
		insertChildAtTop(mover);
	    }
	    return;
	} else if (position == -1) {
	    if (child_tail != mover) {
		if (mover.hierarchyMapped())
		    childToBack(mover);
		deleteChild(mover);
		insertChildAtBottom(mover);
	    }
	    return;
	}

	if (mover.hierarchyMapped())
	    childToBack(mover);

	deleteChild(mover);

	Window nextWindow = null;
	int number;
	if (position > 0) {
	    nextWindow = child_head;
	    number = 1;
	    // Walks at most position-1 steps from the top and stops at the tail, so a too large
	    // position puts the mover at the bottom.
	    while ((nextWindow != child_tail) && (number++ < position))
		nextWindow = nextWindow.next;
	} else {	// position must be negative (see earlier code).
	    nextWindow = child_tail;
	    number = 0;
	    // Walks up from the tail; with position -2 it stops at the window above the tail, so the
	    // mover goes just above the tail. Running past the head leaves null, which means the top.
	    while (nextWindow != null) {
		if (--number <= position)
		    break;
		nextWindow = nextWindow.prev;
	    }
	}
	if (nextWindow == child_tail)
	    insertChildAtBottom(mover);
	else if (nextWindow == null) {
	    insertChildAtTop(mover);
	    if (mover.hierarchyMapped())
		childToFront(mover);
	} else {
	    // The mover goes just after nextWindow; nextWindow is not the tail here, so
	    // nextWindow.next is not null.
	    mover.next = nextWindow.next;
	    mover.next.prev = mover;
	    mover.prev = nextWindow;
	    nextWindow.next = mover;
	    if (mover.hierarchyMapped())
		recalculateRegions(0, 0);
	}
    }

    /**
     * Recomputes the parent's regions after a child moved, resized or changed mapping. Siblings
     * below the child that overlap its old or new area are marked not VALID so they are given back
     * their share; the others are marked VALID.
     */
    private void childChanged(Window child, int deltaX, int deltaY) {
	invalidateClip();
	if (child.windowRegion == null)
	    child.windowRegion = gfxSys.makeRegion(0, 0, 0, 0);
	if (child.windowRegion.isEmpty() &&
	    !windowRegion.mayIntersect(child.rootX, child.rootY,
				       child.width, child.height))
	    return;

	Region oldChildRegion = child.windowRegion.copy();
	Region newRegion = child.mapped() ? gfxSys.makeRegion(child.rootX, child.rootY, child.width, child.height) :
					   gfxSys.makeRegion(0, 0, 0, 0);
	boolean allBelowOverlap = true;
	Window sibling = child.next;

	while (sibling != null) {
	    if (sibling.mapped() &&
	      ((oldChildRegion.mayIntersect(sibling.rootX,  sibling.rootY,
					      sibling.width,  sibling.height)) ||
	       (newRegion.mayIntersect(sibling.rootX, sibling.rootY,
				       sibling.width, sibling.height)))) {
		sibling.setStatus(VALID, false);
	    } else {
		allBelowOverlap = false;
		sibling.setStatus(VALID, true);
	    }

	    sibling = sibling.next;
	}

	// When the child is the top one and every sibling below it overlaps, the canvas is reset to
	// the whole window region; otherwise only the child's old area and the invalidated siblings'
	// areas are handed back.
	if (allBelowOverlap && child == child_head) {
	    canvasRegion = windowRegion.copy();
	} else {
	    canvasRegion.union(oldChildRegion);
	    sibling = child.next;

	    while (sibling != null) {
		if (!sibling.isValid())
		    canvasRegion.union(sibling.windowRegion);

		sibling = sibling.next;
	    }
	}

	// A mapped child takes its new rectangle clipped to the free canvas; an unmapped child has
	// both its regions dropped to null.
	if (child.mapped()) {
	    newRegion.intersect(canvasRegion);
	    canvasRegion.subtract(newRegion.getBounds());
	    child.parentChanged(newRegion, deltaX, deltaY);
	} else {
	    child.windowRegion = null;
	    child.canvasRegion = null;
	}

	sibling = child.next;

	while (sibling != null) {
	    if (!sibling.isValid()) {
		Region r = gfxSys.makeRegion(sibling.rootX, sibling.rootY,
					     sibling.width, sibling.height);
		r.intersect(canvasRegion);
		canvasRegion.subtract(r.getBounds());
		sibling.parentChanged(r, 0, 0);
		sibling.setStatus(VALID, true);
	    }

	    sibling = sibling.next;
	}

	canvasRegion.defragment(false);
	setStatus(UNOBSCURED, canvasRegion.contains(rootX, rootY, width, height));
	setStatus(VISIBLE, !canvasRegion.isEmpty());

	// Only the parent area the child left behind is exposed; the part still under a mapped child
	// is subtracted first.
	if (isVisible()) {
	    if (child.mapped())
		oldChildRegion.subtract(child.rootX, child.rootY, child.width, child.height);

	    handleExposure(oldChildRegion);
	}
    }

    /**
     * Rebuilds the canvas region from scratch: starts from the window region and carves out each
     * mapped child in stacking order, top first, so a child lower in the list only gets what the
     * children above it left uncovered.
     */
    private void recalculateRegions(int deltaX, int deltaY) {
       invalidateClip();
       Region updateRegion = windowRegion == null ?
			      gfxSys.makeRegion(0, 0, 0, 0) :
                              windowRegion.copy();
       int childX, childY, childWidth, childHeight;
       Window child = child_head;
       while (child != null) {
	   if (child.mapped()) {
               childX = child.rootX;
	       childY = child.rootY;
	       childWidth = child.width;
	       childHeight = child.height;

	       // A mapped child that no longer overlaps what is left of the parent is made invisible
	       // recursively, not merely skipped, so stale regions are not kept.
	       if (updateRegion.mayIntersect(childX, childY, childWidth, childHeight)) {
		   Region wR = gfxSys.makeRegion(childX, childY, childWidth,
						 childHeight);
		   wR.intersect(updateRegion);
		   child.parentChanged(wR, deltaX, deltaY);
		   updateRegion.subtract(childX, childY, childWidth,
					 childHeight);
	       } else
		   child.invisible(true);
   	   }

	   child = child.next;
       }

       boolean oldUnobscured = isUnobscured();
       updateRegion.defragment(false);
       setStatus(UNOBSCURED,
		 updateRegion.contains(rootX, rootY, width, height));
       setStatus(VISIBLE, !updateRegion.isEmpty());

       if (isVisible()) {
	   if (canvasRegion == null || canvasRegion.isEmpty())
	       handleExposure(canvasRegion = updateRegion);
	   else {
		Rectangle bounds = canvasRegion.getBounds();

		// Repainting is skipped only when the window was and still is unobscured and the old
		// canvas bounds still cover both old corners; otherwise the part of the new canvas not
		// covered by the old (translated) one is exposed.
		if (!isUnobscured() || !oldUnobscured ||
		    !bounds.contains(rootX - deltaX, rootY - deltaY) ||
		    !bounds.contains(rootX - deltaX + width, rootY - deltaY + height)) {
		  if ((deltaX | deltaY) != 0)
		      canvasRegion.translate(deltaX, deltaY);
		  Region expRegion = updateRegion.copy();
		  expRegion.subtract(canvasRegion);
		  canvasRegion = updateRegion;
		  handleExposure(expRegion);				   
		}
	    }
       }
       // Whichever branch ran above, the canvas region always ends as the freshly computed update
       // region.
       canvasRegion = updateRegion;
    }

    private void translateAllRegions(int deltaX, int deltaY) {
	if (windowRegion == null || canvasRegion == null) {
	    return;
	}

	windowRegion.translate(deltaX, deltaY);
	canvasRegion.translate(deltaX, deltaY);
	invalidateClip();

	Window child = child_head;

	while (child != null) {
	    // isMapped also takes the window system lock and checks the parent chain, unlike the plain
	    // mapped flag used elsewhere.
	    if (child.isMapped()) {
	      child.translateAllRegions(deltaX, deltaY);
	    }
	    child = child.next;
	}
    }

    /**
     * Regions are reused only when both already exist; the window region is shifted by the delta
     * first, so a pure move compares equal to the new region and takes the cheap path that just
     * translates the canvas and mapped children.
     */
    private void parentChanged(Region newRegion, int deltaX, int deltaY) {
	boolean unchanged = windowRegion != null && canvasRegion != null;
        if (unchanged && (deltaX | deltaY) != 0) {
	  windowRegion.translate(deltaX, deltaY);
        }
	if (unchanged) {
	    newRegion.defragment(false);
	    unchanged = windowRegion.equals(newRegion);
	}
        else newRegion.defragment(false);

        if (unchanged) {
            if ((deltaX | deltaY) != 0) {
	        canvasRegion.translate(deltaX, deltaY);
	        Window child = child_head;
	        while (child != null) {
	            if (child.mapped()) {
		        child.translateAllRegions(deltaX, deltaY);
		    }
	  	    child = child.next;
	        }
	    }
	  invalidateClip();
	  return;
        }

	windowRegion = newRegion;
        if (canvasRegion == null) {
	  canvasRegion = gfxSys.makeRegion(0, 0, 0, 0);
        }

	recalculateRegions(deltaX, deltaY);
    }

/**
 * Recalculate the rootX, rootY
 */
    private void changeChildParentPosition(int deltaX, int deltaY) {
      if (parent != null) {
	rootX = x + parent.rootX;
	rootY = y + parent.rootY;
      } else {
	rootX = x;
	rootY = y;
      }
      Window child = child_head;
      while (child != null) {
	child.changeChildParentPosition(deltaX, deltaY);
	child = child.next;
      }
    }

/**
 * When mapping/unmapping a window parent, all its descendants change too.
 *
 * @param flag whether the window is being mapped (true) or unmapped (false).
 */
    private void changeChildParentMappings(boolean flag) {
	if (!flag) {
	    if (fbDrawable.isInGrabStack(this))
		fbDrawable.releaseGrabbingWindow(this);
	    if (hasInputFocus())
		winSys.setFocusWindow(null);
	    windowRegion = null;
	    canvasRegion = null;
	    setStatus(VISIBLE | UNOBSCURED, false);
	    invalidateClip();
	}

	Window child = child_head;

	while (child != null) {
	    if (child.areParentsMapped() != flag) {
		child.setStatus(PARENTS_MAPPED, flag);
		if (child.mapped()) {
		    child.changeChildParentMappings(flag);
		    int eventId;
		    if (flag)
			eventId = 199;
		    else {
			eventId = 200;
		    }
 
		    winSys.windowEventOccurred(child,
					       System.currentTimeMillis(),
					       child.x - child.rootX,
					       child.y - child.rootY,
					       child.width,
					       child.height,
					       eventId);
		}
	    }
	    child = child.next;
	}
    }

/**
 * Clears the region to the background and posts a draw event for its bounds.
 *
 * @param region the region to refresh
 */
    private void handleExposure(Region region) {
	// Empty regions are ignored, so no clear and no draw event for nothing.
	if (region.isEmpty())
	    return;

	Rectangle r = region.getBounds();
	Graphics g = getGraphics();
	// The region is in root coordinates; the graphics is shifted by the window root so clearRect
	// with those coordinates lands right, and the event reports bounds relative to this window.
	g.translate(-rootX, -rootY);
	g.setClip(region);
	g.clearRect(r.x, r.y, r.width, r.height);
	g.dispose();

	winSys.windowEventOccurred(this,
				 System.currentTimeMillis(),
				 r.x - rootX,
				 r.y - rootY,
				 r.width,
				 r.height,
				 196);
    }

/**
 * Works out if a point is on the window region.
 *
 * @param px X coordinate
 * @param py Y coordinate
 *
 * @return true if a point is on the window region.
 */
    protected boolean contains(int px, int py) {
	return windowRegion != null && windowRegion.contains(px, py);
    }

    protected boolean onScreen() {
	// Checks DISPOSED and HIERARCHY_MAPPED in one test.
	return (status & ONSCREEN_MASK) == HIERARCHY_MAPPED_MASK;
    }

    public void setCursorImage(CursorImage cursorImage) {
	this.cursorImage = cursorImage;
	winSys.resetCursorWindow();
    }

    public CursorImage getCursorImage() {
	return cursorImage;
    }

    public CursorImage getDefaultCursorImage() {
	if (defaultCursorImage == null)
	    useDefaultCursor();

	return defaultCursorImage;
    }

    public String toString() {
        String result = new StringBuffer(
           "[sun.awt.aw.Window #").append(winNum()).append(
             " at (").append(rootX).append(" ").append(rootY).append(")").append(
             " size ").append(width).append("x").append(height).append("]")
             .toString();
	if (parent != null)
	    result = new StringBuffer(result).append(" parent=").append(parent.winNum()).toString();
        return result;
    }

/**
 * Refreshes the window onto which users should draw.
 *
 * @param region the region into which to aggresively draw; defaults
 *               to the whole canvasRegion if it is null
 * @param recursive whether to recursively refresh the windows below this.
 */
    protected void refresh(Region region, boolean recursive) {
	if (canvasRegion != null) {
	    // The canvas is defragmented but the given region, when not null, is what gets exposed;
	    // children get their window region clipped to it.
	    Region exposed = (region == null) ? canvasRegion : region;
	    canvasRegion.defragment(true);
	    handleExposure(exposed);
	}
	if (recursive) {
	    Window child = child_head;
	    while (child != null) {
		if (child.mapped()) {
		    if (region == null) {
		        child.refresh(null, true);
		    } else if (region.mayIntersect(child.windowRegion)) {
			Region childRegion = child.windowRegion.copy();
			childRegion.intersect(region);
		        child.refresh(childRegion, true);
		    }
		}
		child = child.next;
	    }
	}
    }

    protected void useDefaultCursor() {
	Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	defaultCursorImage = gfxSys.getCursorImage(cursor);
    }

    public sun.porting.windowsystem.Window getParent() {
	return parent;
    }

    public void finalize() {
	// Only a top level window removes its surface from the graphics system; children share the
	// parent's surface.
	if (parent == null & fbDrawable != null & gfxSys != null) {
	    gfxSys.removeScreen(fbDrawable);
	}
	parent = null;
	fbDrawable = null;
	if (metaFile != 0)
	{
	   nClearMetafile(true);
	   metaFile = 0;
	}
    }

    private void changeRootPosition(int deltaX, int deltaY) {
      rootX -= deltaX;
      rootY -= deltaY;
      Window child = child_head;
      while (child != null) {
	child.changeRootPosition(deltaX, deltaY);
	child = child.next;
      }
    }

    /**
     *  current window and all subwindow would call the same function
     *
     */

    private void drawSubMetafile() {
      nDrawMetafile(fbDrawable);
      Window child = child_head;
      while (child != null) {
	child.drawSubMetafile();
	child = child.next;
      }
    }

    // Get current window count
    public int getCountWindows() {
      Window child = child_head;
      int count = 0;
      while (child != null) {
	count += 1;
	count += child.getCountWindows();
	child = child.next;
      }
      return count;
    }

    // clear all windows
    public void ClearAllSubWindows() {
      Window child = child_head;
      while (child != null) {
	Window nextChild = child.next;
	child.ClearAllSubWindows();
	child = nextChild;
      }
      dispose();
    }

    // draw meta file
    public void drawMetafile(boolean bsubmeta) {
	nDrawMetafile(fbDrawable);
	if (bsubmeta)
	  drawSubMetafile();
    }

    // clear meta file
    public void clearMetafile() {
	if (metaFile != 0)
	{
	   nClearMetafile(false);
	}
    }

    // begin paint
    public void beginPaint(int set_captured) {
	nBeginPaint(set_captured);
    }

    // end paint
    public void endPaint(int set_captured) {
	nEndPaint(set_captured);
    }

    // begin paint for lightweight component
    public void beginPaintLightweight(int x, int y, int width, int height, int set_captured) {
	nBeginPaintLightweight(x,y,width,height, set_captured);
    }

    // end paint for lightweight component
    public void endPaintLightweight(int set_captured) {
	nEndPaintLightweight(set_captured);
    }

    // begin update
    public void beginUpdate(int set_captured) {
	// The previous metafile handle is kept so endUpdate can pass both to native code.
	old_metaFile = metaFile;                       // save the previous metafile

	metaFile = nBeginUpdate(set_captured, metaFile, getBackgroundColor().getRGB());
    }

    // end update
    public void endUpdate(int set_captured) {
	nEndUpdate(set_captured, metaFile, old_metaFile);
    }

    public Dimension getSize() {
      return new Dimension(width, height);
    }

    //
    // Perform xy move of the window area.
    //
    protected void MoveArea(int deltaX, int deltaY) {
      Graphics g = getGraphics();
      System.out.println("+++++++ MoveArea win:"+this.toString());
      g.copyArea(x, y, width, height, deltaX, deltaY);
      g.dispose();
    }

    //    Entry to layout
    public void LayoutEntry() {
	winSys.windowEventOccurred(this,
		System.currentTimeMillis(),
		0,
		0,
		0,
		0,
		202);
    }

    //    Exit from layout
    public void LayoutExit() {
	winSys.windowEventOccurred(this,
		System.currentTimeMillis(),
		0,
		0,
		0,
		0,
		203);
    }

    public void LayoutLock() {
	nLayoutLock(fbDrawable);
    }

    public void LayoutUnLock() {
	nLayoutUnLock(fbDrawable);
    }
}
