/*
 * Represents one native top-level window as a Drawable. The constructor makes it the default
 * screen, adds it to the GraphicsSystem's list, copies the window's native handle and creates the
 * native window. Bounds, visibility and title changes are passed to native methods. A stack of
 * GrabData records input grabs, and the deliverAll, discardEvents and silentGrab flags follow the
 * mode of the top entry. dispose closes the native window and unregisters the screen.
 */
package sun.awt.gfW;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.util.Stack;

import sun.awt.aw.Window;
import sun.awt.otk.BasicView;
import sun.awt.otk.ComponentModel;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.GeometryProvider;
import sun.porting.windowsystem.WindowFactory;

public class ScreenImpl implements Drawable
{
    private int pData;
    private ColorModel colorModel;
    private int screenRootX;
    private int screenRootY;
    private int screenWidth;
    private int screenHeight;
    private Dimension screenDimensions;

    private GraphicsSystem graphicsSystem;

    /**
     * Native handle copied from the window at construction. It is 0 once the screen is closed, and
     * GraphicsSystem.checkAndClose matches screens against it.
     */
    private int VgiData;
    private String windowTitle;
    private boolean isVisible;
    public Window topLevelWindow;
    public Frame topFrame;
    private int immediateDrawing;

    /**
     * The top entry is the active grab, and the three flags below follow its mode.
     */
    Stack grabStack = new Stack();
    boolean silentGrab = false;
    boolean discardEvents = false;
    boolean deliverAll = false;


    private native void nInit(int width, int height,
			      int rgb, int parent);

    private static native void initJNI();
    
    static {
	initJNI();
    }

    /**
     * Create a new ScreenImpl with the given characteristics and add it to
     * the graphics system's list of screen devices.
     */
    public ScreenImpl(int screenWidth, int screenHeight, ColorModel colorModel, GraphicsSystem graphicsSystem, Window win) {

	this.screenWidth = screenWidth;
	this.screenHeight = screenHeight;
	this.screenDimensions=new Dimension(this.screenWidth,this.screenHeight);
	this.graphicsSystem = graphicsSystem;
	this.colorModel = colorModel;	

	topLevelWindow = win;

        // The newest screen becomes the default directly, without setCurrentScreen, so focus and
        // grabs are not moved here.
        this.graphicsSystem.setDefaultScreen(this);
	this.graphicsSystem.addScreen(this);

	// The handle is taken from the window before the native window is initialised with the size,
	// the window's background colour and its next window number.
	VgiData = win.vgiData;
	nInit(this.screenWidth, this.screenHeight, 
			    topLevelWindow.getBackgroundColor().getRGB(), topLevelWindow.getNextWindowNumber());

	windowTitle = "CrEme";
	topFrame = null;
	immediateDrawing = 0;
    }

    public String toString() {
	String retStr = "sun.awt.gfW.ScreenImpl: Window:";
	if(topLevelWindow != null)
	    retStr = retStr + topLevelWindow.toString() + "\n";
	return retStr;
    }

    /* screen Dimensions
     */
    public Dimension getSize(){
	return screenDimensions;
    }   

    /* Native vgi data of the window
     */
    public int getVgiData(){
	return VgiData;
    }
    public void setVgiData(int hWnd){
	VgiData=hWnd;
    }

    public void drawAllWindows(){
	topLevelWindow.drawMetafile(true);
    }
    public void setImmediateDraw(int val){
	immediateDrawing = val;
    }

    public Frame getFrame() {
	return topFrame;
    }

    public void setFrame(Frame f) {
	topFrame = f;
    }

    /*
     * Set bound rectangle of a top level window.
     */
    public void setBoundsWindow( Rectangle r, int boundsStatus ,int border) {
	// The bounds are recorded even when there is no top-level window.
	screenWidth = r.width;
	screenHeight = r.height;
	screenRootX = r.x;
	screenRootY = r.y;
	if(topLevelWindow != null) {
	    // An applet's top-level window keeps its native size; only the Java-side
	    // bounds are recorded.
	    if (topLevelWindow.getTopLevelType() != WindowFactory.TOP_LEVEL_APPLET) {
		setWindowSize(r.x, r.y, r.width, r.height, boundsStatus, topLevelWindow.getBackgroundColor().getRGB(), border);
	    }
	    // Only status values 2 and 4 make this screen the current one.
	    if((boundsStatus == 2) || (boundsStatus == 4)){
		graphicsSystem.setCurrentScreen(this);	    
	    }

	}
	isVisible = true;
    }

    /*
     * Get the bound rectangle of a top level window.
     */
    public Rectangle getBoundsWindow(){
	return new Rectangle(screenRootX, screenRootY, screenWidth, screenHeight);
    }

    public void setTitle(String title) {
	windowTitle = title;
	setWindowTitle(title);
    }

    private void rotateScreen(){
	if(topLevelWindow == null) {
	    return;
	}
	BasicView bv = (BasicView)topLevelWindow.getUserData();
	Component targ = ((ComponentModel)bv.getModel()).getTarget();
	if(targ instanceof java.awt.Window) {
	    bv.handleEvent(193,
			   0L, 0, 0, 0, 0, 1);
	}
    }

