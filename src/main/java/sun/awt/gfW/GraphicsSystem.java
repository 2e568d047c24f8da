/*
 * Bridges the porting layer to a native window system. The static block loads the native library,
 * and the constructor starts a thread that runs the native event loop, then waits on this object
 * before setting up the screen list. The private handle methods pass pointer, key and expose data
 * to the single registered EventHandler, and window events go onto AWT event queues. Screens are
 * kept in ScreenList with one default, and setCurrentScreen moves the root window, focus and input
 * grab to the default screen's top-level window. Cursor work goes to native methods, with hide and
 * show requests counted under this object's monitor.
 */
package sun.awt.gfW;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.FontPeer;
import java.security.AccessController;
import java.util.Enumeration;
import java.util.Vector;

import sun.awt.aw.Window;
import sun.awt.aw.WindowSystem;
import sun.awt.otk.BasicView;
import sun.awt.otk.ComponentModel;
import sun.awt.otk.ObjectToolkit;
import sun.awt.otk.WindowModel;
import sun.porting.graphicssystem.CursorImage;
import sun.porting.graphicssystem.Drawable;
import sun.porting.graphicssystem.Region;
import sun.porting.utils.RegionImpl;
import sun.porting.windowsystem.EventHandler;

/**
 * This is the implementation of the GraphicsSystem graphics porting layer.
 */

