package sun.porting.windowsystem;

import sun.porting.graphicssystem.Region;

public interface EventHandler
{
	/**
	 * Event type codes passed as the type argument of pointerEventOccurred and
	 * keyboardEventOccurred; NONE, PRESSED, RELEASED and ACTION are distinct sequential values.
	 */
	final int NONE     = 0;
	final int PRESSED  = 1;
	final int RELEASED = 2;
	final int ACTION   = 3;

	/**
	 * TYPED is 0x4 rather than the next sequential value 4-by-count, so it stays clear of the two
	 * low bits used by PRESSED and RELEASED.
	 */
	final int TYPED    = 0x4;

	/**
	 * Distinct bits for the type argument of graphicsChange, so several changes can be reported in
	 * one call, e.g. 0x01 | 0x04 = 0x05.
	 */
	final int GRAPHICS_INVALID_FLAG     = 0x01;
	final int COLORMODEL_CHANGE_FLAG    = 0x02;
	final int SIZE_CHANGE_FLAG          = 0x04;

	/**
	 * pointer event
	 *
	 * @param type type
	 * @param x x-coordinate on the screen
	 * @param y y-coordinate on the screen
	 */
	public void pointerEventOccurred(long when, int x, int y, int type, int state);

	/**
	 * keyboard event
	 *
	 * @param type type
	 * @param keyCode the virtual keycode
	 * @param keyChar the Unicode character
	 */
	void keyboardEventOccurred(long when, int type, int keyCode, char keyChar);


	/**
	 * Specifies to Java a state change of a client-app provided Graphics.
	 *
	 * @param when time of the change.
	 * @param changedClip part of the screen that has changed
	 * @param type GG specific event type
	 */
	public void graphicsChange(long when, Region changedClip, int type);
}