    /*
     * Set position top level window of this Screen. Note that it does not set
     * the boundary size of this window.
     */
    public void moveScreen(int newX, int newY){
	screenRootX = newX;
	screenRootY = newY;

	if(topLevelWindow == null) {
	    return;
	}
	BasicView bv = (BasicView)topLevelWindow.getUserData();
	Component targ = ((ComponentModel)bv.getModel()).getTarget();
	// Only java.awt.Window targets are moved; the recorded origin changes either way.
	if(targ instanceof java.awt.Window) {
	    ((java.awt.Window)targ).setLocation(newX, newY);
	}
    }

    /*
     * Shows or hides this Screen depending on the value of parameter b.
     */
    public void setVisible(boolean b) {
	isVisible = b;
	if(b) {
	    setWindowShow();
	} else {
	    if(topLevelWindow!=null)
		setWindowHide();
	}
    }

    /**
     * The native window is closed while its handle is still set, and only then is the screen
     * removed from the graphics system, which also clears it as the default. NullPointerException
     * from disposing the windows is swallowed. Because the fields are nulled, a second call finds
     * nothing to close or remove.
     */
    public void dispose() {
	if(VgiData!=0) {
	    closeWindow();
	    VgiData = 0;
	}
	if(graphicsSystem != null) {
	    //remove this screen img from graphicsSystem.
	    graphicsSystem.removeScreen(this);
	}
	try {
	    if(topLevelWindow!=null) {
		topLevelWindow.unmap();
                topLevelWindow.dispose();
	    }
	    if(topFrame != null) {
		topFrame.dispose();
	    }
	} catch (NullPointerException e) {
	}

	topLevelWindow = null;
	topFrame = null;
	graphicsSystem = null;
	System.gc();
    }

    /**
     * Closes the native window if dispose has not already done so.
     */
    public void finalize() {
	if(VgiData!=0) {
	    closeWindow();
	    VgiData = 0;
	}
	if(topLevelWindow!=null) {
	    topLevelWindow.dispose();
	}
	topLevelWindow = null;
    }

    /*
     * Returns the color model for this ScreenImpl.
     */
    public ColorModel getColorModel() {
	return colorModel;
    }

    /*
     * Returns true if this ScreenImpl is visible.
     */
    public boolean isVisible() {
	return isVisible;
    }

    public Graphics getGraphics(GeometryProvider geo){
	// The native surface is selected before a GraphicsImpl is made for this screen.
	this.setSurface();
	return new GraphicsImpl(this, geo, graphicsSystem);
    }

    public Window getTopLevelWindow() {
	return topLevelWindow;
    }

    //	#############################################################
    //
    //		Grab window data(stack)
    //
    // 	#############################################################

    public boolean isInGrabStack(Window w) {
	boolean result;
	synchronized(this) {
	    // The window is looked up with a GrabData whose mode is 0, so the match depends on how
	    // GrabData defines equals.
	    result = 	grabStack.contains(new GrabData(w, 0));
	}
	return result;
    }

    public Window getGrabbingWindow() {
	Window result;
	synchronized(this) {
	    result = grabStack.empty()
		? null
		: ((GrabData)grabStack.peek()).win;
	}
	return result;
    }

    /**
     * Mode 1 sets deliverAll and clears discardEvents. Mode 3 sets discardEvents and silentGrab,
     * and any other mode sets discardEvents only. The implicit grab is redirected to w before the
     * entry is pushed.
     */
    public void setGrabbingWindow(sun.porting.windowsystem.Window w, int mode) {
	Window.winSys.eventQueue.redirectImplicitGrab(w);
	deliverAll =  mode == 1;
	discardEvents = mode != 1;
	silentGrab = 
	    mode == 3;
	grabStack.push(new GrabData((Window)w, mode));
    }

    public void releaseGrabbingWindow(Window w) {
	// Releasing with an empty stack throws IllegalStateException.
	if (grabStack.isEmpty()) {
	    throw new IllegalStateException("Grab stack underflow?");
	}

	GrabData above = (GrabData)grabStack.peek();
	// Popping the top entry either restores the flags and implicit grab from the entry now below
	// it, or clears them all and releases the implicit grab when the stack is empty.
	if (w == above.win) {
	    grabStack.pop();
	    if (grabStack.isEmpty()) {
		Window.winSys.eventQueue.releaseImplicitGrab(above.win);		
 	        silentGrab = false;
		discardEvents = false;
		deliverAll =  false;		
	    } else {
		GrabData wdata = (GrabData)grabStack.peek();
		Window.winSys.eventQueue.redirectImplicitGrab(wdata.win);
		deliverAll =  wdata.mode == 1;
		discardEvents = wdata.mode != 1;
		silentGrab = 
		    wdata.mode == 3;
	    }
	} else {
	    // A window below the top is removed without changing the flags or the implicit grab.
	    grabStack.removeElement(new GrabData(w, 0));
	}
    }


    //	#############################################################
    //
    //		C Routine invoked from Java Level
    //
    //	#############################################################
    public native void setWindowSize( int x, int y, int width, int height,int boundsStatus ,int rgba,int border);
    public native void setWindowShow();
    public native void setWindowHide();
    public native void WindowToFront();
    public native void setWindowTitle(String title);
    public native void setSurface();
    public native void closeWindow();
    public native void disposeWindow();
}
