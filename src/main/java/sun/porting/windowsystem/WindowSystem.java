package sun.porting.windowsystem;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.FontPeer;

import sun.porting.graphicssystem.CursorImage;
import sun.porting.graphicssystem.Region;
import sun.porting.toolkit.ToolkitEventHandler;

/**
 * The window system a toolkit runs on: it makes windows, keeps focus and grab, hands input and
 * window events to the toolkit's event handler, and passes the screen services of its graphics
 * system on to the toolkit.
 */
public abstract class WindowSystem implements WindowFactory
{
	/**
	 * Only the synchronized getter reads or writes this field.
	 */
	private static WindowSystem defaultWindowSystem = null;

	/**
	 * Returns the one window system of this runtime, made on the first call.
	 */
	public static synchronized WindowSystem getDefaultWindowSystem() {
		// The synchronized getter makes check and creation one step, so concurrent first calls
		// share one instance.
		if (defaultWindowSystem == null) {
			// The implementation class is fixed here; unlike the toolkit in Start, no property
			// chooses it.
			defaultWindowSystem = new sun.awt.aw.WindowSystem();
		}
		return defaultWindowSystem;
	}

	/**
	 * Starts the graphics system and its input and makes the root window.
	 */
	public abstract void start();

	/**
	 * Sets the handler that receives every pointer, keyboard and window event.
	 */
	public abstract void registerToolkitEventHandler(ToolkitEventHandler h);

	/**
	 * The root window is made by start().
	 */
	public abstract Window getRootWindow();
	public abstract Window getFocusWindow();
	public abstract Window getGrabbingWindow();

	/**
	 * The screen services from here on are those of the graphics system, plus the screen colour
	 * model.
	 */
	public abstract Region makeRegion(int x, int y, int width, int height);
	public abstract CursorImage getCursorImage(Cursor cursor);
	public abstract FontPeer getFont(String name, int style);
	public abstract FontMetrics getFontMetrics(Font font);
	public abstract int getScreenResolution();
	public abstract ColorModel getScreenColorModel();
	public abstract void sync();
	public abstract void beep();
	public abstract int checkScrImage(Image img, int width, int height, ImageObserver o);
	public abstract boolean prepareScrImage(Image img, int width, int height, ImageObserver o);
	public abstract Image getImage(ImageProducer producer);
	public abstract Image makeDrawableImage(Component c, int width, int height);
}
