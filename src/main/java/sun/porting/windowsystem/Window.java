package sun.porting.windowsystem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import sun.porting.graphicssystem.CursorImage;
import sun.porting.graphicssystem.Drawable;

/**
 * A window of the window system: a rectangle in a tree of windows, with its own stacking order,
 * mapping state, background, cursor, input focus and grab, and an opaque user object (the view).
 */
public interface Window
{
	/**
	 * The window system keeps this object but never interprets it.
	 */
	public Object getUserData();
	public void setUserData(Object uData);

	/**
	 * @param useRootCoordinates true for root coordinates, false for coordinates relative to
	 *                           the parent
	 */
	public Rectangle getBounds(boolean useRootCoordinates) throws IllegalStateException;
	public void setBounds(int x, int y, int width, int height) throws IllegalStateException;

	/**
	 * 0 is the top, -1 the bottom, +n n places from the top, -n n places from the bottom.
	 */
	public void setStackingOrder(int position) throws IllegalStateException;

	public Color getBackgroundColor();
	public void setBackgroundColor(Color color);

	/**
	 * An unmapped window is not shown.
	 */
	public boolean isMapped() throws IllegalStateException;
	public void map() throws IllegalStateException;
	public void unmap() throws IllegalStateException;
	public void dispose();

	/**
	 * Keyboard events go to the focus or grabbing window; see
	 * ToolkitEventHandler.keyboardEventOccurred.
	 */
	public void acquireInputFocus() throws IllegalStateException;
	public boolean hasGrab() throws IllegalStateException;
	public void grabInput(int mode) throws IllegalStateException;
	public void releaseGrab() throws IllegalStateException;

	public void setCursorImage(CursorImage cursorImage);
	public Graphics getGraphics();
	public Drawable getDrawingSurface();
	public Window getParent();
}