public class GraphicsSystem extends sun.porting.graphicssystem.GraphicsSystem
		implements Runnable {

	private static final int NONE = 0;
	private static final int PRESSED = 1;
	private static final int RELEASED = 2;
	private static final int ACTION = 3;
	private static final int TYPED = 4;

	private int screenWidth;
	private int screenHeight;
	private EventHandler eventHandler = null;
	private Drawable defaultScreen = null;
	private ColorModel colorModel;
	/**
	 * Nesting count of hide requests; the cursor counts as visible only while this is 0.
	 */
	private int cursorHidden = 0;
	private int cursorX = 0;
	private int cursorY = 0;
	/**
	 * Every screen passed to addScreen; getScreenCount and checkAndClose cast each element to
	 * ScreenImpl, so only ScreenImpl instances belong here.
	 */
	private Vector ScreenList;

	public GraphicsSystem() {
		// With no properties set this becomes this(640, 480, 8, true), since the default pixel
		// type "color:8" starts with "color" and its part after the colon parses to 8.
		this(getDesiredWidth(), getDesiredHeight(), getDesiredDepth(),
				(getPixelType().startsWith("color")));
	}

	public GraphicsSystem(int w, int h, int depth, boolean isColor) {
		screenWidth = w;
		screenHeight = h;
		colorModel = ColorModel.getRGBdefault();

		// The monitor is held while the event thread starts, so a notify from that thread cannot
		// be lost before wait() begins; the constructor continues only after this object is
		// notified or the wait is interrupted.
		synchronized (this) {
			// create the event loop
			new Thread(this).start();
			try {
				wait();
			} catch (InterruptedException ignore) {
			}
		}

		// The list starts empty and there is no default screen until a ScreenImpl registers itself
		// through setDefaultScreen and addScreen.
		ScreenList = new Vector();
		defaultScreen = null;

	}

	public void setDefaultScreen(Drawable ds) {
		defaultScreen = ds;
	}

	/**
	 * Run the event Loop.
	 */
	public void run() {
		eventLoop();
	}

	/**
	 * Sets the event handler for this GraphicsSystem to be him.
	 */
	public void registerEventHandler(EventHandler h) {
		// The first handler registered is kept; later calls return without replacing it.
		synchronized (this) {
			if (eventHandler != null) {
				return;
			}
			eventHandler = h;
		}
	}

	public FontPeer getFont(String name, int style) {
		return new FontImpl(name, style);
	}

	public FontMetrics getFontMetrics(Font font) {
		return FontMetricsImpl.getFontMetrics(font);
	}

	public Image getImage(ImageProducer producer) {
		return new ImageImpl(producer);
	}

	public Image makeDrawableImage(Component target, int width, int height) {
		return new DrawableImageImpl(target, width, height, this);
	}

	public Drawable getScreen() {
		return defaultScreen;
	}

	public ScreenImpl getScreenImpl() {
		return (ScreenImpl) defaultScreen;
	}

	public void addScreen(Drawable newScr) {
		ScreenList.addElement(newScr);
	}

	public void removeScreen(Drawable newScr) {
		ScreenList.removeElement(newScr);
		// Removing the default screen leaves no default until another one is set.
		if (defaultScreen == newScr) {
			defaultScreen = null;
		}
	}

	public void removeAllScreens() {
		// Only the default screen's native handle is reset to 0; the entries in ScreenList are
		// left as they are.
		if (getScreenImpl() != null) {
			getScreenImpl().setVgiData(0);
		}
	}

	public int getScreenCount() {
		int scrCount = 0;
		// Counts by walking the enumeration, which gives the same number as the list's size while
		// every element is a ScreenImpl.
		for (Enumeration e = ScreenList.elements(); e.hasMoreElements();) {
			ScreenImpl screen = (ScreenImpl) e.nextElement();
			scrCount++;
		}
		return scrCount;
	}

	public void checkAndClose(int hWnd) {
		// Finds the first screen whose native handle equals hWnd, removes it, zeroes its handle
		// and drops it as the default if needed.
		for (Enumeration e = ScreenList.elements(); e.hasMoreElements();) {
			ScreenImpl screen = (ScreenImpl) e.nextElement();
			if (screen.getVgiData() != hWnd) {
				continue;
			}
			ScreenList.removeElement(screen);
			screen.setVgiData(0);
			if (defaultScreen == screen) {
				defaultScreen = null;
			}
			// Returning straight after removeElement stops the enumeration from running on over
			// the Vector it has just changed.
			return;
		}
	}

	public Region makeRegion(int x, int y, int width, int height) {
		return new RegionImpl(x, y, width, height);
	}

	public void setCursorVisibility(boolean visible) {
		// Hide and show nest: two hides take the count to 2, the first show brings it to 1 and the
		// cursor stays hidden, and the second show reaches 0 and shows it. A show while the count
		// is already 0 does nothing.
		synchronized (this) {
			if (visible) {
				if (cursorHidden > 0) {
					cursorHidden--;
					if (cursorHidden == 0)
						showCursor(true);
				}
			} else {
				cursorHidden++;
				if (cursorHidden == 1)
					showCursor(false);
			}
		}
	}

	public boolean isCursorVisible() {
		synchronized (this) {
			return (cursorHidden == 0);
		}
	}

	public Point getCursorLocation() {
		synchronized (this) {
			Point p = new Point();
			// The native call fills in p's coordinates.
			getCursorPos(p);
			return p;
		}
	}

	public CursorImage makeCursorImage(Image awtImage, int hotX, int hotY) {
		return new CursorImageImpl(awtImage, hotX, hotY);
	}

	public CursorImage getCursorImage(Cursor cursor) {
		return new CursorImageImpl(cursor);
	}

	public void setCursorImage(CursorImage image) {
		synchronized (this) {
			// Without a default screen the request is dropped; otherwise the cursor is set on the
			// default screen's native window.
			if (defaultScreen != null) {
				setCursor(image, ((ScreenImpl) defaultScreen).getVgiData());
			}
		}
	}

	public Dimension getMaximumCursorSize() {
		// The screen size is passed as the preferred size, and the result is whatever
		// getCursorSize reports.
		return getBestCursorSize(screenWidth, screenHeight);
	}

	public Dimension getBestCursorSize(int preferredWidth, int preferredHeight) {
		Dimension d = new Dimension();
		// The native call fills in d's width and height.
		getCursorSize(d);
		return d;
	}

	public int getMaximumCursorColors() {
		return 2;
	}

	public boolean prepareScrImage(Image im, int width, int height,
			ImageObserver iw) {
		ImageImpl image = (ImageImpl) im;

		// A zero width or height counts as ready without loading anything.
		if (width == 0 || height == 0) {
			return true;
		}

		// A failed image tells its observer ERROR|ABORT with -1 for every coordinate and reports
		// not ready.
		if (image.hasError()) {
			if (iw != null) {
				iw.imageUpdate(im, ImageObserver.ERROR | ImageObserver.ABORT,
						-1, -1, -1, -1);
			}
			return false;
		}

		return image.getImageRep().prepare(iw);
	}

	public int checkScrImage(Image im, int width, int height, ImageObserver iw) {
		ImageImpl image = (ImageImpl) im;

		int ret;

		// A zero width or height reports ALLBITS in place of asking the representation.
		if (width == 0 || height == 0) {
			ret = ImageObserver.ALLBITS;
		} else {
			ret = image.getImageRep().check(iw);
		}
		// The result ORs the representation's flags with the image's own status flags.
		return ret | image.check(iw);

	}

	protected void sendGraphicsChange(Region r) {
		// Nothing is sent when no handler is registered or the region is empty.
		if (eventHandler != null && !r.isEmpty()) {
			eventHandler.graphicsChange(System.currentTimeMillis(), r,
					EventHandler.GRAPHICS_INVALID_FLAG);
		}
	}

	/*
	 * Determine the desired depth from the part of the pixel type after the
	 * colon; falls back to 8.
	 */
	private static int getDesiredDepth() {
		try {
			String fullType = getPixelType();
			// For "color:16" indexOf gives 5, so substring(6) yields "16" and the depth is 16.
			// Only NumberFormatException is caught, so other failures reach the caller.
			return Integer.parseInt(fullType.substring(fullType.indexOf(':') + 1));
		} catch (NumberFormatException e) {
			return 8;
		}

	}

	private static String getPixelType() {
		return System.getProperty("sun.awt.gfW.pixelType", "color:8");
	}

	/*
	 * Read the desired screen width from the system property
	 * sun.graphicssystem.width; values outside 0 < width < 65536 or
	 * unparsable values fall back to 640.
	 */
	private static int getDesiredWidth() {

		try {
			int width = Integer.parseInt(System.getProperty(
					"sun.graphicssystem.width", "640"));
			// "800" gives 800, while "0", "65536" or "abc" give 640; Throwable is caught, so any
			// parse failure falls back.
			return (width > 0 && width < 65536) ? width : 640;
		} catch (Throwable x) {
			return 640;
		}
	}

	/*
	 * Read the desired screen height from the system property
	 * sun.graphicssystem.height; values outside 0 < height < 65536 or
	 * unparsable values fall back to 480.
	 */
	private static int getDesiredHeight() {
		try {
			int height = Integer.parseInt(System.getProperty(
					"sun.graphicssystem.height", "480"));
			return (height > 0 && height < 65536) ? height : 480;
		} catch (Throwable x) {
			return 480;
		}
	}

	private void handleExposeEvent(int x, int y, int width, int height) {
		// The exposed rectangle becomes a region and is reported as invalid graphics.
		sendGraphicsChange(makeRegion(x, y, width, height));
	}

	public void setCurrentScreen(ScreenImpl screen) {
		setCurrentScreen(screen, false);
	}

	/**
	 * Switches the default screen and moves root window, focus and input grab to its top-level
	 * window; forceit repeats the switch for the same screen. screen must not be null, since its
	 * top-level window is read right away.
	 */
	public void setCurrentScreen(ScreenImpl screen, boolean forceit) {
		WindowSystem winSys = Window.winSys;
		// The same screen is switched again only when forceit is true.
		if (defaultScreen != screen || forceit) {
			ScreenImpl OldScreen = (ScreenImpl) defaultScreen;
			defaultScreen = screen;
			ScreenImpl NewScreen = (ScreenImpl) defaultScreen;

			winSys.rootWindow = NewScreen.topLevelWindow; // new top level window
														// set.
			// A window of another view (the virtual keyboard) leaves the focus with its client.
			Object bv = winSys.rootWindow.getUserData();
			if (bv instanceof BasicView) {
				((BasicView) bv).requestFocus();
			} else if (bv == null) {
				winSys.setFocusWindow(winSys.rootWindow);
			}

			// The old screen's top-level window gives up its grab only when the new top-level
			// window is not already in its own screen's grab stack; the new one then grabs input
			// with mode 1.
			if (!NewScreen.isInGrabStack(NewScreen.topLevelWindow)) {
				if (OldScreen != null) {
					OldScreen.topLevelWindow.releaseGrab();
				}
				NewScreen.topLevelWindow.grabInput(1);
			}
			winSys.cursorWindow = null;
		}
	}

	private boolean activated = true;

	/**
	 * Posts WINDOW_DEACTIVATED when forceit is false and the window is marked active, and
	 * WINDOW_ACTIVATED when forceit is true and it is inactive. The first branch sets activated to
	 * true, so the second test fails for that same forceit value and each call posts at most one
	 * event. Starting from activated, calls with false, false, true post DEACTIVATED, nothing,
	 * ACTIVATED. A null screen, or a root window without a view or model, posts nothing.
	 */
	public void activateScreen(ScreenImpl screen, boolean forceit) {
		BasicView bv = (BasicView) Window.winSys.rootWindow.getUserData();
		if (!(null == bv || null == bv.getModel())) {
			WindowModel wm = (WindowModel) bv.getModel();
			if (screen != null) {
				if (forceit && !activated) {
					WindowEvent we = new WindowEvent((java.awt.Window) wm
							.getTarget(), WindowEvent.WINDOW_ACTIVATED);
					activated = true;
					ObjectToolkit._postEvent(we);
				}
				if (activated && !forceit) {
					WindowEvent we = new WindowEvent((java.awt.Window) wm
							.getTarget(), WindowEvent.WINDOW_DEACTIVATED);
					activated = false;
					ObjectToolkit._postEvent(we);
				}
			}
		}
	}

	private void handleMouseInput(int id, int x, int y, int modifiers) {
		if (eventHandler != null) {
			eventHandler.pointerEventOccurred(System.currentTimeMillis(), x,
					y, id, modifiers);
		} else {
			// Pointer input without a handler is reported on standard output, while key input is
			// dropped silently.
			System.out.println("*****handleMouseInput eventHandler==null");
		}
	}

	private void handleKeyInput(int id, int keycode, int keychar) {
		if (eventHandler != null) {
			// The key character is narrowed to a char, keeping its low 16 bits.
			eventHandler.keyboardEventOccurred(System.currentTimeMillis(), id,
					keycode, (char) keychar);
		}
	}

	private void postWindowEvent(int id, Window win) {
		// The window's user data must be a BasicView whose model is a ComponentModel, or the casts
		// fail.
		BasicView bv = (BasicView) win.getUserData();
		ComponentModel cm = (ComponentModel) bv.getModel();
		Component targ = cm.getTarget();
		if (targ instanceof java.awt.Window) {
			WindowEvent winEvt = new WindowEvent((java.awt.Window) targ, id);
			// Only targets that are java.awt.Window get an event; it goes onto the default
			// toolkit's system event queue.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(winEvt);
		}
	}

	/************************************************************************
	 * 
	 * Native methods.
	 * 
	 ************************************************************************/

	private static native void initJNI();

	static {

		// The library must be loaded before initJNI runs, or the native call cannot be linked.
		System.loadLibrary("pswsgs");

		initJNI();
	}

	/* Obtain the underlying screen resolution. */
	public native int getScreenResolution();

	/* 
	 * Synchronize the screen with pending drawing.
	 */
	public native void sync();

	/* 
	 * Generate a beep.
	 */
	public native void beep();

	/* 
	 * Loop eternally processing GraphicsSystem events.
	 */
	private native void eventLoop();

	/* 
	 * Obtain the dimension of the MAXIMUM cursor size.
	 */
	private native void getCursorSize(Dimension d);

	/* 
	 * Cause *image* to be the current cursor.
	 */
	private native void setCursor(CursorImage image, int hWnd);

	/* 
	 * Cause the cursor to be visible or hidden, depending on the argument.
	 */
	private native void showCursor(boolean visible);

	/* 
	 * Returns the current location of the cursor.
	 */
	private native void getCursorPos(Point pos);

}
