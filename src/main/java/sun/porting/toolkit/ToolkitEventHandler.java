package sun.porting.toolkit;

import sun.porting.windowsystem.Window;

/**
 * Receives the window system's events, each with the window it belongs to. Coordinates are
 * relative to that window.
 */
public interface ToolkitEventHandler
{
	/**
	 * @param eventId 65 down, 66 up, 67 move, 68 drag
	 * @param button the button, 1 to 3
	 */
	public void pointerEventOccurred(Window effectiveWindow, long when, int x, int y, int eventId, int button);

	/**
	 * @param effectiveWindow the focus or grabbing window, or null when there is none
	 * @param eventId 129 key down, 130 key up, 131 key typed
	 */
	public void keyboardEventOccurred(Window effectiveWindow, long when, int eventId, int keyCode, char keyChar);

	/**
	 * @param eventId the window event, e.g. 194/195 focus gained/lost, 196 expose,
	 *                197/198 pointer entered/exited, 199/200 mapped/unmapped
	 */
	public void windowEventOccurred(Window effectiveWindow, long when, int x, int y, int width, int height, int eventId);
}
