package sun.porting.graphicssystem;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.FontPeer;

import sun.porting.windowsystem.EventHandler;

/**
 * The screen a window system draws on: its drawing surfaces, regions, cursors, fonts and images,
 * and the source of pointer, keyboard and expose events, which go to the registered EventHandler.
 */
public abstract class GraphicsSystem
{
	/**
	 * Pointer, keyboard and expose events go to the handler set here.
	 */
	public abstract void registerEventHandler(EventHandler h);

	/**
	 * The current (default) drawing surface, or null.
	 */
	public abstract Drawable getScreen();
	public abstract void removeScreen(Drawable screen);

	/**
	 * A region covering the rectangle, for clipping and damage.
	 */
	public abstract Region makeRegion(int x, int y, int width, int height);

	public abstract CursorImage getCursorImage(Cursor cursor);
	public abstract void setCursorImage(CursorImage image);

	public abstract FontPeer getFont(String name, int style);
	public abstract FontMetrics getFontMetrics(Font font);
	public abstract Image getImage(ImageProducer producer);
	/**
	 * An offscreen image for the target component, which drawing can target like the screen.
	 */
	public abstract Image makeDrawableImage(Component target, int width, int height);
	/**
	 * These take the same arguments as Toolkit.checkImage and Toolkit.prepareImage.
	 */
	public abstract int checkScrImage(Image im, int width, int height, ImageObserver iw);
	public abstract boolean prepareScrImage(Image im, int width, int height, ImageObserver iw);

	public abstract int getScreenResolution();
	public abstract void sync();
	public abstract void beep();
}
